/*
 * Runs an app upgrade check against the backend through one of two request paths, turns the reply
 * into an UpgradeCheckResult for the registered callbacks, and then shows a custom dialog, shows a
 * default dialog, or starts the upgrade directly through methods that subclasses supply. The first
 * path uses UpgradeCheckerV1 and keeps its reply in checkResponse. The second uses
 * UpgradeRequestV2 or UpgradeCheckerV2 and keeps its reply in checkResponseV2. startForceUpgrade,
 * cancelUpgrade and queryForCustomPreDownloadV2 read these stored replies later, so they depend on
 * an earlier successful check. The own-rule methods let a caller query the rule and then start the
 * upgrade itself: schema and H5 types open a browser, and other types go to the Thanos service.
 * Every Thanos-backed method returns early when ThanosSupport reports that Thanos is unsupported.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper.ApkType
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper.EffectiveMode
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper.UpgradeType
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.rocketapi.RocketCn
import com.taptap.sdk.update.TapTapUpdate
import com.taptap.sdk.update.TapTapUpdateCallback

import gsdk.impl.upgrade.DEFAULT.UpgradeCheckCallbackV1
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckerV1
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckerV2
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckCallbackV2
import gsdk.impl.upgrade.DEFAULT.UpgradeRequestV2
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckInfo
import gsdk.impl.upgrade.DEFAULT.UpgradeResponse
import gsdk.impl.upgrade.DEFAULT.TopActivityHolder
import gsdk.impl.upgrade.DEFAULT.ClickType
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckDialog
import gsdk.impl.upgrade.DEFAULT.DownloadUrlChecker
import gsdk.impl.upgrade.DEFAULT.ThanosSupport
import gsdk.impl.upgrade.DEFAULT.UpgradeReporter
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.AppVersionInfo

import timber.log.Timber

/**
 * Subclasses must implement startUpgrade, startUpgradeV2 and startUpgradeV2WithCustomUI, which the
 * dialog and force paths here call. They may override changeLanguage, which runs before each
 * check, and notForceUpgrade, which runs on every no-need or error outcome of the first-stage
 * checks.
 */
abstract class BaseUpgradeService : IUpgradeService{

    /**
     * Receives onUpgradeSuccess and onUpgradeFailed from both check paths. The non-custom-UI V2
     * error branch also reports through it. onRelease sets it back to null.
     */
    protected var mCallBack: IUpgradeCallBack? = null
    /**
     * Only the V1 success callback assigns it. Until that happens, any read throws, and
     * startForceUpgrade and cancelUpgradeV1 both read it without guarding.
     */
    internal lateinit var checkResponse : UpgradeCheckResponse.Data

    /**
     * When set, a successful check in either path passes its result to this UI instead of showing
     * the default dialog. startForceUpgrade and startForceUpgradeV2 also pass it to the subclass
     * start methods.
     */
    protected var mICustomDialogUI: ICustomDialogUI? = null

    /**
     * Recomputed by checkPreDownloadFinished each time a V2 default dialog is about to be shown.
     * It keeps the outcome for subclasses, which can read it because it is protected.
     */
    protected var preDownloadFinished = false

    /**
     * Filled with sdkConfig.channelOp when a V1 check starts. startForceUpgrade copies it into
     * checkResponse.channelId before starting the upgrade.
     */
    var channel: String? = null

    /**
     * Increased only by tryForceUpgradeV2, after the request has been issued. Neither custom-UI
     * variant changes it.
     */
    protected var checkUpgradeV2Count = 0

    // 记录使用的是1.0接口还是2.0接口
    internal var  useUpgradeV1 : Boolean = false

    /**
     * Set to true together with checkResponseV2 on V2 success. No code here sets either flag back
     * to false, so once both paths have succeeded, cancelUpgrade runs both cancel branches.
     */
    internal var  useUpgradeV2 : Boolean = false

    /**
     * Receives onCheckSuccess, onCheckNoNeed, onCheckFailed, onUpgradeConfirm and onUpgradeCancel
     * from the V2 flow. Errors reach it only when the check was started with useCustomUi.
     */
    protected var mCallbackWithCustomUI: IUpgradeCallbackWithCustomUI? = null

    /**
     * Assigned by the V2 success callback, or by the re-check inside startForceUpgradeV2.
     * startForceUpgradeV2 checks isInitialized first. cancelUpgradeV2, the dialog click handlers
     * and queryForCustomPreDownloadV2 read it directly, so they need a prior V2 success.
     */
    protected lateinit var checkResponseV2 : UpgradeResponse.CheckResponseV2

    override fun setUpgradeCallbackWithCustomUI(callback: IUpgradeCallbackWithCustomUI?) {
        Timber.i("UpgradeService, setUpgradeCallbackWithCustomUI, callback = $callback")
        mCallbackWithCustomUI = callback
    }

    override fun setUpgradeCallBack(callback: IUpgradeCallBack?) {
        Timber.i("UpgradeService, setUpgradeCallBack, callback = $callback")
        this.mCallBack = callback
    }

    override fun setCustomDialog(dialog: ICustomDialogUI?) {
        mICustomDialogUI = dialog
    }

    /**
     * Starts the V1 check. The answer arrives asynchronously through the callback registered in
     * startGsdkUpgrade.
     */
    override fun tryForceUpgrade(ctx: Activity) {
        Timber.i("UpgradeService, start tryForceUpgrade")
        startGsdkUpgrade(ctx)
    }

    /**
     * 使用新接口来检查基线和补丁
     */
    override fun tryForceUpgradeV2(ctx: Activity) {
        Timber.i("UpgradeService, start tryForceUpgradeV2")
        startGsdkUpgradeV2(ctx)
        // The counter goes up after startGsdkUpgradeV2 returns, which is before the asynchronous
        // reply arrives.
        checkUpgradeV2Count = checkUpgradeV2Count + 1
    }

    /**
     * 使用新接口来检查基线和补丁，使用新的回调接口
     */
    override fun tryForceUpgradeV2WithCustomUI(ctx: Activity) {
        Timber.i("UpgradeService, start tryForceUpgradeV2WithCustomUI")
        // If the Thanos service is registered, this marks the custom API as in use before the
        // check starts. If the service is missing, the safe call skips the mark, and the check
        // still proceeds.
        ModuleManager.getService(IThanosService::class.java)?.markUseMLBBCustomApi()
        startGsdkUpgradeV2(ctx, useCustomUi = true)
    }

