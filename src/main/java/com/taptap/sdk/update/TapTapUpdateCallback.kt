/*
 * Receives force-update outcomes from TapTapUpdate; every method has an empty default, so callers
 * override only what they need.
 */
package com.taptap.sdk.update

/** The outcome of a force-update check; both methods do nothing unless overridden. */
interface TapTapUpdateCallback {
    /** UPDATE_IN_PRGRESS when the update link opens, UPDATE_FINISH after; an error code otherwise. */
    fun onUpdateResult(updateResultCode: Int, info: String?) {}

    /** The player closed the error dialog without retrying. */
    fun onCancel() {}

    companion object {
        const val UPDATE_FINISH = 0
        const val UPDATE_IN_PRGRESS = 1
        const val UPDATE_ERROR = -1
        const val UPDATE_UNKNOWN_ERROR = -2
    }
}
