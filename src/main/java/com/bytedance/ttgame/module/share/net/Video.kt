/*
 * Gson model for video size and id, with the JSON key video_id exposed as vid.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class Video(@SerializedName("height") var height: Int,
                          @SerializedName("video_id") var vid: String?,
                          @SerializedName("width") var width: Int)
