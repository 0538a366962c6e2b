/*
 * Forwards download progress for an upgrade rule given as a CheckResponseV2. invoke runs the
 * PatchProxy check and then calls updateDownloadProgress. The optional custom UI receives current,
 * total and progress when it is non-null. The built-in UpgradeDialog is redrawn only when
 * UpgradeService holds no custom UI, and that redraw takes forceUpdate from the rule.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.upgrade.DEFAULT.UpgradeResponse
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger

internal class DownloadProgressRuleCallback(
    private val ui: ICustomDialogUI?,
    private val service: UpgradeService,
    private val dialog: UpgradeDialog,
    private val rule: UpgradeResponse.CheckResponseV2
) : ((Int, Long, Long, Int) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: Int, p2: Long, p3: Long, p4: Int) {
        if (PatchProxy.proxy(arrayOf(p1, p2, p3, p4), this, quickRedirect, false, "25fb2c2f7d0872af27c2c50c23d30800") != null) {
            return
        }
        updateDownloadProgress(p1, p2, p3, p4)
    }

    private fun updateDownloadProgress(status: Int, current: Long, total: Long, progress: Int) {
        if (PatchProxy.proxy(arrayOf(status, current, total, progress), this, quickRedirect, false, "8188607468257ffa1db4ea79dd37dba8") != null) {
            return
        }
        // A null ui skips this step, and the custom UI never sees status.
        ui?.downloadUpdate(current, total, progress)
        if (service.mCustomUI == null) {
            UpgradeLogger.setUseCustomUi(false)
            // rule.forceUpdate is read again on each progress call, not once at construction.
            service.updateDownloadDialog(dialog, status, current, total, progress, rule.forceUpdate)
        }
    }
}
