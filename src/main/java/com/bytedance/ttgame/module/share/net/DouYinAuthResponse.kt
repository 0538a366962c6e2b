/*
 * Auth response holding a nullable DYAuthInfo payload, a numeric code and an optional message.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep

@Keep
data class  DouYinAuthResponse(var data: DYAuthInfo?,var code: Int,var message: String?)
