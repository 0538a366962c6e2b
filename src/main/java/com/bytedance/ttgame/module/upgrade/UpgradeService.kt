/*
 * Keeps one upgrade run's state on the service: the activity, the stored check response, whether
 * the active download is V2, the downloader's task id and its start time. The start functions set
 * the activity and the response first, then pass a start step to whenNetAllows, whose dialogs and
 * starts all read that activity. Each download start obtains a progress dialog and adds a download
 * task whose listener feeds updateDownloadDialog. That function reads the same task id and V2 flag
 * to pick the button's handler once the download ends.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.text.format.Formatter
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import com.taptap.sdk.update.TapTapUpdate
import gsdk.impl.upgrade.DEFAULT.AppVersionInfo
import gsdk.impl.upgrade.DEFAULT.ClickType
import gsdk.impl.upgrade.DEFAULT.ThanosSupport
import gsdk.impl.upgrade.DEFAULT.UpgradeDownloadInfo
import gsdk.impl.upgrade.DEFAULT.UpgradeReporter
import gsdk.impl.upgrade.DEFAULT.UpgradeResponse
import gsdk.impl.upgrade.DEFAULT.showNotNetDialog
import gsdk.impl.upgrade.DEFAULT.showNotWifiDialog
import kotlin.jvm.internal.Ref

/**
 * Runs the upgrade a check found: after the network allows it (no network: a notice; mobile
 * data: the player confirms), the package is downloaded with a progress dialog (or the game's
 * own UI) whose button then installs, retries or closes. A V2 release that is a web page opens it;
 * a V2 pre-download is the update engine's: it fetches the package into its cache, or installs it
 * from there once the pre-download has finished.
 */
class UpgradeService : BaseUpgradeService() {
    /**
     * JvmField exposes this as a plain Java field, which is how the proxy reaches it as
     * proxy.moduleApiMonitor for its enter and exit reports.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /** The activity the upgrade runs in. */
    lateinit var mContext: Activity

    /** The game's own download UI, when it set one. */
    val mCustomUI: ICustomDialogUI?
        get() = mICustomDialogUI

    /**
     * Id the downloader returned for the latest task; a new download overwrites it, and the
     * final-status handling reads it to find the file or to pass to DownloadStatusHandler.
     */
    private var taskId = 0
    /**
     * Set false by the V1 start and true by the V2 start; only a true value lets the update engine
     * install the finished file.
     */
    private var downloadingV2 = false
    /**
     * Milliseconds at download start; reportDownloadFinish subtracts it from the current time to
     * get the duration.
     */
    private var downloadStart = 0L

    override fun startUpgrade(activity: Activity, data: UpgradeCheckResponse.Data, ui: ICustomDialogUI?) {
        // Set before whenNetAllows, which reads mContext; lateinit would throw
        // UninitializedPropertyAccessException if any path read it first.
        mContext = activity
        checkResponse = data
        // The lambda runs at once only when the network is neither none nor mobile; on mobile data
        // the listener, given this service, handles the player's choice.
        whenNetAllows("v1", CheckSettingsConfirmListener(this)) { checkSettingsConfig() }
    }

    override fun startUpgradeV2(activity: Activity, result: UpgradeResponse.CheckResponseV2, ui: ICustomDialogUI?) {
        mContext = activity
        checkResponseV2 = result
        useUpgradeV2 = true
        // The !! makes a missing main service throw NullPointerException here, before any branch
        // is chosen.
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        // Checked in order: urlType 2 on a bsdk channel whose channel is taptap, then urlType 3,
        // then a pre-download, and only then a normal download. A missing IRocketCnApi makes
        // getChannel null, so this first branch is skipped.
        if (result.urlType == 2 && sdkConfig.isBsdkChannel &&
            ModuleManager.getService(IRocketCnApi::class.java)?.getChannel(activity) == "taptap") {
            // CancelCallback gets forceUpdate and the activity; this path sets no download state.
            TapTapUpdate.updateGame(activity, CancelCallback(result.forceUpdate, activity))
            return
        }
        if (result.urlType == 3) {
            jumpToH5(activity, result.url.orEmpty())
            return
        }
        val thanos = ModuleManager.getService(IThanosService::class.java)
        // Without the engine service a pre-download response falls through to the normal download
        // below.
        if (result.preDownload && thanos != null) {
            val info = convertUpgradeInfoWrapper(result)
            // A finished pre-download goes to installPreDownload with true; an unfinished one is
            // handed to the engine with null callbacks and false as the last argument.
            if (preDownloadFinished) installPreDownload(activity, info, true) else thanos.startUpgradeForOwnRuleV2(info, null, false)
            return
        }
        whenNetAllows("v2", RealStartDownloadConfirmListener(this)) { realStartDownloadV2() }
    }

