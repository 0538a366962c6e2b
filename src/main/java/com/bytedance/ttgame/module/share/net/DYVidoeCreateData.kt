/*
 * Gson model for a video create response; errorCode defaults to 0 when not given, and item_id maps
 * to itemId.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DYVidoeCreateData(
        @SerializedName("description") var description: String?,
        @SerializedName("error_code") var errorCode: Int = 0,
        @SerializedName("item_id") var itemId: String?)
