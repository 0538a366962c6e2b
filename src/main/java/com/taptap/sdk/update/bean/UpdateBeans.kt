/*
 * Store reply beans for kotlinx.serialization; every field has a default, so a key missing from
 * the JSON decodes to an empty string or 0.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The release that must be installed. releaseTime: seconds since the epoch. */
@Serializable
data class ForceUpdateInfo(
    @SerialName("version_name") val versionName: String = "",
    @SerialName("release_time") val releaseTime: Long = 0,
    @SerialName("whats_new") val whatsNew: String = "",
)

/**
 * url is a var, unlike the other fields, so it can be replaced after decoding.
 */
@Serializable
data class UpdateDownloadInfo(
    @SerialName("version_name") val versionName: String = "",
    @SerialName("url") var url: String = "",
)

/** A link the store shows beside the update. */
@Serializable
data class UpdateFuncLink(
    @SerialName("title") val title: String = "",
    @SerialName("url") val url: String = "",
)
