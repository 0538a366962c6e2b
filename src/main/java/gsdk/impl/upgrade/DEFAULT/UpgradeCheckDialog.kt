/*
 * Shows the upgrade-check prompt for an activity and passes each user choice to a caller-supplied
 * callback as a ClickType together with the dialog. The two entry points take different response
 * types but set up the same layout in the same way. A forceUpdate of 0 keeps the dialog
 * dismissible, while 1 relabels the cancel button as exit and finishes the activity after cancel.
 * They differ only on confirm: showCheckDialog closes the dialog only when closeOnConfirm is 1,
 * while showDataCheckDialog always closes it. The callback runs before any dismiss or finish, so
 * it sees the dialog still open.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

object UpgradeCheckDialog {

    @JvmStatic
    fun showCheckDialog(
        activity: Activity,
        result: UpgradeResponse.CheckResponseV2,
        clickCallback: (ClickType, DialogInterface?) -> Unit
    ) {
        val dialog = UpgradeDialog.getOrCreate(activity, "check").apply {
            setContentLayout(R.layout.dialog_upgrade_check)
            // Any forceUpdate other than 0 blocks dismissal, but only exactly 1 also relabels
            // cancel and finishes the activity. A value of 2, for example, gives a non-dismissible
            // dialog whose cancel button just closes it.
            setDismissible(result.forceUpdate == 0)
            setContentText(R.id.tv_tip, result.text)

            if (result.forceUpdate == 1) {
                setContentText(R.id.btn_cancel, activity.getString(R.string.gsdk_upgrade_exit))
            }

            setClickListener(R.id.btn_cancel) { _, dialog ->
                clickCallback(ClickType.CANCEL, dialog)
                dialog.dismiss()
                if (result.forceUpdate == 1) {
                    activity.finish()
                }
            }
            setClickListener(R.id.btn_confirm) { _, dialog ->
                clickCallback(ClickType.CONFIRM, dialog)
                // With closeOnConfirm 0 the dialog stays up after confirm, so the callback has to
                // close it or move on itself.
                if (result.closeOnConfirm == 1) {
                    dialog.dismiss()
                }
            }

            // A cancel that does not come from a button is also reported as CANCEL, so the caller
            // handles it like the cancel button.
            setListener(object : UpgradeDialog.DialogListener {
                override fun onCancel(dialog: DialogInterface?) {
                    super.onCancel(dialog)
                    clickCallback(ClickType.CANCEL, dialog)
                }
            })
        }

        dialog.show()
    }

    @JvmStatic
    fun showDataCheckDialog(
        activity: Activity,
        result: UpgradeCheckResponse.Data,
        clickCallback: (ClickType, DialogInterface?) -> Unit
    ) {
        val dialog = UpgradeDialog.getOrCreate(activity, "check").apply {
            setContentLayout(R.layout.dialog_upgrade_check)
            setDismissible(result.forceUpdate == 0)
            setContentText(R.id.tv_tip, result.text)

            if (result.forceUpdate == 1) {
                setContentText(R.id.btn_cancel, activity.getString(R.string.gsdk_upgrade_exit))
            }

            setClickListener(R.id.btn_cancel) { _, dialog ->
                clickCallback(ClickType.CANCEL, dialog)
                dialog.dismiss()
                if (result.forceUpdate == 1) {
                    activity.finish()
                }
            }
            setClickListener(R.id.btn_confirm) { _, dialog ->
                clickCallback(ClickType.CONFIRM, dialog)
                // Unlike showCheckDialog, confirm here always closes the dialog, whatever the
                // response says.
                dialog.dismiss()
            }

            setListener(object : UpgradeDialog.DialogListener {
                override fun onCancel(dialog: DialogInterface?) {
                    super.onCancel(dialog)
                    clickCallback(ClickType.CANCEL, dialog)
                }
            })
        }

        dialog.show()
    }
}