    /** The engine runs the upgrade in its own UI; without it, the download dialog does. */
    override fun startUpgradeV2WithCustomUI(
        activity: Activity,
        result: UpgradeResponse.CheckResponseV2,
        useSubProcess: Boolean,
    ) {
        mContext = activity
        checkResponseV2 = result
        useUpgradeV2 = true
        val thanos = ModuleManager.getService(IThanosService::class.java)
        // With the engine present no network check runs here and no callbacks are given; only the
        // fallback download asks about the network.
        if (thanos != null) {
            thanos.startUpgradeForOwnRuleV2(convertUpgradeInfoWrapper(result), null)
        } else {
            whenNetAllows("v2_custom", RealStartDownloadConfirmListener(this)) { realStartDownloadV2() }
        }
    }

    /** A finished pre-download is installed by the engine; an unfinished one it downloads first. */
    override fun installPreDownload(ctx: Activity, upgradeInfoWrapper: UpgradeInfoWrapper, preDownloadFinished: Boolean) {
        // Returns with no effect when no engine service is registered, whatever
        // preDownloadFinished says.
        val thanos = ModuleManager.getService(IThanosService::class.java) ?: return
        // Builds a new wrapper from the given one with its effective mode set to
        // EFFECTIVE_IMMEDIATELY, and passes the finished flag on to the engine.
        thanos.startUpgradeForOwnRule(
            UpgradeInfoWrapper.Builder(upgradeInfoWrapper).effectiveMode(UpgradeInfoWrapper.EffectiveMode.EFFECTIVE_IMMEDIATELY).build(),
            null, preDownloadFinished,
        )
    }

    /**
     * NET_NONE shows a notice whose callback does nothing, so start never runs and the upgrade
     * waits for another start call. NET_MOBILE lets onMobileConfirm decide, and every other state
     * starts at once. The !! throws when IRocketCnApi is not registered.
     */
    private fun whenNetAllows(scene: String, onMobileConfirm: (ClickType, android.content.DialogInterface) -> Unit, start: () -> Unit) {
        when (ModuleManager.getService(IRocketCnApi::class.java)!!.getCurrentNetState(mContext)) {
            IRocketCnApi.NET_NONE -> showNotNetDialog(mContext, scene) { }
            IRocketCnApi.NET_MOBILE -> showNotWifiDialog(mContext, scene, onMobileConfirm)
            else -> start()
        }
    }

    /** Starts (or restarts) the V1 download, once the network allows it. */
    fun checkSettingsConfig() {
        val data = checkResponse
        // Clears the V2 flag so that, when the download ends, DownloadStatusHandler rather than
        // the engine handles the button.
        downloadingV2 = false
        val dialog = downloadDialog()
        // A null URL becomes an empty string; urlType is only forwarded to the start report.
        download(data.url.orEmpty(), data.version, data.urlType, DownloadProgressCallback(mCustomUI, this, dialog, data))
    }

    /** Starts (or restarts) the V2 download of the stored check result. */
    fun realStartDownloadV2() {
        val result = checkResponseV2
        // Sets the V2 flag that lets updateDownloadDialog hand a finished file to the engine.
        downloadingV2 = true
        val dialog = downloadDialog()
        // The version for the file name and the report is taken from apkInfo.versionName.
        download(result.url.orEmpty(), result.apkInfo.versionName, result.urlType,
            DownloadProgressRuleCallback(mCustomUI, this, dialog, result))
    }

    private fun downloadDialog(): UpgradeDialog {
        // Each start resets the tip to the downloading text with 0 as its progress.
        val dialog = UpgradeDialog.getOrCreate(mContext, "download")
            .setContentLayout(R.layout.dialog_upgrade_download)
            .setDismissible(false)
            .setContentText(R.id.tv_tip, mContext.getString(R.string.gsdk_upgrade_downloading, 0))
        // With a custom UI the dialog is built and updated but never shown, so its views still
        // receive progress and the button handler.
        if (mCustomUI == null) {
            dialog.show()
        }
        return dialog
    }

    private fun download(url: String, version: String?, urlType: Int, listener: (Int, Long, Long, Int) -> Unit) {
        // Reports the installed version, the target version, the URL and urlType as text before
        // the task is added.
        UpgradeReporter.reportDownloadStart(AppVersionInfo.versionName(mContext), version, url, urlType.toString())
        downloadStart = System.currentTimeMillis()
        // File name example: version 1.2.0 gives upgrade-1.2.0.apk, and a null version gives
        // upgrade-latest.apk.
        val builder = AppTaskBuilder(mContext, url, "upgrade-${version ?: "latest"}.apk").listener(listener)
        // Runs on the builder before addDownloadTask, so its settings are in place when the task
        // is created.
        DownloadSettingConfigurer(builder)
        taskId = AppDownloader.getInstance().addDownloadTask(builder)
    }

