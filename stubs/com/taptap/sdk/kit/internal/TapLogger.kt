// Stand-in for the TapTap store SDK's kit: its log, written to the Android log.
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    fun logd(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun loge(tag: String, msg: String?, t: Throwable) {
        Log.e(tag, msg, t)
    }
}
