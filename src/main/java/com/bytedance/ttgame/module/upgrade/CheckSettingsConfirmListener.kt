/*
 * Handles a click on an upgrade dialog. invoke runs the PatchProxy check, then onConfirmClick asks
 * UpgradeService to check its settings config, but only when the click is CONFIRM.
 */
package com.bytedance.ttgame.module.upgrade

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.upgrade.DEFAULT.ClickType

internal class CheckSettingsConfirmListener(
    private val service: UpgradeService
) : ((ClickType, DialogInterface) -> Unit) {

    companion object {
        /**
         * Every instance shares this one redirect, and each PatchProxy.proxy call below receives
         * it.
         */
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: ClickType, p2: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(p1, p2), this, quickRedirect, false, "00448bb641bbe50a08db67416034aace") != null) {
            return
        }
        onConfirmClick(p1, p2)
    }

    private fun onConfirmClick(clickType: ClickType, dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(clickType, dialog), this, quickRedirect, false, "2214ea78c5fc2d5d0f4ee26286822e2b") != null) {
            return
        }
        // Any other ClickType falls through this when and does nothing.
        when (clickType) {
            ClickType.CONFIRM -> service.checkSettingsConfig()
        }
    }
}
