/*
 * Module API for rewarded video ads, with one call for each stage: init, setting the reward
 * parameters, loading, showing and exit. Loading and showing report their results through separate
 * listener types.
 */
package com.bytedance.ttgame.module.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Reward video ads of the channel's ad network. */
public interface IRewardVideoService extends IModuleApi {
    void init(ICallback<GSDKError> callback);

    void setRewardVideoAdParam(RewardVideoParam param);

    void loadAd(Activity activity, RewardVideoLoadListener listener);

    void showAd(Activity activity, RewardVideoStatusListener listener);

    void exit(Context context);
}
