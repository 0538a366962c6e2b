/*
 * Shows the two network warnings of the upgrade flow, no network and not Wi-Fi, as undismissible
 * dialogs whose buttons close them and then tell the caller; each showing is logged with the
 * caller's scene.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R

fun showNotNetDialog(context: Activity, scene: String, clickCallback: (DialogInterface) -> Unit) {
    val notNetDialog = UpgradeDialog.getOrCreate(context, "not_net")
    notNetDialog.setContentLayout(R.layout.dialog_upgrade_not_net)
    // Not dismissible, so leaving the dialog goes through the button listener, which dismisses it
    // before notifying the caller.
    notNetDialog.setDismissible(false)
    notNetDialog.setClickListener(R.id.btn_finish_upgrade) { _, dialog ->
        dialog.dismiss()
        // The callback gets the dialog already dismissed, so it need not close it.
        clickCallback(dialog)
    }
    notNetDialog.show()
    // A scene of "launch" logs "[launch]not_net".
    UpgradeLogger.d("[$scene]not_net")
}

fun showNotWifiDialog(context: Activity, scene: String, clickCallback: (ClickType, DialogInterface) -> Unit) {
    val notWifiDialog = UpgradeDialog.getOrCreate(context, "not_wifi")
    notWifiDialog.setContentLayout(R.layout.dialog_upgrade_check)
    // Shares the check layout and only swaps in the not-Wi-Fi text for the tip.
    notWifiDialog.setContentText(R.id.tv_tip, context.getString(R.string.gsdk_upgrade_not_wifi))
    // Both buttons close the dialog first, then tell the callback which one was pressed via
    // ClickType.
    notWifiDialog.setDismissible(false)
    notWifiDialog.setClickListener(R.id.btn_cancel) { _, dialog ->
        dialog.dismiss()
        clickCallback(ClickType.CANCEL, dialog)
    }
    notWifiDialog.setClickListener(R.id.btn_confirm) { _, dialog ->
        dialog.dismiss()
        clickCallback(ClickType.CONFIRM, dialog)
    }
    notWifiDialog.show()
    UpgradeLogger.d("[$scene]not_wifi")
}
