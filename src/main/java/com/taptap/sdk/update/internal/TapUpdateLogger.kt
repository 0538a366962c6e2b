package com.taptap.sdk.update.internal

import com.taptap.sdk.kit.internal.TapLogger

/**
 * 内部日志通道
 */

const val LOGGER_TAG = "TapUpdateLog"

/**
 * DEBUG LEVEL LOG
 */
internal fun logDebug(msg: String) {
    TapLogger.logd(LOGGER_TAG, msg)
}


/**
 * INFO LEVEL LOG
 */
internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

/**
 * ERROR LEVEL LOG
 */
internal fun logError(msg: String?, t: Throwable) {
    // msg may be null; the throwable is always forwarded under the shared tag.
    TapLogger.loge(LOGGER_TAG, msg, t)
}
