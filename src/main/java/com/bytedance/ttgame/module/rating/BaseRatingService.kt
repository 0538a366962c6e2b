package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.praisedialoglib.callback.d
import com.bytedance.praisedialoglib.manager.a_2
import com.bytedance.praisedialoglib.manager.b
import com.bytedance.praisedialoglib.manager.c
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingCallback
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gsdk.impl.rating.DEFAULT.ChannelRule
import gsdk.impl.rating.DEFAULT.RatingLogger
import gsdk.impl.rating.DEFAULT.RatingManager
import java.lang.reflect.Method

abstract class BaseRatingService : IRatingService {
  protected val RATING_TAG = "gsdk_rating_service"

  private val SETTINGS_ID = "gsdk_rating_channel"

  /**
   * Only a server-judge result code equal to this value leads to showing the dialog; any other
   * code silently does nothing.
   */
  private val DIALOG_ENABLE = 100

  /**
   * Set by `setCustomUICallback`; while it is null, the custom-view callback registered in
   * `showRatingView` does nothing.
   */
  private var mCustomRatingListener: ICustomRatingDialog? = null

  /**
   * Read once at construction, so the main internal service must already be registered or the `!!`
   * throws.
   */
  private val praiseEventFrom: String =
    ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.getSdkConfig()
      .appId
  /**
   * Backs only the deprecated show, dismiss and release methods, not the config-driven flow.
   */
  private val ratingManager = RatingManager()
  protected val gLog: IGLogService?

  init {
    gLog = ModuleManager.getService(IGLogService::class.java)
  }

