/*
 * Starts the update module by initialising the kit and keeping the SDK options, and reads the
 * backend base URL from the main SDK service for update requests.
 */
package com.taptap.sdk.update.internal

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit

/** The update module's start: the kit gets the context; checks go to the SDK config's backend. */
internal object TapUpdateInternal {
    /**
     * Volatile so options set by init on one thread are seen by others; null until init runs.
     */
    @Volatile
    var options: TapTapSdkOptions? = null
        private set

    fun init(context: Context, options: TapTapSdkOptions) {
        TapTapKit.init(context)
        this.options = options
        logDebug("update module started")
    }

    fun serverUrl(): String = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.baseUrl
}
