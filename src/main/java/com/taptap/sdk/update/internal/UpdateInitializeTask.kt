/*
 * Startup task that forwards the context and SDK options to TapUpdateInternal.init when the
 * initializer runs it.
 */
package com.taptap.sdk.update.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

internal class UpdateInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapUpdateInternal.init(context, options)
    }
}
