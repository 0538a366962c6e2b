/*
 * Configures and drives the rating prompt. It picks app-market package names from the SDK channel
 * setting and packs them with the configured feedback URL into settings for PraiseDialogManager.
 * It also checks whether a given market package is installed, and decides whether the custom
 * review page tied to the string "taptap" applies. A non-empty package stored by checkMarket is
 * reused by a later initMarket, so call order changes what gets applied. Each method first asks
 * PatchProxy and returns early when it answers; checkIfNeedTapCustomUI and showTapTapReview also
 * report enter and exit to moduleApiMonitor.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.bytedance.reader_apk.ApkChannelReader;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.DEFAULT.RatingEvent;
import gsdk.impl.rating.DEFAULT.RatingLogger;
import gsdk.impl.rating.DEFAULT.SettingData;

import java.lang.reflect.Method;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingService extends BaseRatingService {

    /**
     * Channel values matched by the switch in defaultChannelMarket; String switch compares with
     * equals, so channelOp must match these exactly, including case.
     */
    private static final String XIAO_MI = "xiaomi";
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String HUA_WEI = "huawei";
    private static final String MEI_ZU = "mz";
    private static final String SAMSUNG = "samsung";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds either one package name or several joined by '|'. checkMarket overwrites it, possibly
     * with null, and initMarket fills it only when it is null or empty.
     */
    private String mMarketPackage;
    /**
     * Public so that Proxy__RatingService can send proxy-level notifications to the same monitor
     * this class uses for its api-level ones.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void initMarket() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8a058725e05d9e33be278d12bf1d9ac9") != null) {
            return;
        }
        // getGLog() may return null, so every log call in this method is guarded.
        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "start initMarket()");
        }
        // TextUtils.isEmpty treats null and "" alike, so a package kept from checkMarket survives
        // and only a missing one is derived from the channel.
        if (TextUtils.isEmpty(mMarketPackage)) {
            String channelOp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            mMarketPackage = defaultChannelMarket(channelOp);
        }
        // optString returns "" when feedback_url is absent, so the URL given to SettingData is
        // never null.
        SettingData data = new SettingData(mMarketPackage,
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"),
                1
        );
        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "initMarket, SettingData: " + data.getMarketPackage() + ", " + data.getFeedbackUrl());
        }

        try {
            // Gson turns SettingData's fields into JSON text, which is parsed back into the
            // JSONObject that applySettings takes; a parse failure jumps to the catch.
            JSONObject object = new JSONObject(new Gson().toJson(data));
            PraiseDialogManager.getInstance().applySettings(object);
            // Enabling happens only after applySettings returns, so on JSONException neither call
            // takes effect.
            PraiseDialogManager.getInstance().setEnabled(true);
        } catch (JSONException e) {
            // The exception is logged and swallowed, so initMarket never throws it to callers.
            RatingLogger.debug("PraiseSDK配置应用市场异常 -> " + e.toString());
            if (getGLog() != null) {
                getGLog().d(getRATING_TAG(), "PraiseSDK配置应用市场异常 -> " + e.toString());
            }
        }
    }

    @Override
    public boolean checkMarket(Activity activity, String marketPackage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, marketPackage}, this, changeQuickRedirect, false, "94e75bfba0e6fac76160ea1012505a13");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Stored before any check, so even a package that fails the check becomes the one
        // initMarket later reuses.
        mMarketPackage = marketPackage;
        // A null package means no particular market is required, so the check passes.
        if (marketPackage == null) {
            RatingLogger.info("marketPackage = null");
            if (getGLog() != null) {
                getGLog().i(getRATING_TAG(), "marketPackage = null, return true");
            }
            return true;
        } else {
            try {
                // With flags 0, getPackageInfo throws for a package that is not installed, and the
                // catch turns that into false; the null check covers a null return as well.
                PackageInfo info = activity.getPackageManager().getPackageInfo(mMarketPackage, 0);
                if (info == null) {
                    RatingLogger.info("本地未安装该应用市场APP");
                    if (getGLog() != null) {
                        getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false");
                    }
                    return false;
                }
            } catch (Exception e) {
                RatingLogger.info("本地未安装该应用市场APP,error = " + e.toString());
                if (getGLog() != null) {
                    getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false, error = " + e.toString());
                }
                return false;
            }
            RatingLogger.info("本地该应用市场APP校验通过");
            if (getGLog() != null) {
                getGLog().i(getRATING_TAG(), "本地该应用市场APP校验通过, return true");
            }
            return true;
        }
    }

    @Override
    public boolean checkIfNeedTapCustomUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fd04fd086dd1c6fb156e0899f4b2fde0");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
        boolean isBsdkChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isBsdkChannel();
        String currentLoginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        // The non-short-circuit & evaluates both sides but gives the same result as &&. Example:
        // login way "taptap" with isBsdkChannel false is false here and falls through to the
        // channel check; a null login way makes Objects.equals false.
        if (Objects.equals(currentLoginWay, "taptap") & isBsdkChannel) {
            getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 命中官包 Taptap 登陆");
            // Every return path sends its own exit notification, so any new return must send one
            // too.
            moduleApiMonitor.onApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
            return true;
        }
        // Second route: the channel read by ApkChannelReader from the app context equals "taptap",
        // whatever the login way or channel flag.
        String secondChannel = ApkChannelReader.getChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        if (Objects.equals(secondChannel, "taptap")) {
            getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 命中 Tap 包");
            moduleApiMonitor.onApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
            return true;
        }
        getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 未命中任何场景, isBSdkChannel:" + isBsdkChannel + ", currentLoginWay:" + currentLoginWay + ", secondChannel:" + secondChannel);
        moduleApiMonitor.onApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
        return false;
    }

    @Override
    public void showTapTapReview() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c9782da7ff94574ebf9512a8217d98d1") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[]{}, "void");
        try {
            // The class is looked up by name through reflection; if it is absent,
            // ClassNotFoundException goes to the catch and no event is reported.
            Class<?> tapTapReview = Class.forName("com.taptap.sdk.review.TapTapReview");
            Method method = tapTapReview.getMethod("openReview");
            // invoke(null) calls openReview as a static method with no arguments; an instance
            // method would throw here instead.
            method.invoke(null);

            // Reported only after openReview returns without throwing.
            RatingEvent.report("good", "custom_page");
        } catch (Exception e) {
            // Failures are logged, not rethrown, so the exit notification below is still sent.
            getGLog().e(getRATING_TAG(), "show tap review error: " + e);
        }
        moduleApiMonitor.onApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[]{}, "void");
    }


    private String defaultChannelMarket(String channel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, "c634f1bccdfe13cd1702dfb55db01e27");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String result;
        // A String switch calls equals on channel, so a null channel throws NullPointerException
        // here.
        switch (channel) {
            case XIAO_MI:
                result = "com.xiaomi.market";
                break;
            case OPPO:
                // Some channels map to several candidate packages joined by '|' instead of one.
                result = "com.heytap.market|com.oppo.market";
                break;
            case VIVO:
                result = "com.bbk.appstore";
                break;
            case HUA_WEI:
                result = "com.huawei.appmarket";
                break;
            case MEI_ZU:
                result = "com.meizu.mstore";
                break;
            case SAMSUNG:
                result = "com.sec.android.app.samsungapps";
                break;
            default:
                // Any channel not listed above gets the full '|'-separated list of candidate
                // market packages.
                result = "com.hihonor.appmarket|com.huawei.appmarket|com.heytap.market|com.oppo.market|com.bbk.appstore|com.xiaomi.market|com.meizu.mstore|com.sec.android.app.samsungapps|com.coolapk.market|com.lenovo.leos.appstore|com.letv.app.appstore|zte.com.market|com.tencent.android.qqdownloader|com.qihoo.appstore|com.wandoujia.phoenix2|com.baidu.appsearch|com.sogou.androidtool|com.yingyonghui.market|com.hiapk.marketpho";
                break;
        }
        return result;
    }
}
