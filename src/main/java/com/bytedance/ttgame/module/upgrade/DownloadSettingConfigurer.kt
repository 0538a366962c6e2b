/*
 * Applies a download setting stored in the cache service to an AppTaskBuilder. Being a singleton
 * function object, it can be handed to any code that expects a builder configurer. invoke runs the
 * PatchProxy check, then configureDownload reads the cached JSON object under
 * gsdk_upgrade_download_config. It logs that object and passes it to the builder's
 * downloadSetting.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger

internal object DownloadSettingConfigurer : (AppTaskBuilder) -> Unit {

    override fun invoke(p1: AppTaskBuilder) {
        if (PatchProxy.proxy(arrayOf(p1), this, quickRedirect, false, "204756bb52ce8db614425f3f095b6dfa") != null) {
            return
        }
        configureDownload(p1)
    }

    private fun configureDownload(builder: AppTaskBuilder) {
        if (PatchProxy.proxy(arrayOf(builder), this, quickRedirect, false, "24eb7578403f1ec91c8ae88633190845") != null) {
            return
        }
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        val downloadConfig = cacheService?.optJsonObject("gsdk_upgrade_download_config")!!
        // An empty JSON object ({}) leaves the builder untouched and writes no log entry.
        if (downloadConfig.length() != 0) {
            UpgradeLogger.logDownloadSetting(true, downloadConfig.toString())
            builder.downloadSetting(downloadConfig)
        }
    }

    var quickRedirect: ChangeQuickRedirect? = null
}
