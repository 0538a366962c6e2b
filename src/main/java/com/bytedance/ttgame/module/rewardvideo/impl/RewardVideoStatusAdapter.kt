/*
 * Translates the channel's show-phase callbacks for one showAd call into the public
 * RewardVideoStatusListener. Each event is logged under the RewardVideoService tag, and some also
 * go to RewardVideoTracker. A null listener still gets logging and tracking.
 */
package com.bytedance.ttgame.module.rewardvideo.impl

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.ad.AdError
import com.bytedance.ttgame.channelapi.ad.ChannelRewardVideoAdStatusListener
import com.bytedance.ttgame.module.rewardvideo.api.ErrorCode
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener
import com.bytedance.ttgame.module.rewardvideo.utils.AdvertisementLogger
import gsdk.impl.advertisement.rewardvideo.RewardVideoTracker

class RewardVideoStatusAdapter constructor(private val listener: RewardVideoStatusListener?) : ChannelRewardVideoAdStatusListener{

    override fun onRewardAdClosed() {
        AdvertisementLogger.d("RewardVideoService", "onRewardAdClosed")
        RewardVideoTracker.trackAdClosed()
        listener?.onRewardAdClosed()
    }

    /**
     * This builds a GSDKError in the same way as load errors in RewardVideoService, but uses
     * GSDK_REWARDVIDEO_SHOW_FAIL as the fixed code and as the fallback when error is null.
     */
    override fun onRewardAdError(error: AdError?) {
        AdvertisementLogger.d("RewardVideoService", "onRewardAdError:${error}")
        RewardVideoTracker.trackShowResult(false, error)
        listener?.onRewardAdError(
                GSDKError(ErrorCode.GSDK_REWARDVIDEO_SHOW_FAIL,error?.message, error?.code
                        ?: ErrorCode.GSDK_REWARDVIDEO_SHOW_FAIL, error?.message)
        )
    }

    /**
     * Opening is recorded as the successful show result, which pairs with the false result
     * recorded on error.
     */
    override fun onRewardAdOpened() {
        AdvertisementLogger.d("RewardVideoService", "onRewardAdOpened")
        RewardVideoTracker.trackShowResult(true, null)
        listener?.onRewardAdOpened()
    }

    /**
     * The reward map, which may be null, is passed to the listener unchanged.
     */
    override fun onRewarded(param: Map<String, Any>?) {
        AdvertisementLogger.d("RewardVideoService", "onRewarded")
        RewardVideoTracker.trackRewarded()
        listener?.onRewarded(param)
    }

    /**
     * Clicks, play start and skips are only logged and forwarded, with no tracker event.
     */
    override fun onAdClicked() {
        AdvertisementLogger.d("RewardVideoService", "onAdClicked")
        listener?.onAdClicked()
    }

    override fun onVideoPlayStart() {
        AdvertisementLogger.d("RewardVideoService", "onVideoPlayStart")
        listener?.onVideoPlayStart()
    }

    override fun onVideoPlayComplete() {
        AdvertisementLogger.d("RewardVideoService", "onVideoPlayComplete")
        RewardVideoTracker.trackVideoPlayComplete()
        listener?.onVideoPlayComplete()
    }

    override fun onAdVideoSkipped() {
        AdvertisementLogger.d("RewardVideoService", "onAdVideoSkipped")
        listener?.onAdVideoSkipped()
    }
}
