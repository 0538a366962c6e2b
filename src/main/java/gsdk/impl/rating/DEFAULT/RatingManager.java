/*
 * Shows one rating dialog at a time whose confirm button opens the package's market page, and
 * reports its showing and dismissal to an optional callback.
 */
package gsdk.impl.rating.DEFAULT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;

/** The older rating view: a dialog that opens the game's page in the market. */
public class RatingManager {
    private AlertDialog dialog;

    public void show(Activity activity, IRatingViewCallback callback) {
        // Closing an earlier dialog first fires that dialog's own dismiss listener, so its
        // callback still gets onDismiss.
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, (d, which) -> activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Runs for every way the dialog closes, button, back or dismiss(), so onDismiss follows
        // each show.
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onShow();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
