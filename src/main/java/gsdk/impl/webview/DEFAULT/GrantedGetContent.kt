/*
 * Uses the system get-content picker for a MIME type and adds read and write uri grant flags to
 * its intent.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class GrantedGetContent : ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent {
        return super.createIntent(context, input).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
    }
}
