// Stand-in for the TapTap store SDK's core: init keeps the app context and options for the other
// TapTap stand-ins (share, review, update).
package com.taptap.sdk.core

import android.content.Context
import android.content.pm.PackageManager

enum class TapTapLanguage { AUTO, ZH_HANS, EN }

object TapTapRegion {
    const val CN = 0
    const val GLOBAL = 1
}

class TapTapSdkOptions @JvmOverloads constructor(
    val clientId: String,
    val clientToken: String,
    val region: Int,
    var tapTapLanguage: TapTapLanguage = TapTapLanguage.AUTO,
    var debug: Boolean = false,
) {
    fun setEnableLog(enable: Boolean) {
        debug = enable
    }

    fun setPreferredLanguage(language: TapTapLanguage) {
        tapTapLanguage = language
    }
}

object TapTapSdk {
    const val STORE_PACKAGE = "com.taptap"

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var options: TapTapSdkOptions? = null
        private set

    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions) {
        this.context = context.applicationContext
        this.options = options
    }

    /** Whether the TapTap store app is on the device. */
    fun isStoreInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
