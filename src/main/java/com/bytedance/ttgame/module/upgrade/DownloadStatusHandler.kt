/*
 * Reacts to a click on the download-result dialog according to the download status captured at
 * construction. invoke runs the PatchProxy check and hands off to handleDownloadStatus. On success
 * it installs the downloaded task. On failure it dismisses the dialog and restarts the flow of the
 * active upgrade version. On lack of storage it dismisses the dialog and, for one error code,
 * finishes the service's context. Statuses other than these three do nothing.
 */
package com.bytedance.ttgame.module.upgrade

import android.util.Log
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.appdownloader.AppDownloader
import gsdk.impl.upgrade.DEFAULT.Engine
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger

internal class DownloadStatusHandler(
    private val status: Int,
    private val service: UpgradeService,
    private val taskId: Int,
    private val errorCode: Int
) : ((View, UpgradeDialog) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: View, p2: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(p1, p2), this, quickRedirect, false, "5ef826a588d020017b8f43503a5e29d8") != null) {
            return
        }
        handleDownloadStatus(p1, p2)
    }

    private fun handleDownloadStatus(view: View, dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(view, dialog), this, quickRedirect, false, "858c31081b536ed80898abd49a9cbc07") != null) {
            return
        }
        when (status) {
            AppDownloader.STATUS_SUCCESS -> {
                // taskId identifies the finished download for Engine.installApk, and the install
                // is logged only after that call returns.
                Engine.installApk(service.mContext, taskId)
                Log.i("Upgrade_V2", "DOWNLOAD_STATUS_SUCCESS installAPK taskId is:$taskId")
                UpgradeLogger.logInstall(taskId)
            }
            AppDownloader.STATUS_FAILED -> {
                Log.i("Upgrade_V2", "DOWNLOAD_STATUS_FAILED")
                dialog.dismiss()
                // V1 is checked first, so when both flags are set only checkSettingsConfig runs.
                // With neither flag set, the dialog is only dismissed.
                when {
                    service.useUpgradeV1 -> {
                        service.checkSettingsConfig()
                    }
                    service.useUpgradeV2 -> {
                        service.realStartDownloadV2()
                    }
                }
            }
            AppDownloader.STATUS_NO_SPACE -> {
                Log.i("Upgrade_V2", "DOWNLOAD_STATUS_NOT_SPACE")
                dialog.dismiss()
                if (errorCode == 1) {
                    service.mContext.finish()
                }
            }
        }
    }
}
