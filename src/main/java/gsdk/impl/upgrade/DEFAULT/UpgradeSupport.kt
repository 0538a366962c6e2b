/*
 * Small lookups for the upgrade flow: whether the hot-update service is registered, the running
 * package's version, the top activity from the lifecycle service, a download URL check and an
 * install hand-off to AppDownloader.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.webkit.URLUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.ss.android.socialbase.appdownloader.AppDownloader

/** Whether the hot-update engine is in the app. */
object ThanosSupport {
    @JvmStatic
    fun isSupported(): Boolean = ModuleManager.getService(IThanosService::class.java) != null
}

object UpgradeUtils {
    /** The engine's process is ended after a check that does not hand it a task. */
    @JvmStatic
    fun shouldKillHunterProcess(): Boolean = ThanosSupport.isSupported()
}

/** The running package's version. */
object AppVersionInfo {
    @JvmStatic
    fun versionCode(activity: Activity): Int =
        activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toInt()

    @JvmStatic
    fun versionName(activity: Activity): String? =
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
}

object TopActivityHolder {
    @JvmStatic
    fun currentActivity(): Activity? = ModuleManager.getService(ILifecycleService::class.java)?.topActivity?.get()
}

object DownloadUrlChecker {
    /** An http(s) URL with a host. */
    @JvmStatic
    fun isUrlValid(activity: Activity?, url: String?): Boolean =
        URLUtil.isNetworkUrl(url) && !android.net.Uri.parse(url).host.isNullOrEmpty()
}

/** Installs what the download engine fetched. */
object Engine {
    @JvmStatic
    fun installApk(activity: Activity, taskId: Int) {
        AppDownloader.getInstance().installApk(activity, taskId)
    }
}
