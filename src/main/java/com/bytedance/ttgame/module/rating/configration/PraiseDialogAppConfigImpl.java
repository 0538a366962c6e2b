/*
 * Adapts an IRatingConfig, together with SDK services, to the praise dialog library's app config
 * interface. The app id, device id and extra app id are looked up through IMainInternalService on
 * each call. The package name and dialog mode come from the wrapped config. Library events are
 * turned into rating reports through RatingEventReporter, and no state is kept beyond the wrapped
 * config.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.app.Activity;
import android.content.Context;

import com.bytedance.praisedialoglib.depend.IPraiseDialogAppConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import gsdk.impl.rating.DEFAULT.RatingEventReporter;

public class PraiseDialogAppConfigImpl implements IPraiseDialogAppConfig {
    private static final String TAG = "PraiseDialogAppConfigImpl";
    private IRatingConfig mConfig;

    public PraiseDialogAppConfigImpl(IRatingConfig config) {
        mConfig = config;
    }

    @Override
    public String getHost() {
        // A non-empty "rating_host" setting wins; otherwise the flavor picks one of two fixed
        // hosts. For example, with an empty setting and isCnFlavor true, the first fixed host is
        // returned.
        String host = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().setting("rating_host");
        if (!host.isEmpty()) {
            return host;
        }
        if (FlavorUtilKt.isCnFlavor()) {
            return "https://rating-cn.example";
        } else {
            return "https://rating-global.example";
        }
    }

    @Override
    public String getAppId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        return mConfig.packageName();
    }

    @Override
    public String getHuaweiAppId() {
        // Per org.json optString, a raw config without "huawei_appid" yields an empty string
        // rather than null.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("huawei_appid");
    }

    // Forwards praise dialog events to the rating tracking events, tagged with the page type.
    @Override
    public void onEvent(String eventName, JSONObject jsonObject) {
        // The page type is read from the config at each event. For example, "evaluate_pop_bad"
        // with needShowDefaultDialog false reports ("bad", "custom_page"). Event names other than
        // these four produce no report.
        switch (eventName) {
            case "evaluate_pop_show":
                RatingEventReporter.reportPopShow(mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");
                break;
            case "evaluate_pop_good":
                RatingEventReporter.reportPopResult("good", mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");
                break;
            case "evaluate_pop_bad":
                RatingEventReporter.reportPopResult("bad", mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");
                break;
            case "evaluate_pop_close":
                RatingEventReporter.reportPopResult("cancel", mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");
                break;
        }
    }

    @Override
    public void goToFeedback(Context context, String packageName) {
        mConfig.goToFeedback(context, packageName);
    }

    @Override
    public boolean needShowDefaultDialog() {
        return mConfig.needShowDefaultDialog();
    }

    /**
     * Fixed at false whatever the build or config.
     */
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Activity getTopActivity() {
        // Yields null when the lifecycle service holds no top activity reference, or when the
        // referenced activity has already been collected.
        ILifecycleService lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
        WeakReference<Activity> topActivityReference = lifecycleService.getTopActivity();
        if (topActivityReference != null) {
            return topActivityReference.get();
        }
        return null;
    }
}
