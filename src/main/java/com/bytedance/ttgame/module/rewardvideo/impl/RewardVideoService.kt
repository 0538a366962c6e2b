/*
 * Puts an optional channel reward-video adapter behind the IRewardVideoService API. The adapter is
 * created by reflection when the service is constructed. Each public method is wrapped in
 * onApiEnter and onApiExit calls on moduleApiMonitor and sends start and result events to
 * RewardVideoTracker. It then either forwards to the adapter or, when no adapter was loaded, sends
 * a component-not-imported error to the caller's callback or listener. loadAd writes
 * startLoadTime, and its load callbacks read it to report elapsed milliseconds. Show-phase events
 * go through RewardVideoStatusAdapter, and init results go through InitCallbackAdapter.
 */
package com.bytedance.ttgame.module.rewardvideo.impl

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.ad.AdError
import com.bytedance.ttgame.channelapi.ad.ChannelRewardVideoAdLoadListener
import com.bytedance.ttgame.channelapi.ad.IChannelRewardVideoAd
import com.bytedance.ttgame.channelapi.ad.RewardVideoAdParam
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rewardvideo.api.ErrorCode
import com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam
import com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener
import com.bytedance.ttgame.module.rewardvideo.utils.AdvertisementLogger
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import gsdk.impl.advertisement.rewardvideo.RewardVideoTracker

class RewardVideoService: IRewardVideoService{
    /**
     * Assigned only by the init block of this class. When it is null, init, loadAd and showAd
     * report an error instead of forwarding, and setRewardVideoAdParam and exit do nothing.
     */
    var channelRewardVideoAd: IChannelRewardVideoAd? = null

