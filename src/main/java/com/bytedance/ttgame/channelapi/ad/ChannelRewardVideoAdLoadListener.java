/*
 * Reports the outcome of loading a reward video: success, or an error carrying an AdError.
 */
package com.bytedance.ttgame.channelapi.ad;

public interface ChannelRewardVideoAdLoadListener {
    void onRewardVideoLoadSuccess();

    void onRewardVideoLoadError(AdError adError);
}
