/*
 * Maps an action code to what a click in the upgrade dialog does. invoke runs the PatchProxy
 * check, then handleThanosAction calls the Thanos service fetched from ModuleManager for codes 12
 * and 14. Any other code dismisses the dialog and restarts the version-two download through
 * UpgradeService.
 */
package com.bytedance.ttgame.module.upgrade

import android.view.View
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ThanosActionHandler(
    private val action: Int,
    private val service: UpgradeService,
    private val message: String
) : ((View, UpgradeDialog) -> Unit) {

    companion object {
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: View, p2: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(p1, p2), this, quickRedirect, false, "1ffbcb9ecf17f2839008af7bc0a3af26") != null) {
            return
        }
        handleThanosAction(p1, p2)
    }

    private fun handleThanosAction(view: View, dialog: UpgradeDialog) {
        if (PatchProxy.proxy(arrayOf(view, dialog), this, quickRedirect, false, "83a8c5adea3e13fa83586c865d4587dd") != null) {
            return
        }
        when (action) {
            12 -> {
                // If ModuleManager has no Thanos service, the ?. call skips the work. Unlike the
                // else branch, neither code 12 nor code 14 dismisses the dialog.
                ModuleManager.getService(IThanosService::class.java)?.restartAppV2()
            }
            14 -> {
                // message is passed through unchanged to overwriteInstallV2.
                ModuleManager.getService(IThanosService::class.java)?.overwriteInstallV2(message)
            }
            else -> {
                dialog.dismiss()
                service.realStartDownloadV2()
            }
        }
    }
}
