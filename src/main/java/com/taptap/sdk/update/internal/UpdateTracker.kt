/*
 * Logs update dialog views and clicks, each tagged with one random id shared across the process.
 */
package com.taptap.sdk.update.internal

import java.util.UUID

/** The update dialogs' views and clicks, under one id for this run of the app. */
object UpdateTracker {
    /**
     * Made once when the object is first used, so it stays the same until the process ends.
     */
    private val sessionId = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    fun trackView(page: String) {
        logInfo("view $page session $sessionId")
    }

    fun trackClick(page: String, button: String) {
        logInfo("click $page/$button session $sessionId")
    }
}
