/*
 * Restarts the version-two download when the user confirms a dialog. invoke runs the PatchProxy
 * check, then onConfirmClick calls realStartDownloadV2 on UpgradeService for a CONFIRM click.
 */
package com.bytedance.ttgame.module.upgrade

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.upgrade.DEFAULT.ClickType

internal class RealStartDownloadConfirmListener(
    private val service: UpgradeService
) : ((ClickType, DialogInterface) -> Unit) {

    companion object {
        /**
         * All instances share this one redirect slot, and both methods check it.
         */
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: ClickType, p2: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(p1, p2), this, quickRedirect, false, "fe23fdd1693cbcc8a7af296e5d73657a") != null) {
            return
        }
        onConfirmClick(p1, p2)
    }

    private fun onConfirmClick(clickType: ClickType, dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(clickType, dialog), this, quickRedirect, false, "dae86d36d6bd002d5db68185c96878e3") != null) {
            return
        }
        // Any other ClickType returns without calling the service.
        when (clickType) {
            ClickType.CONFIRM -> {
                service.realStartDownloadV2()
            }
        }
    }
}
