/*
 * Receives the outcome of loadAd: success, or a GSDKError describing the failure.
 */
package com.bytedance.ttgame.module.rewardvideo.api;

import com.bytedance.ttgame.base.GSDKError;

public interface RewardVideoLoadListener {
    void onRewardVideoLoadSuccess();

    void onRewardVideoLoadError(GSDKError error);
}
