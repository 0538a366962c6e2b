/*
 * Contract for a channel's reward video ad. loadAd and showAd must be implemented; init, parameter
 * setting and exit default to no-ops.
 */
package com.bytedance.ttgame.channelapi.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channelapi.IChannelCallback;

public interface IChannelRewardVideoAd {
    /**
     * By default, init reports code 0 with a null error, but only when a callback is given.
     */
    default void init(Context context, boolean isDebug, String channelId, IChannelCallback<AdError> callback) {
        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    void loadAd(Activity activity, ChannelRewardVideoAdLoadListener loadListener);

    void showAd(Activity activity, ChannelRewardVideoAdStatusListener listener);

    default void setRewardVideoAdParam(RewardVideoAdParam param) {

    }

    default void exit(Context context) {

    }
}
