// Stand-in for the TapTap store SDK's kit: view, date and store helpers.
package com.taptap.sdk.kit.internal.extensions

import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.View
import com.taptap.sdk.kit.internal.TapTapKit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DEBOUNCE_MS = 500L
private const val STORE_PACKAGE = "com.taptap"

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** A click listener that ignores clicks within half a second of the last one it took. */
fun View.setDebounceClickListener(listener: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= DEBOUNCE_MS) {
            last = now
            listener(it)
        }
    }
}

/** Whether the TapTap store app is on the device. */
fun isTapInstalled(): Boolean = try {
    TapTapKit.getContext().packageManager.getPackageInfo(STORE_PACKAGE, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Seconds since the epoch as yyyy-MM-dd. */
fun Long.toDateString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(this * 1000))
