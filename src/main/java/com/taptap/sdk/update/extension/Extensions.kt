/*
 * Android helpers: delayed main-thread posts, dp-to-pixel conversion, and a session placeholder
 * for URLs.
 */
package com.taptap.sdk.update.extension

import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper

fun runOnMainWithDelay(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/** dp to pixels. */
fun Float.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Adds key={SID} to the URL's query unless it is empty or already has key. */
fun appendSessionPlaceholder(url: String, key: String): String {
    if (url.isEmpty() || Uri.parse(url).getQueryParameter(key) != null) {
        return url
    }
    // Picks the separator from any '?': a url "/p" with key "sid" becomes "/p?sid={SID}", and
    // "/p?a=1" becomes "/p?a=1&sid={SID}".
    return url + (if (url.contains('?')) "&" else "?") + "$key={SID}"
}
