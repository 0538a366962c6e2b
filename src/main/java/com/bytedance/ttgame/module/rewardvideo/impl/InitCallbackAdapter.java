/*
 * Wraps the game's init callback as a channel callback. Every result is tracked first. Then, if a
 * game callback exists, code 0 becomes onSuccess and any other code becomes onFailed.
 */
package com.bytedance.ttgame.module.rewardvideo.impl;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.ad.AdError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.rewardvideo.api.ErrorCode;

import gsdk.impl.advertisement.rewardvideo.RewardVideoTracker;

/** Turns the ad network's init answer (0 is success) into the game's callback. */
public class InitCallbackAdapter implements IChannelCallback<AdError> {
    private final ICallback<GSDKError> callback;

    public InitCallbackAdapter(ICallback<GSDKError> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, AdError error) {
        boolean success = code == 0;
        // Tracking comes before the null check, so a result is recorded even when no game callback
        // was given.
        RewardVideoTracker.INSTANCE.trackInitResult(success, error);
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(new GSDKError(0, "success"));
        } else {
            // The failure's first argument is always -600001, followed by the message, the
            // channel's code and the message again. For example, code 3 with message "x" gives
            // (-600001, "x", 3, "x"); with no AdError, both messages are null.
            callback.onFailed(new GSDKError(ErrorCode.GSDK_REWARDVIDEO_INIT_FAIL,
                    error == null ? null : error.getMessage(), code, error == null ? null : error.getMessage()));
        }
    }
}
