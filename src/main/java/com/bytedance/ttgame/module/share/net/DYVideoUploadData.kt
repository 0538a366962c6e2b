/*
 * Gson model for a video upload response; error_code maps to errorCode, and video holds the nested
 * Video.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DYVideoUploadData(@SerializedName("description") var description: String?,
                                      @SerializedName("error_code") var errorCode: Int,
                                      @SerializedName("video") var video: Video?)
