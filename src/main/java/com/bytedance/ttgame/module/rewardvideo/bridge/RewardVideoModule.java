/*
 * Bridges reward-video ads between a bridge tunnel and IRewardVideoService. The bridge calls
 * setAdParam, loadAd, showAd and exit, and each one posts its work to the main looper, where the
 * service is looked up from ModuleManager. The service reports back through the listener methods
 * here. These turn results into JSON and send them on the tunnel as one of two events: "loadAd"
 * for load outcomes and "showAd" for playback status. Both events are registered in the
 * constructor, before any callback can send them.
 */
package com.bytedance.ttgame.module.rewardvideo.bridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService;
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener;
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam;
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class RewardVideoModule implements BaseModule, RewardVideoLoadListener, RewardVideoStatusListener {
    /**
     * The event names repeat the strings of the loadAd and showAd bridge calls, so results come
     * back under the name of the call that caused them.
     */
    private static final String EVENT_AD_LOAD = "loadAd";
    private static final String EVENT_AD_STATUS = "showAd";

    // Robust hot-patch hook; each method defers to an installed patch when one handles it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every event this module registers or sends is scoped to this tunnel name, and
     * getBridgeTunnel reports the same name back to the bridge.
     */
    private String mTunnel;

    /**
     * Supplies the activity for load, show and exit; it is read when the posted task runs, not
     * when the bridge call arrives.
     */
    private IApplicationProvider mApplication;

    /**
     * Every service call goes through this handler, so the calls run on the main thread one at a
     * time in the order they were posted.
     */
    private Handler mMainHandler;

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * The handler is bound to the main looper explicitly, so it works even when the module is
     * constructed off the main thread.
     */
    public RewardVideoModule(String mTunnel, IApplicationProvider application) {
        this.mTunnel = mTunnel;
        this.mApplication = application;

        mMainHandler = new Handler(Looper.getMainLooper());

        GBridgeManager.registerEvent(mTunnel, EVENT_AD_LOAD);
        GBridgeManager.registerEvent(mTunnel, EVENT_AD_STATUS);
    }

    @GBridgeMethod(callName = "setAdParam")
    public void setAdParam(@GBridgeParam("param") JSONObject param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, "bce7d0122ad07e6013e836dd1f62fb35")
                != null) {
            return;
        }
        // optString turns a missing key into an empty string, and param itself must be non-null.
        // The values are copied here on the calling thread, so later edits to the JSON object
        // never reach the service.
        RewardVideoParam rewardVideoParam = new RewardVideoParam();
        rewardVideoParam.setUserId(param.optString("userId"));
        rewardVideoParam.setCustomData(param.optString("customData"));
        // Because the call is posted, a setAdParam followed by loadAd from the same thread reaches
        // the service in that order.
        mMainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{rewardVideoParam}, null, changeQuickRedirect, true,
                    "480803911cd00268988991d79996a92c") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IRewardVideoService.class)
                    .setRewardVideoAdParam(rewardVideoParam);
        });
    }

    @GBridgeMethod(callName = "loadAd")
    public void loadAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b7ea783a6970653fce5a32e359d731e0")
                != null) {
            return;
        }
        // The service gets whatever activity is current when this task runs, and this module
        // becomes the load listener.
        mMainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], RewardVideoModule.this, changeQuickRedirect, false,
                    "a6b649fc902393e6a9fccd95f21caf5d") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IRewardVideoService.class)
                    .loadAd(mApplication.getCurrentActivity(), RewardVideoModule.this);
        });
    }

    @GBridgeMethod(callName = "showAd")
    public void showAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65c0bb01b8f2abeb99d8c2d5159f21e8")
                != null) {
            return;
        }
        // This module becomes the status listener, so each playback callback below ends up as a
        // "showAd" event.
        mMainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], RewardVideoModule.this, changeQuickRedirect, false,
                    "354d111c06bb7c68232061b2ae0b19a7") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IRewardVideoService.class)
                    .showAd(mApplication.getCurrentActivity(), RewardVideoModule.this);
        });
    }

    @GBridgeMethod(callName = "exit")
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e0a9f6be50c58ea1dd04307048d1bd5d")
                != null) {
            return;
        }
        // No listener is passed, so no event follows from exit.
        mMainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], RewardVideoModule.this, changeQuickRedirect, false,
                    "0b83112ec0e5afb0195def3200d6860f") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IRewardVideoService.class)
                    .exit(mApplication.getCurrentActivity());
        });
    }

    /**
     * Builds the payload shared by load results and error statuses, and a null error stands for
     * success. For example, onRewardVideoLoadSuccess passes null and gets {"code":0,"message":""}.
     * A non-null error fills five keys from its code, message, extra code, extra message and
     * additional info.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true,
                "59c897c83dd6fa6b1d325089d56a057d");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject result = new JSONObject();
        if (error != null) {
            BaseModule.add(result, "code", error.getCode());
            BaseModule.add(result, "message", error.getMessage());
            BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
        } else {
            BaseModule.add(result, "code", 0);
            BaseModule.add(result, "message", "");
        }

        return result;
    }

    @Override
    public void onRewardVideoLoadError(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "b57a25c7701dc272634c1a06a0bec5ce")
                != null) {
            return;
        }
        // Load failures and successes share the "loadAd" event, and they differ only in the
        // contents of code and message.
        JSONObject result = convertGSDKErrorToJson(error);
        GBridgeManager.sendEvent(mTunnel, EVENT_AD_LOAD, result);
    }

    @Override
    public void onRewardVideoLoadSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1b3c32a6c868e5d088d6b33c21430ddb")
                != null) {
            return;
        }
        JSONObject result = convertGSDKErrorToJson(null);
        GBridgeManager.sendEvent(mTunnel, EVENT_AD_LOAD, result);
    }

    /**
     * Produces {"status": value} and adds "data" only when data is non-null, so the plain
     * callbacks send just the status. status must be non-null because getValue is called on it.
     */
    public void sendStatusEvent(RewardVideoAdStatus status, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{status, data}, this, changeQuickRedirect, false,
                "1837b64c66ab90b170c614c6825c6b65") != null) {
            return;
        }
        JSONObject result = new JSONObject();
        BaseModule.add(result, "status", status.getValue());
        if (data != null) {
            BaseModule.add(result, "data", data);
        }

        GBridgeManager.sendEvent(mTunnel, EVENT_AD_STATUS, result);
    }

    @Override
    public void onRewardAdClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6028a69ebe2f5ec3e7fe67f81f0fd711")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.Closed, null);
    }

    @Override
    public void onRewardAdError(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "4558687ab143f2b570c1186d33ccff1b")
                != null) {
            return;
        }
        // A show error is nested under "data" beside the Error status, whereas a load error is
        // sent as the whole payload.
        sendStatusEvent(RewardVideoAdStatus.Error, convertGSDKErrorToJson(error));
    }

    @Override
    public void onRewardAdOpened() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5374eff9e421bbc334ef965f87bd0886")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.Opened, null);
    }

    @Override
    public void onRewarded(Map<String, Object> rewardData) {
        if (PatchProxy.proxy(new Object[]{rewardData}, this, changeQuickRedirect, false,
                "b1ff4f0621b02f7ec15915b8f66adf55") != null) {
            return;
        }
        // The reward map is converted by JsonMapper and nested under "data" with the Rewarded
        // status.
        sendStatusEvent(RewardVideoAdStatus.Rewarded, JsonMapper.toJson(rewardData));
    }

    /**
     * The remaining callbacks each map one playback event to its status and send no data.
     */
    @Override
    public void onAdClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d5c370b4249c55986504f8fdbfa3db4c")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.Clicked, null);
    }

    @Override
    public void onVideoPlayStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "73774ed9123936a65abd5d8c426117ae")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.VideoPlayStart, null);
    }

    @Override
    public void onVideoPlayComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4838a12170587ca26987302d9fe21871")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.VideoPlayComplete, null);
    }

    @Override
    public void onAdVideoSkipped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1e48c36af8c21f1a1e124aa2e3825ec")
                != null) {
            return;
        }
        sendStatusEvent(RewardVideoAdStatus.VideoSkipped, null);
    }
}