    /**
     * Draws the download's progress; a final status (3 done, 4 failed, 5 no space) gets its text,
     * its tips and the button that acts on it. With the engine, a V2 package is installed by it.
     */
    fun updateDownloadDialog(dialog: UpgradeDialog, status: Int, current: Long, total: Long, progress: Int, forceUpdate: Int) {
        // The bar is set for every status, final ones included, before any early return; a missing
        // bar is skipped by the safe call.
        dialog.findViewById<ProgressBar>(R.id.pb_download)?.progress = progress
        // While downloading, only the percent text changes; no report is sent and the button is
        // left as it was.
        if (status == AppDownloader.STATUS_DOWNLOADING) {
            dialog.setContentText(R.id.tv_tip, mContext.getString(R.string.gsdk_upgrade_downloading, progress))
            return
        }
        // Any status other than downloading counts as an end: success reports 1, and every other
        // status reports failure with itself as the error code.
        reportDownloadFinish(status == AppDownloader.STATUS_SUCCESS, status)
        // Success reuses the downloading text with the final progress and the install label;
        // failure shows retry; every other final status, no space included, takes the no-space
        // text and the ok label.
        val (tip, button) = when (status) {
            AppDownloader.STATUS_SUCCESS -> R.string.gsdk_upgrade_downloading to R.string.gsdk_upgrade_install
            AppDownloader.STATUS_FAILED -> R.string.gsdk_upgrade_download_failed to R.string.gsdk_upgrade_retry
            else -> R.string.gsdk_upgrade_no_space to R.string.gsdk_upgrade_ok
        }
        dialog.setContentText(R.id.tv_tip, mContext.getString(tip, progress))
        // A shared holder the tip actions keep and read later; it stays empty for success and for
        // any status other than failed and no space.
        val tips = Ref.ObjectRef<String>()
        when (status) {
            AppDownloader.STATUS_FAILED -> {
                tips.element = mContext.getString(R.string.gsdk_upgrade_failed_tips)
                dialog.applyExtension(ShowMoreTipsRetryAction(tips, dialog))
            }
            AppDownloader.STATUS_NO_SPACE -> {
                // The space shown is the download's total size, formatted by
                // Formatter.formatFileSize.
                tips.element = mContext.getString(R.string.gsdk_upgrade_no_space_tips, Formatter.formatFileSize(mContext, total))
                dialog.applyExtension(ShowMoreTipsAction(tips, dialog))
            }
        }
        dialog.findViewById<TextView>(R.id.btn_confirm).apply {
            visibility = android.view.View.VISIBLE
            setText(button)
        }
        // The engine installs only for a V2 download when ThanosSupport reports support and the
        // status is not no space; a V1 download or no space always goes to DownloadStatusHandler.
        val engineInstalls = downloadingV2 && ThanosSupport.isSupported() && status != AppDownloader.STATUS_NO_SPACE
        if (engineInstalls) {
            val file = AppDownloader.getInstance().getDownloadedFile(taskId)?.path.orEmpty()
            // Traced: a failed V2 download gives action 0, a finished full package gives 14, and a
            // finished patch gives 12, each with the downloaded file's path, or an empty path when
            // the downloader has none.
            val action = when {
                status != AppDownloader.STATUS_SUCCESS -> 0
                checkResponseV2.patchType == UpgradeInfoWrapper.ApkType.PACK_TYPE_FULL -> 14
                else -> 12
            }
            dialog.setClickListener(R.id.btn_confirm, ThanosActionHandler(action, this, file))
        } else {
            // The handler gets the final status, the latest task id and forceUpdate to act on.
            dialog.setClickListener(R.id.btn_confirm, DownloadStatusHandler(status, this, taskId, forceUpdate))
        }
    }

    /**
     * Duration is milliseconds since the last download started; a failed or no-space end sends
     * isSuccess 0 and its status as errorCode, and a success sends 1 and 0.
     */
    private fun reportDownloadFinish(success: Boolean, status: Int) {
        UpgradeReporter.reportDownloadFinish(UpgradeDownloadInfo().apply {
            packageVersion = AppVersionInfo.versionName(mContext)
            isSuccess = if (success) 1 else 0
            duration = System.currentTimeMillis() - downloadStart
            errorCode = if (success) 0 else status
        })
    }
}