    /**
     * Each loadAd call overwrites this value, and a load callback reads it when it fires. A
     * reported duration is therefore measured from the latest loadAd start.
     */
    private var startLoadTime = 0L
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        const val TAG = "RewardVideoService"
    }

    init {
        // The channel adapter is optional; load it reflectively if it is bundled
        try {
            // Any failure leaves channelRewardVideoAd null. This covers a missing class, no public
            // no-arg constructor, or an instance that is not an IChannelRewardVideoAd, which
            // throws a ClassCastException.
            channelRewardVideoAd = Class.forName("com.bytedance.ttgame.channel.ad.ChannelAdapterRewardVideoAd")
                .getConstructor()
                .newInstance()  as IChannelRewardVideoAd
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun init(callback: ICallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "init", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        // Either getService or getChannelConfig may return null. In both cases the adapter
        // receives an empty string instead of a JSON serialization of the config.
        val channelConfig = ModuleManager.getService(
            IMainInternalService::class.java)?.getChannelConfig()
        var outerChannelConfig: String? = null
        if (channelConfig != null) {
            outerChannelConfig = Gson().toJson(channelConfig)
        }
        if (outerChannelConfig == null) {
            outerChannelConfig = ""
        }

        RewardVideoTracker.trackInitStart()



        // This failure path uses GSDK_REWARDVIDEO_INIT_FAIL, while loadAd and showAd use
        // GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT when the adapter is missing. The message comes
        // from app resources and is null when appContext is null.
        if (channelRewardVideoAd == null) {
            val error = GSDKError(ErrorCode.GSDK_REWARDVIDEO_INIT_FAIL, ModuleManager.appContext?.resources?.getString(R.string.gsdk_advertisement_component_not_import))
            RewardVideoTracker.trackInitResult(false, AdError(error.code, error.message))
            callback?.onFailed(error)
        } else {
            // Success or failure reaches callback through InitCallbackAdapter, not from this
            // method. The boolean tells the adapter whether it is running in the app's main
            // process.
            channelRewardVideoAd!!.init(
                    ModuleManager.appContext,
                    ProcessUtils.isInMainProcess(ModuleManager.appContext),
                    outerChannelConfig,
                InitCallbackAdapter(callback)
            )
        }
        moduleApiMonitor.onApiExit("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "init", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun setRewardVideoAdParam(param: RewardVideoParam?){
        moduleApiMonitor.onApiEnter("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "setRewardVideoAdParam", arrayOf("com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam"), "void")
        var adParam: RewardVideoAdParam? = null
        // A null param is ignored, so a previously set parameter is not cleared. Only userId and
        // customData are copied into the channel builder.
        if(param!=null){
            adParam = RewardVideoAdParam.Builder()
                    .userId(param.userId)
                    .customData(param.customData)
                    .build()
        }
        if(adParam != null)
            channelRewardVideoAd?.setRewardVideoAdParam(adParam)
        moduleApiMonitor.onApiExit("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "setRewardVideoAdParam", arrayOf("com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam"), "void")
    }

    override fun loadAd(activity: Activity, listener: RewardVideoLoadListener?) {
        moduleApiMonitor.onApiEnter("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "loadAd", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener"), "void")
        AdvertisementLogger.d(TAG, "start loadAd")
        // This is set before the null check, so the missing-adapter path also reports a duration,
        // which covers only the few steps in between.
        startLoadTime = System.currentTimeMillis()
        RewardVideoTracker.trackLoadStart()

        if (channelRewardVideoAd == null) {
            AdvertisementLogger.d(TAG, "start loadAd onRewardVideoLoadError channelRewardVideoAd null")
            val error = GSDKError(ErrorCode.GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT, ModuleManager.appContext?.resources?.getString(R.string.gsdk_advertisement_component_not_import))
            RewardVideoTracker.trackLoadResult(false, AdError(error.code, error.message),
                    (System.currentTimeMillis() - startLoadTime).toString())
            listener?.onRewardVideoLoadError(error)
        } else {
            // The anonymous listener captures the caller's listener and reads startLoadTime only
            // when the channel calls back.
            channelRewardVideoAd!!.loadAd(activity, object : ChannelRewardVideoAdLoadListener {
                override fun onRewardVideoLoadError(error: AdError?){
                    AdvertisementLogger.d(TAG, "start loadAd onRewardVideoLoadError:${error}")
                    RewardVideoTracker.trackLoadResult(false, error,
                            (System.currentTimeMillis() - startLoadTime).toString())
                    // The first argument is always GSDK_REWARDVIDEO_LOAD_FAIL. The channel's code
                    // goes in the third argument, or GSDK_REWARDVIDEO_LOAD_FAIL again when error
                    // is null. The channel's message fills both message arguments and is null when
                    // error is null.
                    listener?.onRewardVideoLoadError(
                            GSDKError(ErrorCode.GSDK_REWARDVIDEO_LOAD_FAIL, error?.message, error?.code
                                    ?: ErrorCode.GSDK_REWARDVIDEO_LOAD_FAIL, error?.message)
                    )
                }

                override fun onRewardVideoLoadSuccess(){
                    AdvertisementLogger.d(TAG, "start loadAd onRewardVideoLoadSuccess")
                    // The duration is sent as a string of milliseconds. For example, a start at
                    // 1000 and a success at 3500 give "2500".
                    RewardVideoTracker.trackLoadResult(true, null,
                            (System.currentTimeMillis() - startLoadTime).toString())
                    listener?.onRewardVideoLoadSuccess()
                }
            })
        }
        moduleApiMonitor.onApiExit("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "loadAd", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener"), "void")
    }

    override fun showAd(activity: Activity, listener: RewardVideoStatusListener?) {
        moduleApiMonitor.onApiEnter("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "showAd", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener"), "void")
        AdvertisementLogger.d(TAG, "start showAd")
        RewardVideoTracker.trackShowStart()

        // A missing adapter is reported as a failed show result, with the same error passed to the
        // listener.
        if (channelRewardVideoAd == null) {
            AdvertisementLogger.d(TAG, "start showAd onRewardAdError channelRewardVideoAd null")
            val error = GSDKError(ErrorCode.GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT, ModuleManager.appContext?.resources?.getString(R.string.gsdk_advertisement_component_not_import))
            RewardVideoTracker.trackShowResult(false, AdError(error.code, error.message))
            listener?.onRewardAdError(error)
        } else channelRewardVideoAd!!.showAd(activity, RewardVideoStatusAdapter(listener))
        moduleApiMonitor.onApiExit("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "showAd", arrayOf("android.app.Activity", "com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener"), "void")
    }

    override fun exit(context: Context?) {
        moduleApiMonitor.onApiEnter("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "exit", arrayOf("android.content.Context"), "void")
        // The call is forwarded only when an adapter exists, and context is passed through even
        // when it is null.
        channelRewardVideoAd?.exit(context)
        moduleApiMonitor.onApiExit("advertisement:impl:rewardvideo", "com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService", "com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService", "exit", arrayOf("android.content.Context"), "void")
    }
}
