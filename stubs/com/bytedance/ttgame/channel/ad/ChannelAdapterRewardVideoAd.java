// Stand-in for the channel's ad network adapter: it serves one stand-in reward video at a time.
// An ad loads only after init (and before exit); showing plays it through at once, reporting each
// status in order, and rewards the user the param names.
package com.bytedance.ttgame.channel.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.ad.AdError;
import com.bytedance.ttgame.channelapi.ad.ChannelRewardVideoAdLoadListener;
import com.bytedance.ttgame.channelapi.ad.ChannelRewardVideoAdStatusListener;
import com.bytedance.ttgame.channelapi.ad.IChannelRewardVideoAd;
import com.bytedance.ttgame.channelapi.ad.RewardVideoAdParam;

import java.util.HashMap;
import java.util.Map;

public class ChannelAdapterRewardVideoAd implements IChannelRewardVideoAd {
    public static final int ERROR_NOT_INITIALISED = 40001;
    public static final int ERROR_NO_AD_LOADED = 40002;

    private boolean initialised;
    private boolean loaded;
    private RewardVideoAdParam param;

    @Override
    public void init(Context context, boolean isDebug, String channelId, IChannelCallback<AdError> callback) {
        initialised = true;
        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    @Override
    public void setRewardVideoAdParam(RewardVideoAdParam param) {
        this.param = param;
    }

    @Override
    public void loadAd(Activity activity, ChannelRewardVideoAdLoadListener loadListener) {
        if (!initialised) {
            loadListener.onRewardVideoLoadError(new AdError(ERROR_NOT_INITIALISED, "ad network not initialised"));
            return;
        }
        loaded = true;
        loadListener.onRewardVideoLoadSuccess();
    }

    @Override
    public void showAd(Activity activity, ChannelRewardVideoAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdError(new AdError(ERROR_NO_AD_LOADED, "no ad loaded"));
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("userId", param == null ? "" : param.getUserId());
        reward.put("customData", param == null ? "" : param.getCustomData());
        reward.put("rewardAmount", 1);
        listener.onRewarded(reward);
        listener.onRewardAdClosed();
    }

    @Override
    public void exit(Context context) {
        initialised = false;
        loaded = false;
    }
}
