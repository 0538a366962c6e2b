/*
 * Receives the events of one showAd call, from opening through playback, clicks, skips and the
 * reward with its extra data, to closing or an error.
 */
package com.bytedance.ttgame.module.rewardvideo.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.Map;

public interface RewardVideoStatusListener {
    void onRewardAdOpened();

    void onRewardAdClosed();

    void onRewardAdError(GSDKError error);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onAdClicked();

    void onRewarded(Map<String, Object> rewardExtraInfo);

    void onAdVideoSkipped();
}
