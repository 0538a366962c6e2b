/*
 * Holds the decoded force-update response: developer name, update links, download details and
 * update type, with defaults so absent JSON fields still decode. Calling updateSessionId after
 * decoding fills the session placeholder in the update addresses; appInfo is fixed when the object
 * is built.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForceUpdateResult(
    // 强制更新详情
    @SerialName("latest_info")
    val forceUpdateInfo: ForceUpdateInfo = ForceUpdateInfo(),

    // 应用ID
    @SerialName("app_id")
    val appId: Int = 0,

    @SerialName("update_uri")
    var updateUri: String = "",

    @SerialName("update_url")
    var updateUrl: String = "",

    @SerialName("developer_name")
    val developerName: String = "",

    @SerialName("links")
    val links: MutableList<UpdateFuncLink> = arrayListOf(),

    // 下载信息
    @SerialName("download")
    val download: UpdateDownloadInfo = UpdateDownloadInfo(),

    @SerialName("update_type")
    val updateType: Int = 0,
) {
    /**
     * Built once at construction, e.g. developer "A" and version "1.2" give "A 版本号: 1.2".
     */
    val appInfo: String = "$developerName 版本号: ${download.versionName}"

    // Replaces the {SID} placeholder in all update links with the current session id
    fun updateSessionId() {
        // Read once, so all three addresses carry the same session id.
        val sessionId = UpdateTracker.getSessionId()
        // Matching ignores case, so "{sid}" is also replaced; a second call finds nothing left to
        // change.
        updateUrl = updateUrl.replace("{SID}", sessionId, true)
        updateUri = updateUri.replace("{SID}", sessionId, true)
        // This changes the shared download object in place.
        download.url = download.url.replace("{SID}", sessionId, true)
    }
}
