/*
 * Forwards the download progress of an upgrade described by UpgradeCheckResponse.Data to whichever
 * UI is active. invoke runs the PatchProxy check and then passes status, current, total and
 * progress to updateDownloadProgress. The optional custom UI gets current, total and progress
 * whenever it is non-null. The built-in UpgradeDialog is refreshed only when the service has no
 * custom UI set.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger

internal class DownloadProgressCallback(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val data: UpgradeCheckResponse.Data
) : ((Int, Long, Long, Int) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: Int, p2: Long, p3: Long, p4: Int) {
        if (PatchProxy.proxy(arrayOf(p1, p2, p3, p4), this, quickRedirect, false, "2538040dde9cddffaeb0a85da8705cad") != null) {
            return
        }
        updateDownloadProgress(p1, p2, p3, p4)
    }

    private fun updateDownloadProgress(status: Int, current: Long, total: Long, progress: Int) {
        if (PatchProxy.proxy(arrayOf(status, current, total, progress), this, quickRedirect, false, "7955a3c9dd7e3e254b3807c424d6e8e8") != null) {
            return
        }
        // A null ui skips this step, and status is never passed to the custom UI.
        ui?.downloadUpdate(current, total, progress)
        if (service.mCustomUI == null) {
            UpgradeLogger.setUseCustomUi(false)
            // forceUpdate is read from the captured Data on every call and sent along with each
            // dialog refresh.
            service.updateDownloadDialog(dialog, status, current, total, progress, data.forceUpdate)
        }
    }
}