    /**
     * 使用新接口来检查基线和补丁，使用新的回调接口
     */
    override fun tryForceUpgradeV2WithCustomUI(ctx: Activity, useSubProcess: Boolean) {
        Timber.i("UpgradeService, start tryForceUpgradeV2WithCustomUI, useSubProcess $useSubProcess")
        ModuleManager.getService(IThanosService::class.java)?.markUseMLBBCustomApi()
        startGsdkUpgradeV2(ctx, useCustomUi = true, useSubProcess = useSubProcess)
    }

    /**
     * Builds a fresh UpgradeRequestV2 on each call, attaches a callback that captures ctx,
     * useCustomUi and useSubProcess, and sends the version data collected by realCheckUpgradeV2.
     * useSubProcess only matters on the custom-UI dialog path.
     */
    private fun startGsdkUpgradeV2(ctx: Activity, useCustomUi: Boolean = false, useSubProcess: Boolean = false) {
        changeLanguage(ctx)
        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        // The !! throws if IMainInternalService is not registered, so the main module must be
        // available before any V2 check.
        val sdkConfig = mainInternalService!!.sdkConfig

        val upgradeRequestV2 = UpgradeRequestV2()

        upgradeRequestV2.setCallback(object : UpgradeCheckCallbackV2{
            override fun onSuccess(result: UpgradeResponse.CheckResponseV2) {
                this@BaseUpgradeService.checkResponseV2 = result
                useUpgradeV2 = true
                // Maps the V2 reply into the shared result. The channel comes from
                // sdkConfig.channelOp rather than from the reply. forceUpdate equal to 1 becomes
                // true. The force-update type is fixed at 1, the version is apkInfo.versionName,
                // the anti-hijacking flag is fixed at false, and the pre-download flag is passed
                // through.
                val upgradeCheckResult = UpgradeCheckResult(
                    sdkConfig.channelOp,
                    result.url,
                    result.backupUrl,
                    result.urlType,
                    result.text,
                    result.forceUpdate == 1,
                    1,
                    result.apkInfo.versionName,
                    result.minVersion,
                    result.maxVersion,
                    false,
                    result.preDownload
                )
                Timber.i("UpgradeService, tryForceUpgradeV2 success")
                // The !! throws if IRocketCnApi is missing. The state is folded into three values:
                // -1 or 0 becomes -1, 1 stays 1, and any other value becomes 2. For example, a
                // reported state of 4 is stored as 2.
                val netState = ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState(ctx)
                UpgradeLogger.logNetState("DownloadProxy", netState)
                when (netState) {
                    -1, 0 -> {
                        upgradeCheckResult.setNetStatus(-1)
                    }
                    1 -> {
                        upgradeCheckResult.setNetStatus(1)
                    }
                    else -> {
                        upgradeCheckResult.setNetStatus(2)
                    }
                }
                // Both registered callbacks hear about the success, the custom-UI one first. The
                // dialog step below runs after both have returned.
                mCallbackWithCustomUI?.onCheckSuccess(upgradeCheckResult)
                mCallBack?.onUpgradeSuccess(upgradeCheckResult)
                // A custom dialog UI takes priority whatever useCustomUi is. Otherwise useCustomUi
                // chooses between the plain default dialog and the Thanos custom-UI dialog.
                when {
                    mICustomDialogUI != null -> {
                        mICustomDialogUI?.customDialog(upgradeCheckResult)
                    }
                    else -> {
                        if (!useCustomUi) {
                            showDefaultDialogV2(ctx, result)
                        } else {
                            showDefaultDialogV2WithCustomUI(ctx, result, useSubProcess)
                        }

                    }
                }
            }

            // Runs the subclass hook and reports to both callbacks, with code -380002 to
            // mCallBack. When Thanos is supported, it then asks the service to kill its hunter
            // process.
            override fun onNoNeedUpgrade() {
                notForceUpgrade(ctx.application)
                Timber.i("UpgradeService, tryForceUpgradeV2 not need upgrade")
                mCallbackWithCustomUI?.onCheckNoNeed()
                mCallBack?.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
                if (ThanosSupport.isSupported()) {
                    ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ctx)
                }
            }

            // Unlike onSuccess, this notifies only one callback, chosen by useCustomUi. It also
            // kills the hunter process before the network state is read.
            override fun onError(errorCode: Int, errorMsg: String?, subCode: Int) {
                notForceUpgrade(ctx.application)
                if (ThanosSupport.isSupported()) {
                    ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ctx)
                }
                val netState = ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState(ctx)
                // When the network state is -1 or 0, the sub-code sent is -2 instead of the
                // server's errorCode. For example, errorCode 500 while offline is reported as -2,
                // and the same error online is reported as 500. errorMsg is kept in both cases.
                when (netState) {
                    -1, 0 -> {
                        // 网络不可用时错误码返回-2
                        if (useCustomUi) {
                            mCallbackWithCustomUI?.onCheckFailed(GSDKError(-380003, "upgrade request error", -2, errorMsg))
                        } else {
                            mCallBack?.onUpgradeFailed(GSDKError(-380003, "upgrade request error", -2, errorMsg))
                        }
                        Timber.i("UpgradeService, tryForceUpgradeV2 error, errorCode: -2, errorMsg: $errorMsg")
                    }
                    else -> {
                        if (useCustomUi) {
                            mCallbackWithCustomUI?.onCheckFailed(GSDKError(-380003, "upgrade request error", errorCode, errorMsg))
                        } else {
                            mCallBack?.onUpgradeFailed(GSDKError(-380003, "upgrade request error", errorCode, errorMsg))
                        }
                        Timber.i("UpgradeService, tryForceUpgradeV2 error, errorCode: $errorCode, errorMsg: $errorMsg")
                    }
                }
            }
        })

        // Uses sdkConfig.channel here, while the result above reports sdkConfig.channelOp. The two
        // fields are distinct.
        realCheckUpgradeV2(
                ctx,
                upgradeRequestV2,
                sdkConfig.channel,
                sdkConfig.appId
        )
    }

    /**
     * Collects current and base version data, from Thanos when it is supported and from the
     * installed package otherwise. Each value is read fresh from the service, so a missing service
     * produces nulls rather than an exception at this point.
     */
    private fun realCheckUpgradeV2(activity: Activity, upgradeRequestV2: UpgradeRequestV2, channel: String, appId: String) {
        val isThanosSupported = ThanosSupport.isSupported()
        // Without Thanos, current and base get the same installed versionCode. For example, an app
        // at code 120 sends 120 for both, and both identities are sent as empty strings.
        val currentCode: Int? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.currentVersionCodeV2
        } else {
            AppVersionInfo.versionCode(activity)
        }
        val baseCode: Int? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.baseVersionCodeV2
        } else {
            AppVersionInfo.versionCode(activity)
        }
        val currentName : String? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.currentVersionNameV2
        } else {
            AppVersionInfo.versionName(activity)
        }
        val baseName: String? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.baseVersionNameV2
        } else {
            AppVersionInfo.versionName(activity)
        }
        val currentIdentity: String? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.currentApkIdentityV2
        } else {
            ""
        }
        val baseIdentity: String? = if(isThanosSupported) {
            ModuleManager.getService(IThanosService::class.java)?.baseApkIdentityV2
        } else {
            ""
        }
        upgradeRequestV2.request(activity, channel, appId, currentCode, baseCode, currentName, baseName, currentIdentity, baseIdentity)
    }

    /**
     * Like the V2 start, this refreshes the language and reads sdkConfig, which throws if the main
     * service is missing. It sends a V1 check keyed only by channelOp, appId and the installed
     * versionName.
     */
    private fun startGsdkUpgrade(ctx: Activity) {
        changeLanguage(ctx)
        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        val sdkConfig = mainInternalService!!.sdkConfig
        // Kept so that startForceUpgrade can restore the channel on the stored response later.
        channel = sdkConfig.channelOp
        val versionName = AppVersionInfo.versionName(ctx)

        val upgradeChecker = UpgradeCheckerV1()
        upgradeChecker.setCallback(object : UpgradeCheckCallbackV1 {
            override fun onSuccess(data: UpgradeCheckResponse.Data) {
                checkResponse = data
                useUpgradeV1 = true
                // The V1 reply supplies its own channel id, force type and anti-hijacking flag (1
                // means true). It has no pre-download field, so the constructor overload without
                // it is used.
                val upgradeCheckResult = UpgradeCheckResult(
                    data.channelId,
                    data.url,
                    data.bakUrl,
                    data.urlType,
                    data.text,
                    data.forceUpdate == 1,
                    data.forceUpdateType,
                    data.version,
                    data.minVersion,
                    data.maxVersion,
                    data.antiHijacking == 1
                )
                Timber.i("UpgradeService, tryForceUpgrade success")
                mCallBack?.onUpgradeSuccess(upgradeCheckResult)
                when {
                    mICustomDialogUI != null -> {
                        mICustomDialogUI?.customDialog(upgradeCheckResult)
                    }

                    else -> {
                        // The V1 path has no custom-UI variant. Without a custom dialog UI it
                        // always falls back to showDataCheckDialog.
                        showDefaultDialog(ctx, data)
                    }
                }
            }

            override fun onNoNeedUpgrade() {
                notForceUpgrade(ctx.application)
                Timber.i("UpgradeService, tryForceUpgrade not need upgrade")
                mCallBack?.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
            }

            // Logged at error level, unlike the V2 path. Only mCallBack is notified, with outer
            // code -380003 and the server code and message kept inside.
            override fun onError(errorCode: Int, errorMsg: String, subCode: Int) {
                notForceUpgrade(ctx.application)
                Timber.e("UpgradeService, tryForceUpgrade error, errorCode: $errorCode, errorMsg: $errorMsg")
                mCallBack?.onUpgradeFailed(
                    GSDKError(
                        -380003,
                        "upgrade request error",
                        errorCode,
                        errorMsg
                    )
                )
            }
        })
        // The request is sent after the callback is attached, so a fast reply cannot miss it.
        upgradeChecker.check(sdkConfig.channelOp, sdkConfig.appId, versionName)
    }

    /**
     * Empty hook, called at the start of each check so that subclasses can adjust the UI locale
     * before any dialog text is built.
     */
    open fun changeLanguage(ctx: Activity) {
    }

    /**
     * Does nothing if the activity is finishing. For a pre-download reply whose download has not
     * finished, it starts the subclass upgrade directly and skips the dialog.
     */
    protected fun showDefaultDialogV2(ctx: Activity, result: UpgradeResponse.CheckResponseV2) {
        if (ctx.isFinishing) return
        preDownloadFinished = checkPreDownloadFinished(result)
        // Example: preDownload true with preDownloaded false gives preDownloadFinished false, so
        // startUpgradeV2 runs at once. With preDownload false, or with a finished pre-download,
        // the confirmation dialog is shown.
        if (result.preDownload && !preDownloadFinished) {
            startUpgradeV2(ctx, result)
        } else {
            UpgradeCheckDialog.showCheckDialog(ctx, result) { clickType, _ ->
                when (clickType) {
                    ClickType.CANCEL -> {
                        cancelUpgrade()
                    }
                    ClickType.CONFIRM -> {
                        startUpgradeV2(ctx, result)
                        // Reads the stored field rather than result. The success callback stores
                        // result there before this dialog can appear, so here they are the same
                        // value.
                        if (checkResponseV2.forceUpdate != 1) {
                            UpgradeReporter.reportQuit(false)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the reply claims both pre-download and pre-downloaded, and the Thanos
     * service confirms the converted info as finished. A missing service gives false through the
     * == true comparison, and any exception from conversion or the service is printed and also
     * gives false.
     */
    protected fun checkPreDownloadFinished(result: UpgradeResponse.CheckResponseV2): Boolean {
        try {
            if (result.preDownload && result.preDownloaded) {
                val upgradeInfoWrapper = convertUpgradeInfoWrapper(result)
                if (ModuleManager.getService(IThanosService::class.java)?.checkPreDownloadFinished(upgradeInfoWrapper) == true) {
                    //预下载已经完成
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Follows the same pre-download shortcut as showDefaultDialogV2, but the dialog comes from the
     * Thanos service, and useSubProcess is forwarded to the subclass start. If the service is
     * missing, no dialog is shown.
     */
    protected fun showDefaultDialogV2WithCustomUI(ctx: Activity, result: UpgradeResponse.CheckResponseV2, useSubProcess: Boolean) {
        if (ctx.isFinishing) return
        preDownloadFinished = checkPreDownloadFinished(result)
        if (result.preDownload && !preDownloadFinished) {
            startUpgradeV2WithCustomUI(ctx, result, useSubProcess)
        } else {
            // Passes forceUpdate and urlType so that the service can shape the dialog, along with
            // a literal title string, the server text, and the tag "update-check".
            ModuleManager.getService(IThanosService::class.java)?.showNewCheckDialogV2WithCustomUI(ctx, result.forceUpdate, result.urlType, "发现新版本", result.text, object : DialogNewListener {
                override fun clickConfirm() {
                    mCallbackWithCustomUI?.onUpgradeConfirm()
                    startUpgradeV2WithCustomUI(ctx, result, useSubProcess)
                    if (checkResponseV2.forceUpdate != 1) {
                        UpgradeReporter.reportQuit(false)
                    }
                }

                override fun clickCancel() {
                    cancelUpgrade()
                    mCallbackWithCustomUI?.onUpgradeCancel()
                    // The hunter process is killed only for an optional update (forceUpdate 0). A
                    // cancelled forced update leaves it running.
                    if (result.forceUpdate == 0) {
                        if (ThanosSupport.isSupported()) {
                            ModuleManager.getService(IThanosService::class.java)?.killHunterProcess(ctx)
                        }
                    }
                }
            }, "update-check")
        }
    }

    /**
     * 展示默认的升级提示框
     */
    protected fun showDefaultDialog(
        ctx: Activity,
        result: UpgradeCheckResponse.Data
    ) {
        // Skips the dialog when the activity is finishing, which avoids showing a window on a
        // closing activity.
        if (ctx.isFinishing) return
        val dialogCallback = ConfirmClickListener(
            result,
            this,
            ctx
        )
        UpgradeCheckDialog.showDataCheckDialog(ctx, result, dialogCallback)
    }

    /**
     * Dialog click handler for V1 data. Confirm starts the subclass upgrade and reports a non-quit
     * for optional updates, Cancel runs cancelUpgrade, and other click types are ignored.
     */
    private class DefaultDialogCallback(
        val data: UpgradeCheckResponse.Data,
        val upgradeService: BaseUpgradeService,
        val activity: Activity
    ) : (ClickType, DialogInterface) -> Unit {
        override fun invoke(clickType: ClickType, dialog: DialogInterface) {
            when (clickType) {
                ClickType.CONFIRM -> {
                    upgradeService.startUpgrade(activity, data)
                    if (data.forceUpdate != 1) {
                        UpgradeReporter.reportQuit(false)
                    }
                }
                ClickType.CANCEL -> {
                    upgradeService.cancelUpgrade()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Requires a prior V1 success, because checkResponse is lateinit. The channel recorded at
     * check time overwrites the response's channelId before the subclass starts.
     */
    override fun startForceUpgrade(ctx: Activity) {
        //上报开始升级的日志
        UpgradeLogger.logStart()
        checkResponse.channelId = channel
        Timber.i("UpgradeService, startForceUpgrade")
        startUpgrade(ctx, checkResponse, mICustomDialogUI)
        // A non-forced upgrade is reported as a quit with false once the upgrade has begun.
        if (checkResponse.forceUpdate != 1) {
            UpgradeReporter.reportQuit(false)
        }
    }

    /**
     * Reuses the stored V2 reply when there is one. Otherwise it runs a fresh check whose success
     * goes straight to startUpgradeV2 with no dialog or callbacks. That re-check reports only
     * statistics, with checkType 0.
     */
    override fun startForceUpgradeV2(ctx: Activity) {
        //上报开始升级的日志
        UpgradeLogger.logStart()
        Timber.i("UpgradeService, startForceUpgradeV2")
        // The isInitialized test avoids the exception that reading the lateinit field before any
        // V2 success would throw.
        if (this::checkResponseV2.isInitialized) {
            startUpgradeV2(ctx, checkResponseV2, mICustomDialogUI)
        } else {
            //重新检测一次
            val isThanosSupported = ThanosSupport.isSupported()
            val currentCode: Int? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.currentVersionCodeV2
            } else {
                AppVersionInfo.versionCode(ctx)
            }
            val baseCode: Int? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.baseVersionCodeV2
            } else {
                AppVersionInfo.versionCode(ctx)
            }
            val currentName: String? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.currentVersionNameV2
            } else {
                AppVersionInfo.versionName(ctx)
            }
            val baseName: String? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.baseVersionNameV2
            } else {
                AppVersionInfo.versionName(ctx)
            }
            val currentIdentity: String? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.currentApkIdentityV2
            } else {
                ""
            }
            val baseIdentity: String? = if (isThanosSupported) {
                ModuleManager.getService(IThanosService::class.java)?.baseApkIdentityV2
            } else {
                ""
            }

            val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
            val sdkConfig = mainInternalService!!.sdkConfig

            //统计升级次数
            val startTime = SystemClock.uptimeMillis()
            val upgradeStats = UpgradeCheckInfo()

            // Uses the shared checker instance rather than a per-call UpgradeRequestV2, and passes
            // the callback with the request.
            val upgradeChecker = UpgradeCheckerV2.getInstance()
            upgradeChecker.check(
                    ctx,
                    sdkConfig.channelOp,
                    sdkConfig.appId,
                    currentCode!!,
                    baseCode!!,
                    currentName,
                    baseName,
                    currentIdentity,
                    baseIdentity,
                    object : UpgradeCheckCallbackV2 {
                        override fun onSuccess(result: UpgradeResponse.CheckResponseV2) {
                            checkResponseV2 = result
                            // Stores the fresh reply first so that later cancel and query calls
                            // can read checkResponseV2.
                            startUpgradeV2(ctx, checkResponseV2, mICustomDialogUI)
                        }

                        override fun onNoNeedUpgrade() {
                            UpgradeLogger.logSuccess()

                            //升级统计
                            upgradeStats.checkStatus = 1
                            // Elapsed uptime in milliseconds, narrowed to Int. For example, a
                            // start at 10,000 and a reply at 10,350 record 350.
                            upgradeStats.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                            upgradeStats.checkType = 0

                            UpgradeReporter.reportCheckFinish(upgradeStats)
                        }

                        override fun onError(errorCode: Int, errorMsg: String, subCode: Int) {
                            UpgradeLogger.logError(errorCode, errorMsg)
                            //升级统计
                            upgradeStats.checkStatus = 0
                            upgradeStats.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                            upgradeStats.errorCode = errorCode
                            upgradeStats.errorMessage = errorMsg
                            upgradeStats.subErrorCode = subCode
                            upgradeStats.checkType = 0

                            UpgradeReporter.reportCheckFinish(upgradeStats)
                        }
                    })
        } // end if else

        // After a re-check, the reply comes asynchronously, so this test only sees a response
        // stored before the call.
        if (this::checkResponseV2.isInitialized && checkResponseV2.forceUpdate != 1) {
            UpgradeReporter.reportQuit(false)
        }
    }

    /**
     * Implemented by subclasses to carry out a V1 upgrade. The optional UI lets the force path
     * reuse the custom dialog.
     */
    abstract fun startUpgrade(activity: Activity, data: UpgradeCheckResponse.Data, ui: ICustomDialogUI? = null)

    /**
     * Implemented by subclasses to carry out a V2 upgrade, from either the dialog confirm or the
     * pre-download shortcut.
     */
    abstract fun startUpgradeV2(activity: Activity, result: UpgradeResponse.CheckResponseV2, ui: ICustomDialogUI? = null)

    /**
     * Custom-UI counterpart of startUpgradeV2, with the sub-process choice passed through from the
     * caller.
     */
    abstract fun startUpgradeV2WithCustomUI(activity: Activity, result: UpgradeResponse.CheckResponseV2, useSubProcess: Boolean)

    /**
     * Dispatches on which paths have succeeded. If neither flag is set, nothing is logged or
     * reported.
     */
    override fun cancelUpgrade() {
        if (useUpgradeV1) {
            cancelUpgradeV1()
        }
        if (useUpgradeV2) {
            cancelUpgradeV2()
        }
    }

    /**
     * Logs the cancel and reports a quit with true, but only for non-forced V1 updates.
     */
    private fun cancelUpgradeV1() {
        Timber.i("UpgradeService, cancelUpgrade")
        UpgradeLogger.logCancel()
        if (checkResponse.forceUpdate != 1) {
            UpgradeReporter.reportQuit(true)
        }
    }

    /**
     * Same as the V1 cancel, but reads the stored V2 reply's forceUpdate.
     */
    private fun cancelUpgradeV2() {
        Timber.i("UpgradeService, cancelUpgradeV2")
        UpgradeLogger.logCancel()
        if (checkResponseV2.forceUpdate != 1) {
            UpgradeReporter.reportQuit(true)
        }
    }

    /**
     * Empty here. As an override it stays open, so subclasses can supply pre-download
     * installation.
     */
    override fun installPreDownload(ctx: Activity, upgradeInfoWrapper: UpgradeInfoWrapper, preDownloadFinished: Boolean) {

    }

    /**
     * Empty hook, called with the application context on every no-need or error outcome of
     * tryForceUpgrade and the V2 starts, but not by the startForceUpgradeV2 re-check.
     */
    open fun notForceUpgrade(context: Context) {

    }

    /**
     * Clears only the plain callback. The custom-UI callback and the custom dialog stay
     * registered.
     */
    fun onRelease() {
        mCallBack = null
    }

    /**
     * Builds the Thanos upgrade description from a V2 reply. A full package becomes apkInfoWrapper
     * and anything else becomes patchInfoWrapper, so exactly one of the two is filled.
     */
    internal fun convertUpgradeInfoWrapper(checkResponse: UpgradeResponse.CheckResponseV2): UpgradeInfoWrapper {
        val wrapper = UpgradeInfoWrapper()
        wrapper.upgradeType = checkResponse.upgradeType
        wrapper.urlType = checkResponse.urlType
        wrapper.forceUpdate = checkResponse.forceUpdate
        // Example: a reply with preDownload true is marked EFFECTIVE_LATER, and one with
        // preDownload false is marked EFFECTIVE_IMMEDIATELY.
        wrapper.effectiveMode =
                if (checkResponse.preDownload) EffectiveMode.EFFECTIVE_LATER else EffectiveMode.EFFECTIVE_IMMEDIATELY
        wrapper.customRule = checkResponse.customRule
        wrapper.needUploadEntryInfo = checkResponse.needUploadEntryInfo
        // A full package is verified with the APK's own md5 and crc32. The patch branch below uses
        // the patch checksums instead. Both take fileLength from the same apkInfo field and use
        // one primary URL plus one backup URL.
        if (checkResponse.patchType == ApkType.PACK_TYPE_FULL) {
            // full apk
            val apkInfoWrapper = ApkInfoWrapper.Builder()
                    .packageName(checkResponse.apkInfo.packageName)
                    .apkIdentity(checkResponse.apkInfo.identity)
                    .versionName(checkResponse.apkInfo.versionName)
                    .versionCode(checkResponse.apkInfo.versionCode)
                    .fileInfoWrapper(
                            FileInfoWrapper.Builder()
                                    .downloadUrl(checkResponse.url)
                                    .addBackupDownloadUrl(checkResponse.backupUrl)
                                    .md5(checkResponse.apkInfo.md5)
                                    .crc32(checkResponse.apkInfo.crc32)
                                    .fileLength(checkResponse.apkInfo.fileLength)
                                    .build()
                    ).build()
            wrapper.apkInfoWrapper = apkInfoWrapper
        } else {
            // A patch records both base and new version code, name and identity, so the service
            // can match it to the installed base.
            val patchInfoWrapper = PatchInfoWrapper.Builder()
                    .packageName(checkResponse.apkInfo.packageName)
                    .patchType(checkResponse.patchType)
                    .baseApkVersionCode(checkResponse.apkInfo.baseVersionCode)
                    .baseApkVersionName(checkResponse.apkInfo.baseVersionName)
                    .baseApkIdentity(checkResponse.apkInfo.baseIdentity)
                    .newApkVersionCode(checkResponse.apkInfo.versionCode)
                    .newApkVersionName(checkResponse.apkInfo.versionName)
                    .newApkIdentity(checkResponse.apkInfo.identity)
                    .fileInfoWrapper(
                            FileInfoWrapper.Builder()
                                    .downloadUrl(checkResponse.url)
                                    .addBackupDownloadUrl(checkResponse.backupUrl)
                                    .md5(checkResponse.apkInfo.patchMd5)
                                    .crc32(checkResponse.apkInfo.patchCrc32)
                                    .fileLength(checkResponse.apkInfo.fileLength)
                                    .build()
                    ).build()
            wrapper.patchInfoWrapper = patchInfoWrapper
        }
        return wrapper
    }

    /**
     * Rule-query callback that forwards the outcome to the caller's rule callback first, then logs
     * it and reports statistics with checkType 1. onSuccess does no logging or reporting.
     */
    private class OwnRuleCheckCallback(val upgradeStats: UpgradeCheckInfo,
                                     val startTime: Long,
                                     val ruleRequestCallback: IUpgradeRuleRequestCallback?,
                                     val upgradeService: IUpgradeService) : UpgradeCheckCallbackV2 {
        override fun onNoNeedUpgrade() {
            ruleRequestCallback?.noNeedUpgrade()
            UpgradeLogger.logSuccess()
            //升级统计
            upgradeStats.checkStatus = 1

            upgradeStats.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            upgradeStats.checkType = 1

            UpgradeReporter.reportCheckFinish(upgradeStats)
        }

        override fun onSuccess(result: UpgradeResponse.CheckResponseV2) {
            // The cast throws ClassCastException if the service passed in is not a
            // BaseUpgradeService.
            val upgradeInfoWrapper = (upgradeService as BaseUpgradeService).convertUpgradeInfoWrapper(result)
            ruleRequestCallback?.onSuccess(upgradeInfoWrapper)
        }

        override fun onError(errorCode: Int, errorMsg: String?, subCode: Int) {
            // The caller's callback receives outer code -380003 with the server code and message
            // nested inside.
            ruleRequestCallback?.onFiled(GSDKError(-380003, "upgrade request error", errorCode, errorMsg))
            UpgradeLogger.logError(errorCode, errorMsg)
            //升级统计
            upgradeStats.checkStatus = 0

            upgradeStats.duration = (SystemClock.uptimeMillis() - startTime).toInt()
            upgradeStats.errorCode = errorCode
            upgradeStats.errorMessage = errorMsg
            upgradeStats.subErrorCode = subCode
            upgradeStats.checkType = 1

            UpgradeReporter.reportCheckFinish(upgradeStats)
        }
    }

    /**
     * 查询gsdk的后台升级规则，并回调给外部端，供自行处理
     */
         override fun queryUpgradeInfoForOwnRule(callback: IUpgradeRuleRequestCallback?) {
                    // Without Thanos there is no rule query at all, and the caller is told
                    // immediately that no upgrade is needed.
                    if (!ThanosSupport.isSupported()) {
                    Timber.i("UpgradeService, cannot use queryUpgradeInfoForOwnRule without thanos")
                    callback?.noNeedUpgrade()
                    return
            }

        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
            val sdkConfig = mainInternalService!!.sdkConfig

            //统计升级次数
            val startTime = SystemClock.uptimeMillis()
            val upgradeStats = UpgradeCheckInfo()

            // Every version value comes from Thanos, since support was confirmed above. The two
            // codes are forced non-null below, so a missing service throws.
            val currentCode = ModuleManager.getService(IThanosService::class.java)?.currentVersionCodeV2
            val baseCode = ModuleManager.getService(IThanosService::class.java)?.baseVersionCodeV2
            val currentName = ModuleManager.getService(IThanosService::class.java)?.currentVersionNameV2
            val baseName = ModuleManager.getService(IThanosService::class.java)?.baseVersionNameV2
            val currentIdentity = ModuleManager.getService(IThanosService::class.java)?.currentApkIdentityV2
            val baseIdentity = ModuleManager.getService(IThanosService::class.java)?.baseApkIdentityV2
            val upgradeChecker = UpgradeCheckerV2.getInstance()
            // No activity is passed to the rule query, so it cannot depend on a foreground screen.
            upgradeChecker.queryRule(
                    null,
                    sdkConfig.channelOp,
                    sdkConfig.appId,
                    currentCode!!,
                    baseCode!!,
                    currentName,
                    baseName,
                    currentIdentity,
                    baseIdentity,
                    RuleQueryCallback(upgradeStats, startTime, callback, this@BaseUpgradeService)
            )
        } // end fun

    /**
     * 自行管控的方式下载
     */
    override fun startUpgradeForOwnRule(upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapper?) {
                    // Branches on the upgrade type: schema and H5 types open a browser, and every
                    // other type goes to Thanos. A null upgradeInfo matches neither type, so it
                    // reaches the Thanos branch and is forwarded as null.
                    if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
                    // Inside this branch the type check has proven upgradeInfo non-null, so no
                    // further null check is needed.
                    val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
                    //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
                    if (!DownloadUrlChecker.isUrlValid(TopActivityHolder.currentActivity(), fileInfoWrapper.downloadUrl) &&
                            fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                            // Opens the first backup URL only when the primary URL fails
                            // validation. When the primary URL is valid, or no non-empty backup
                            // exists, this branch does nothing at all.
                            jumpToH5(TopActivityHolder.currentActivity(), fileInfoWrapper.backupDownloadUrl[0])
                    }
            } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
                    //跳转H5
                    jumpToH5(TopActivityHolder.currentActivity(), upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
            } else {
                    // The Thanos check comes after the browser branches, so schema and H5 jumps
                    // still work without Thanos.
                    if (!ThanosSupport.isSupported()) {
                    Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                    return
            }

            // Forwards the caller's V1 lifecycle callbacks unchanged to the service, which carries
            // out the download.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRule(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    //自己处理防劫持逻辑后, 再回调给thanos启动下载任务
    override fun startUpgradeForOwnRule(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapper?) {
                    // Same flow as the overload above, but URL validation and browser jumps use
                    // the given activity instead of the current top activity. A null activity
                    // means no browser is opened.
                    if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
                    val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
                    //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
                    if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                            fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                            jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
                    }
            } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
                    //跳转H5
                    jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
            } else {
                    if (!ThanosSupport.isSupported()) {
                    Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                    return
            }

            // Forwards to the service's V1 own-rule start with the same arguments.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRule(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    //自己处理防劫持逻辑后, 再回调给thanos启动下载任务
    override fun startUpgradeForOwnRuleV2(upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapperV2?) {
                    // Same three-way branch as the V1 version, using the top activity and routing
                    // non-jump types to the service's V2 start.
                    if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
                    val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
                    //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
                    if (!DownloadUrlChecker.isUrlValid(TopActivityHolder.currentActivity(), fileInfoWrapper.downloadUrl) &&
                            fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                            jumpToH5(TopActivityHolder.currentActivity(), fileInfoWrapper.backupDownloadUrl[0])
                    }
            } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
                    //跳转H5
                    jumpToH5(TopActivityHolder.currentActivity(), upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
            } else {
                    if (!ThanosSupport.isSupported()) {
                    Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                    return
            }

            // The V2 lifecycle callbacks go to the service unchanged.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV2(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    //自己处理防劫持逻辑后, 再回调给thanos启动下载任务
    override fun startUpgradeForOwnRuleV2(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapperV2?) {

        //appChannel为bsdk，edLinkChannel为taptap渠道则使用tap更新
        if (checkTapTapChannelUpgrade(activity, upgradeInfo?.urlType, upgradeInfo?.forceUpdate)) {
            // A TapTap update that started successfully ends the method here, so neither the
            // browser nor Thanos is used. If the TapTap start fails, the normal branches below
            // still run.
            return
        }

        // Same schema handling as above: the first backup URL is opened only if the primary URL is
        // invalid.
        if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
            val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
            //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
            if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                    fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
            //跳转H5
            jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSupport.isSupported()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                return
            }

            // Reached only for types other than schema or H5 when Thanos is supported.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV2(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    /**
     * 自行管控的方式下载
     */
    override fun startUpgradeForOwnRuleV3(upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: IThanosTaskLifecycleCallbacksWrapperV3?) {
        // V3 counterpart of the no-activity own-rule start. It does not consult the TapTap check.
        if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
            val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
            //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
            if (!DownloadUrlChecker.isUrlValid(TopActivityHolder.currentActivity(), fileInfoWrapper.downloadUrl) &&
                fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(TopActivityHolder.currentActivity(), fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
            // 跳转H5
            jumpToH5(TopActivityHolder.currentActivity(), upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSupport.isSupported()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }

            // Forwards the V3 lifecycle wrapper to the service's V3 start.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV3(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    //自己处理防劫持逻辑后, 再回调给thanos启动下载任务
    override fun startUpgradeForOwnRuleV3(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: IThanosTaskLifecycleCallbacksWrapperV3?) {

        // Activity-based V3 start. Unlike the V2 activity overload, it has no TapTap check.
        if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
            val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
            //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
            if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
            //跳转H5
            jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSupport.isSupported()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }

            // Forwarded unchanged to the service's V3 start.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV3(upgradeInfo, taskLifeWrapperV1Call)
        }
    }

    override fun startUpgradeForOwnRule(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapper?, isApkExists: Boolean) {
                    // Adds isApkExists to the activity-based V1 start. The browser branches ignore
                    // it.
                    if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
                    val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
                    //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
                    if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                            fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                            jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
                    }
            } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
                    //跳转H5
                    jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
            } else {
                    if (!ThanosSupport.isSupported()) {
                    Timber.i("UpgradeService, cannot use startUpgradeForOwnRule without thanos")
                    return
            }

            // isApkExists is passed through so the service can act on an already downloaded
            // package.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRule(upgradeInfo, taskLifeWrapperV1Call, isApkExists)
        }
    }

    //自己处理防劫持逻辑后, 再回调给 V1--> thanos启动下载任务
    // 使用全新回调
    override fun startUpgradeForOwnRuleV2(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV1Call: ThanosTaskLifecycleCallbacksWrapperV2?, isApkExists: Boolean) {

        //appChannel为bsdk，edLinkChannel为taptap渠道则使用tap更新
        if (checkTapTapChannelUpgrade(activity, upgradeInfo?.urlType, upgradeInfo?.forceUpdate)) {
            // Same TapTap shortcut as the other V2 activity overload.
            return
        }

        // The jump branches do not read isApkExists.
        if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
            val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
            //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
            if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                    fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
            //跳转H5
            jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSupport.isSupported()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV2 without thanos")
                return
            }

            // Passes isApkExists to the service's V2 start.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV2(upgradeInfo, taskLifeWrapperV1Call, isApkExists)
        }
    }

    // 使用全新回调
    override fun startUpgradeForOwnRuleV3(activity: Activity?, upgradeInfo: UpgradeInfoWrapper?, taskLifeWrapperV2Call: IThanosTaskLifecycleCallbacksWrapperV3?, isApkExists: Boolean) {

        //appChannel为bsdk，edLinkChannel为taptap渠道则使用tap更新
        if (checkTapTapChannelUpgrade(activity, upgradeInfo?.urlType, upgradeInfo?.forceUpdate)) {
            // The TapTap shortcut also applies to this V3 overload, unlike the other two V3
            // starts.
            return
        }

        // Same primary-then-first-backup rule for schema types.
        if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_SCHEMA) {
            val fileInfoWrapper = upgradeInfo.apkInfoWrapper.fileInfoWrapper
            //强提示以主包下载地址为主，如果下载地址“全部”失败，使用第一个备份地址
            if (!DownloadUrlChecker.isUrlValid(activity, fileInfoWrapper.downloadUrl) &&
                fileInfoWrapper.backupDownloadUrl.isNotEmpty() && !TextUtils.isEmpty(fileInfoWrapper.backupDownloadUrl[0])) {
                jumpToH5(activity, fileInfoWrapper.backupDownloadUrl[0])
            }
        } else if (upgradeInfo?.upgradeType == UpgradeType.UPGRADE_TYPE_SKIPTO_H5) {
            //跳转H5
            jumpToH5(activity, upgradeInfo.apkInfoWrapper.fileInfoWrapper.downloadUrl)
        } else {
            if (!ThanosSupport.isSupported()) {
                Timber.i("UpgradeService, cannot use startUpgradeForOwnRuleV3 without thanos")
                return
            }

            // Passes the V3 wrapper and isApkExists through to the service.
            ModuleManager.getService(IThanosService::class.java)?.startUpgradeForOwnRuleV3(upgradeInfo, taskLifeWrapperV2Call, isApkExists)
        }
    }

    /**
     * Restarting goes through the Thanos service. Without Thanos support, the call only logs.
     */
    override fun restartApp() {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use restartApp without thanos")
            return
        }

        ModuleManager.getService(IThanosService::class.java)?.restartAppV2()
    }

    /**
     * The APK path is handed to the service as given, including null.
     */
    override fun overwriteInstallApk(apkPath: String?) {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use overwriteInstallApk without thanos")
            return
        }

        ModuleManager.getService(IThanosService::class.java)?.overwriteInstallV2(apkPath)
    }

    /**
     * Gated like the other Thanos calls. It asks the service to stop its upgrade process while a
     * preload is running.
     */
    override fun stopUpgradeProcessDuringPreload() {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use overwriteInstallApk without thanos")
            return
        }

        ModuleManager.getService(IThanosService::class.java)?.stopUpgradeProcessDuringPreload()
    }

    /**
     * Resets the service's cache directory, or only logs when Thanos is unsupported.
     */
    override fun resetThanosCacheDir() {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use resetThanosCacheDir without thanos")
            return
        }

        ModuleManager.getService(IThanosService::class.java)?.resetThanosCacheDir()
    }

    /**
     * Returns null both when Thanos is unsupported and when the service is not registered.
     */
    override fun queryForCustomPreDownload(): CustomPreDownloadUpgradeInfoWrapper? {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use queryForCustomPreDownload without thanos")
            return null
        }

        return ModuleManager.getService(IThanosService::class.java)?.queryForCustomPreDownload()
    }

    // 使用全新回调
    override fun queryForCustomPreDownloadV2(): CustomPreDownloadUpgradeInfoWrapper? {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use queryForCustomPreDownload without thanos")
            return null
        }

        // The service result is returned, but its upgrade type is first overwritten from the
        // stored V2 reply.
        val customInfo = ModuleManager.getService(IThanosService::class.java)?.queryForCustomPreDownloadV2()
        customInfo?.upgradeInfoWrapper?.apply {
            // Reads checkResponseV2 directly, so this needs an earlier V2 success whenever the
            // service returns info with a wrapper. Otherwise the lateinit read throws.
            upgradeType = checkResponseV2.upgradeType
        }
        return customInfo
    }

    override fun notifyCustomPreDownloadFinished(upgradeInfo: UpgradeInfoWrapper?) {
        if (!ThanosSupport.isSupported()) {
            Timber.i("UpgradeService, cannot use notifyCustomPreDownloadFinished without thanos")
            return
        }

        // The caller's own pre-download completion is passed to the service so it can take over
        // from there.
        ModuleManager.getService(IThanosService::class.java)?.notifyCustomPreDownloadFinished(upgradeInfo)
    }

    /**
     * 跳转H5进行下载
     *
     * @param activity activity
     * @param url      跳转的地址
     */
    protected fun jumpToH5(activity: Activity?, url: String) {
        // The judge result is reported as false before the jump is attempted, whether or not the
        // jump succeeds.
        UpgradeReporter.reportJudgeTypeResult(false)
        try {
            //打印日志
            UpgradeLogger.logJump(true)
            //上报数据
            UpgradeReporter.reportJumpToBrowserRequest()
            // A successful jump is logged and reported before the intent is built. Any exception
            // here or at the start, for example when no app handles the URL, is caught and logged
            // as a failed jump with its text.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With a null activity nothing is opened, but the jump has already been logged as
            // successful.
            activity?.startActivity(intent)
        } catch (e: Exception) {
            //打印日志
            UpgradeLogger.logJump(false, e.toString())
        }
    }

    /**
     * Tries the TapTap store update and returns true only when it started without an exception.
     * The caller then skips its own download.
     */
    fun checkTapTapChannelUpgrade(activity: Activity?, urlType: Int?, forceUpdate: Int?) : Boolean {

        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        val sdkConfig = mainInternalService!!.sdkConfig

        val rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi::class.java)
        // If RocketCn has no IRocketCnApi component, the channel becomes null and the TapTap path
        // is never taken.
        val edLinkChannel = rocketCnApi?.getChannel(activity)

        // All four conditions must hold. For example, channelOp "bsdk", channel "taptap" and
        // urlType 2 pass, while urlType 1 or a null urlType fall through and return false.
        if (sdkConfig.channelOp == "bsdk" && edLinkChannel == "taptap" && urlType!=null && urlType == 2) {
            try {
                UpgradeReporter.reportTapsdkJumpRequest(1)
                // A null activity throws at !!. The catch below turns that into false, so the
                // normal download path runs instead.
                TapTapUpdate.updateGame(activity!!, UpdateCallback(forceUpdate, activity))
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        return false
    }

    /**
     * Receives the TapTap update outcome and reports it. Holding forceUpdate lets a failed forced
     * update stop the app.
     */
    private class UpdateCallback(val forceUpdate: Int?, val activity: Activity) :TapTapUpdateCallback {

        override fun onUpdateResult(updateResultCode: Int, info: String?) {
            // Both error codes are handled the same way. The in-progress and finished codes are
            // both reported with 1, and any other code is ignored.
            when (updateResultCode) {
                TapTapUpdateCallback.UPDATE_ERROR,
                TapTapUpdateCallback.UPDATE_UNKNOWN_ERROR -> {

                    if (forceUpdate != null && forceUpdate == 1) {
                        // For a forced update (forceUpdate 1) the process exits here, so the
                        // report on the next line runs only for optional updates.
                        System.exit(0)
                    }
                    UpgradeReporter.reportTapsdkJumpRequest(0)
                }
                // An update that is still in progress is reported the same as a finished one.
                TapTapUpdateCallback.UPDATE_IN_PRGRESS,
                TapTapUpdateCallback.UPDATE_FINISH -> {
                    UpgradeReporter.reportTapsdkJumpRequest(1)
                }
                else -> {}
            }
        }

    }
}
