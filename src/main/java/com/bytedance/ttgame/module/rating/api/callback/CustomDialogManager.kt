/*
 * Keeps one shared instance that holds the callback installed by ICustomRatingDialog.createView,
 * so the game can fetch it and forward its button clicks.
 */
package com.bytedance.ttgame.module.rating.api.callback

/** Hands the game the callback of the custom rating UI that is showing. */
class CustomDialogManager {
    var iPraiseDialogCallback: IRatingDialogCallback? = null

    companion object {
        private val instance = CustomDialogManager()

        fun getInstance(): CustomDialogManager = instance
    }
}
