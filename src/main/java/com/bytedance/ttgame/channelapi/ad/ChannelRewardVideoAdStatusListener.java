/*
 * Receives reward video events: opening, closing, errors, play start and completion, clicks,
 * skips, and the reward with its extra info map.
 */
package com.bytedance.ttgame.channelapi.ad;

import java.util.Map;

public interface ChannelRewardVideoAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdClosed();

    void onRewardAdError(AdError adError);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onAdClicked();

    void onRewarded(Map<String, Object> rewardExtraInfo);

    void onAdVideoSkipped();
}