  @Deprecated("230版本后废弃")
  override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
    gLog?.i(RATING_TAG, "showRatingView")
    ratingManager.show(activity, callback)
  }

  @Deprecated("230版本后废弃")
  override fun dismissRatingView() {
    gLog?.i(RATING_TAG, "dismissRatingView")
    ratingManager.dismiss()
  }

  @Deprecated("230版本后废弃")
  fun onRelease() {
    gLog?.i(RATING_TAG, "onRelease")
    ratingManager.dismiss()
  }

  /**
   * Does nothing beyond logging unless a subclass makes `checkIfNeedTapCustomUI` return true,
   * since this class returns false.
   */
  fun init(app: Application, sdkConfig: SdkConfig) {
    gLog?.i(RATING_TAG, "rating init")
    if (checkIfNeedTapCustomUI()) {
      gLog?.i(RATING_TAG, "hit try tap init")
      tryTapInit()
    }
  }

  override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
    gLog?.i(RATING_TAG, "setCustomUICallback: $customRatingDialogListener")
    mCustomRatingListener = customRatingDialogListener
  }

  /**
   * The whole flow runs inside the remote-config callback, so nothing is shown until the cache
   * service reports an update for the channel setting.
   */
  override fun showRatingView(activity: Activity, config: IRatingConfig) {
    checkSettingsChannel(activity) { enable, reviewId ->
      if (enable) {
        // Subclasses can veto showing per market id, which may be null when no rule matched.
        if (!checkMarket(activity, reviewId)) {
          return@checkSettingsChannel
        }

        // The config and `initMarket` are applied before the view callback is registered and
        // before either show call, so both show paths see them.
        c.a().a(PraiseDialogConfigImpl(config), activity.application)
        initMarket()

        // When asked for a dialog view, it hands the custom listener a fresh `FrameLayout` and the
        // event source in a Bundle. Star and cancel results are then forwarded back to `a_2`.
        a_2.a().a(object : com.bytedance.praisedialoglib.callback.b {
          override fun a(dialogView: View, eventFrom: String) {
            mCustomRatingListener?.let {
              it.createView(
                activity,
                FrameLayout(activity),
                Bundle().apply { putString("event_from", eventFrom) },
                object : ICustomRatingCallback {
                  override fun onGiveStar(stars: Int) {
                    a_2.a().a(stars)
                  }

                  override fun onCancel(isUseCancel: Boolean) {
                    a_2.a().a(isUseCancel)
                  }
                }
              )
            }
          }
        })

        // if serverJudge, check config at first
        if (config.serverJudge()) {
          gLog?.i(RATING_TAG, "config.serverJudge()")
          // In server-judge mode the dialog appears only if the asynchronous result code matches
          // `DIALOG_ENABLE`. This path passes the activity's base context, while the direct path
          // passes the activity itself.
          b.a().a(0, 0, object : d {
            override fun a(code: Int, blockType: String?) {
              if (code == DIALOG_ENABLE) {
                gLog?.i(RATING_TAG, "config.serverJudge(), showPraiseDialogDirectly")
                b.a().a(activity.baseContext, praiseEventFrom)
              }
            }
          })
          return@checkSettingsChannel
        }

        // never check config at first
        gLog?.i(RATING_TAG, "showPraiseDialogDirectly")
        b.a().a(activity, praiseEventFrom)
      }
    }
  }

  override fun showTapTapReview() {
    gLog?.w(RATING_TAG, "empty taptap review impl in region service")
  }

  /**
   * 通过反射初始化 TapTap SDK
   */
  private fun tryTapInit() {
    // Settings come from the main service's channel config. A missing key yields the text "null"
    // via Kotlin's nullable `toString`.
    gLog?.d(RATING_TAG, "try tap init")
    try {
      val clientIdStr =
        ModuleManager.getService(IMainInternalService::class.java)?.channelConfig?.get("taptap_platform_key")
          .toString()
      val clientTokenStr =
        ModuleManager.getService(IMainInternalService::class.java)?.channelConfig?.get("taptap_platform_client_token")
          .toString()
      val isDebugBool =
        ModuleManager.getService(IMainInternalService::class.java)?.isDebug
      val context =
        ModuleManager.getService(IMainInternalService::class.java)?.appContext

      // 先反射获取到对应的类
      val tapTapSdkOptionsClass: Class<*> = Class.forName("com.taptap.sdk.core.TapTapSdkOptions")
      val tapTapSdkClass: Class<*> = Class.forName("com.taptap.sdk.core.TapTapSdk")
      val tapTapRegionClass: Class<*> = Class.forName("com.taptap.sdk.core.TapTapRegion")
      val tapTapLanguageClass: Class<*> = Class.forName("com.taptap.sdk.core.TapTapLanguage")

      // 获取静态字段值
      val tapTapRegionCodeCN  = tapTapRegionClass.getField("CN").getInt(null)
      // Region is fixed to `CN` and language to `ZH_HANS`, read as static fields.
      val tapTapLanguageCode: Any = tapTapLanguageClass.getField("ZH_HANS").get(null)

      // 创建 TapTapSdkOptions 对象
      val taptapOptionsObj: Any = tapTapSdkOptionsClass.getConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType)
        .newInstance(clientIdStr, clientTokenStr, tapTapRegionCodeCN)
      // 设置属性
      val setEnableLogMethod: Method = tapTapSdkOptionsClass.getMethod("setEnableLog", Boolean::class.javaPrimitiveType)
      setEnableLogMethod.invoke(taptapOptionsObj, isDebugBool)
      val setPreferredLanguageMethod: Method = tapTapSdkOptionsClass.getMethod("setPreferredLanguage", tapTapLanguageClass)
      setPreferredLanguageMethod.invoke(taptapOptionsObj, tapTapLanguageCode)

      // 调用 TapTapSdk.init 方法
      val initMethod: Method = tapTapSdkClass.getMethod("init", Context::class.java, tapTapSdkOptionsClass)
      // `init` is static, so it is invoked with a null receiver.
      initMethod.invoke(null, context, taptapOptionsObj)
      gLog?.i(RATING_TAG, "tap init success")
    } catch (e: Exception) {
      // Any missing TapTap class, method or field, or a failed invoke, lands here and is only
      // logged, so startup continues without TapTap.
      gLog?.e(RATING_TAG, "tap init error: $e")
    }
  }

  /**
   * Reports through `callback` as (enabled, market id) each time the listener's `onUpdate` runs.
   * The call returns immediately after registering.
   */
  private fun checkSettingsChannel(context: Context, callback: (Boolean, String?) -> Unit) {
    gLog?.i(RATING_TAG, "checkSettingsChannel")
    val remoteListener = object : IRemoteConfigListener {
      override fun onUpdate() {
        try {
          val data: String? =
            ModuleManager.getService(ICacheService::class.java)
              ?.optString(SETTINGS_ID, "")
          RatingLogger.logSettings(data)

          val configType = object : TypeToken<List<ChannelRule?>?>() {}.type
          // The setting is expected to be a JSON array of `ChannelRule`.
          val channelMarketList = Gson().fromJson<List<ChannelRule>>(data, configType)
          gLog?.i(RATING_TAG, "checkSettingsChannel, channelMarketList: $channelMarketList")

          // The first rule whose channel equals the SDK config's `channelOp` wins. For example,
          // with rules for channels A and B and `channelOp` B, the callback gets (true, B's
          // market).
          channelMarketList.forEach {
            if (it.channel() == ModuleManager.getService(IMainInternalService::class.java)!!
                .sdkConfig.channelOp) {
              RatingLogger.log("命中规则 -> $it")
              gLog?.i(RATING_TAG, "命中规则 -> $it")
              callback(true, it.market())
              // Because `forEach` is inline, this returns from `onUpdate` itself, so the no-match
              // callback below is skipped.
              return
            }
          }

          RatingLogger.log("未命中规则")
          gLog?.i(RATING_TAG, "未命中规则")
          callback(false, null)

        } catch (e: Exception) {
          RatingLogger.log("未配置规则/匹配规则异常 -> $e")
          gLog?.d(RATING_TAG, "没有配置云控，默认弹窗。未配置规则/匹配规则异常 -> $e")
          // Any exception while reading, parsing or matching defaults to showing the dialog with
          // no market id.
          callback(true, null)
        }
      }
    }
    // Without a cache service the listener is never registered, and `showRatingView` does nothing.
    ModuleManager.getService(ICacheService::class.java)
      ?.addRemoteUpdateListener(SETTINGS_ID, remoteListener)
  }

  override fun checkIfNeedTapCustomUI(): Boolean {
    return false
  }

  /**
   * Called on every enabled show, after the praise config is set.
   */
  abstract fun initMarket()

  /**
   * Defaults to allowing every market.
   */
  open fun checkMarket(activity: Activity, reviewId: String?): Boolean {
    return true
  }
}
