// Stand-in for the TapTap store SDK's kit: facts of the device and the running package.
package com.taptap.sdk.kit.internal.utils

import android.content.Context

object DeviceUtils {
    fun getPackageVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}
