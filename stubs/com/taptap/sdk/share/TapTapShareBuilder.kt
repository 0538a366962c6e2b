// Stand-in for the TapTap store SDK's share: builds a share to the store app and starts it there.
// share answers 0 when the store app took the share, -1 when it is not installed.
package com.taptap.sdk.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.core.TapTapSdk

class TapTapShareBuilder {
    private var title: String? = null
    private var contents: String? = null
    private var hashtagIds: String? = null
    private var groupLabelId: String? = null
    private var failUrl: String? = null
    private var footerImages: ArrayList<Uri> = ArrayList()

    fun addTitle(title: String?) = apply { this.title = title }

    fun addContents(contents: String?) = apply { this.contents = contents }

    /** Comma-separated hashtag ids. */
    fun addHashtagIds(hashtagIds: String?) = apply { this.hashtagIds = hashtagIds }

    fun addGroupLabelId(groupLabelId: String?) = apply { this.groupLabelId = groupLabelId }

    fun addFailUrl(failUrl: String?) = apply { this.failUrl = failUrl }

    fun addFooterImageUrls(images: ArrayList<Uri>) = apply { footerImages = images }

    fun build(): Share = Share(this)

    class Share internal constructor(private val builder: TapTapShareBuilder) {
        fun share(activity: Activity): Int {
            if (!TapTapSdk.isStoreInstalled(activity)) {
                return -1
            }
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                .setPackage(TapTapSdk.STORE_PACKAGE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TITLE, builder.title)
                .putExtra(Intent.EXTRA_TEXT, builder.contents)
                .putExtra("hashtag_ids", builder.hashtagIds)
                .putExtra("group_label_id", builder.groupLabelId)
                .putExtra("fail_url", builder.failUrl)
                .putExtra("client_id", TapTapSdk.options?.clientId)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, builder.footerImages)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
            return 0
        }
    }
}
