// Stand-in for the TapTap store SDK's kit: the context its modules run in, set when one starts.
package com.taptap.sdk.kit.internal

import android.content.Context

object TapTapKit {
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun isInitialized() = context != null

    fun getContext(): Context = context ?: throw IllegalStateException("TapTap kit not initialised")
}
