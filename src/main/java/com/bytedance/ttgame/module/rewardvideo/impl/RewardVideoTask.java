/*
 * Boot task that, at SDK start, takes the reward video service from ModuleManager and initialises
 * it. The outcome only goes to the debug log under the tag RewardVideoTask, so nothing else waits
 * on it.
 */
package com.bytedance.ttgame.module.rewardvideo.impl;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService;
import com.bytedance.ttgame.module.rewardvideo.utils.AdvertisementLogger;

/** Initialises the reward video service once, when the SDK starts. */
public class RewardVideoTask extends BootTask {
    public RewardVideoTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        // getService's result is used directly, so the service must be registered before this task
        // runs.
        ModuleManager.INSTANCE.getService(IRewardVideoService.class).init(new ICallback<GSDKError>() {
            @Override
            public void onSuccess(GSDKError result) {
                AdvertisementLogger.d("RewardVideoTask", "init success");
            }

            @Override
            public void onFailed(GSDKError result) {
                // The error is concatenated, so its toString form is what gets logged.
                AdvertisementLogger.d("RewardVideoTask", "init failed: " + result);
            }
        });
    }
}
