/*
 * Routes clicks on the upgrade confirmation dialog to BaseUpgradeService: confirm starts the
 * upgrade with the response data, cancel cancels it, and other click types are ignored. As a
 * Function2 it can be passed wherever a (ClickType, DialogInterface?) -> Unit lambda is expected.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import gsdk.impl.upgrade.DEFAULT.ClickType
import gsdk.impl.upgrade.DEFAULT.UpgradeReporter

/**
 * 升级確認对话框回调
 */
class ConfirmClickListener(
    private val data: UpgradeCheckResponse.Data,
    private val upgradeService: BaseUpgradeService,
    private val activity: Activity
) :
    Function2<ClickType, DialogInterface?, Unit> {

    override fun invoke(clickType: ClickType, dialog: DialogInterface?) =
        handleClick(clickType, dialog)

    private fun handleClick(clickType: ClickType, dialog: DialogInterface?) {
        when (clickType) {
            ClickType.CONFIRM -> {
                // Stamped before startUpgrade so the data carries the service's channel when the
                // upgrade begins.
                data.channelId = upgradeService.channel
                upgradeService.startUpgrade(activity, data)
                // The quit event is reported only when the check response's forceUpdate is not 1.
                if (upgradeService.checkResponse.forceUpdate != 1) {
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
