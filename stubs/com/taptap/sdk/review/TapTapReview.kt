// Stand-in for the TapTap store SDK's review: opens the game's review page in the store app.
package com.taptap.sdk.review

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.core.TapTapSdk

object TapTapReview {
    /** Throws when the SDK is not initialised or the store app is not installed. */
    @JvmStatic
    fun openReview() {
        val context = TapTapSdk.context ?: throw IllegalStateException("TapTap SDK not initialised")
        check(TapTapSdk.isStoreInstalled(context)) { "TapTap not installed" }
        val clientId = TapTapSdk.options?.clientId.orEmpty()
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/review?client_id=$clientId"))
                .setPackage(TapTapSdk.STORE_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
