// Stand-in for the hot-update engine ("thanos"), which in the real app downloads, patches and
// installs packages in a process of its own. This one runs in the app's process: versions come
// from the installed package, its check dialog shows the given texts, downloads go through the
// download engine into its cache folder (where pre-download state is kept as marker files), and
// install and restart go out as intents.
package com.bytedance.ttgame.module.thanos

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import java.io.File

class Proxy__ThanosService : IThanosService {
    var usesCustomApi = false
        private set
    private var stopped = false
    private var lastOwnRule: UpgradeInfoWrapper? = null

    private val context: Context get() = ModuleManager.appContext!!

    private fun packageInfo() = context.packageManager.getPackageInfo(context.packageName, 0)

    /** The engine's cache folder. */
    fun cacheDir(): File = File(context.cacheDir, "thanos").apply { mkdirs() }

    private fun fileOf(info: UpgradeInfoWrapper) = File(cacheDir(), info.fileName)

    private fun doneMarker(info: UpgradeInfoWrapper) = File(cacheDir(), info.fileName + ".done")

    override fun markUseMLBBCustomApi() {
        usesCustomApi = true
    }

    /** This stand-in runs in the app's process: there is no engine process to end. */
    override fun killHunterProcess(context: Context?) {
    }

    override fun getCurrentApplicationContext(): Context = context

    override fun getCurrentVersionCodeV2(): Int = packageInfo().longVersionCode.toInt()

    override fun getCurrentVersionNameV2(): String = packageInfo().versionName ?: ""

    override fun getCurrentApkIdentityV2(): String = "${context.packageName}-${currentVersionNameV2}"

    override fun getBaseVersionCodeV2(): Int = currentVersionCodeV2

    override fun getBaseVersionNameV2(): String = currentVersionNameV2

    override fun getBaseApkIdentityV2(): String = currentApkIdentityV2

    override fun checkPreDownloadFinished(upgradeInfo: UpgradeInfoWrapper): Boolean = doneMarker(upgradeInfo).exists()

    /** Confirm or cancel; a forced update has no way to close the dialog but cancel. */
    override fun showNewCheckDialogV2WithCustomUI(
        activity: Activity, forceUpdate: Int, urlType: Int, title: String, content: String,
        listener: DialogNewListener, scene: String,
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(forceUpdate != 1)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.clickConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.clickCancel() }
            .setOnCancelListener { listener.clickCancel() }
            .show()
    }

    override fun startUpgradeForOwnRule(upgradeInfo: UpgradeInfoWrapper, callbacks: ThanosTaskLifecycleCallbacksWrapper?) =
        run(upgradeInfo, false) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    override fun startUpgradeForOwnRule(upgradeInfo: UpgradeInfoWrapper, callbacks: ThanosTaskLifecycleCallbacksWrapper?, isApkExists: Boolean) =
        run(upgradeInfo, isApkExists) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    override fun startUpgradeForOwnRuleV2(upgradeInfo: UpgradeInfoWrapper, callbacks: ThanosTaskLifecycleCallbacksWrapperV2?) =
        run(upgradeInfo, false) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    override fun startUpgradeForOwnRuleV2(upgradeInfo: UpgradeInfoWrapper, callbacks: ThanosTaskLifecycleCallbacksWrapperV2?, isApkExists: Boolean) =
        run(upgradeInfo, isApkExists) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    override fun startUpgradeForOwnRuleV3(upgradeInfo: UpgradeInfoWrapper, callbacks: IThanosTaskLifecycleCallbacksWrapperV3?) =
        run(upgradeInfo, false) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    override fun startUpgradeForOwnRuleV3(upgradeInfo: UpgradeInfoWrapper, callbacks: IThanosTaskLifecycleCallbacksWrapperV3?, isApkExists: Boolean) =
        run(upgradeInfo, isApkExists) { s, p -> callbacks?.onTaskStateChanged(s, p) }

    /**
     * Downloads the package (unless it is there already), then installs a full package or, for a
     * patch, restarts the app so that it takes effect. States: downloading, failed, installing,
     * restarting; a pre-download (effective later) stops at downloaded.
     */
    private fun run(info: UpgradeInfoWrapper, isApkExists: Boolean, report: (String, Int) -> Unit) {
        lastOwnRule = info
        stopped = false
        val file = fileOf(info)
        if (isApkExists && file.exists()) {
            finish(info, file, report)
            return
        }
        val builder = AppTaskBuilder(context, info.downloadUrl, file.name).listener { status, _, _, progress ->
            if (stopped) return@listener
            when (status) {
                AppDownloader.STATUS_DOWNLOADING -> report("downloading", progress)
                AppDownloader.STATUS_SUCCESS -> {
                    AppDownloader.getInstance().getDownloadedFile(taskId(file))?.copyTo(file, overwrite = true)
                    finish(info, file, report)
                }
                else -> report("failed", progress)
            }
        }
        tasks[file.path] = AppDownloader.getInstance().addDownloadTask(builder)
    }

    private val tasks = mutableMapOf<String, Int>()

    private fun taskId(file: File) = tasks[file.path] ?: 0

    private fun finish(info: UpgradeInfoWrapper, file: File, report: (String, Int) -> Unit) {
        doneMarker(info).createNewFile()
        when {
            info.effectiveMode == UpgradeInfoWrapper.EffectiveMode.EFFECTIVE_LATER -> report("downloaded", 100)
            info.patchInfoWrapper != null -> {
                report("restarting", 100)
                restartAppV2()
            }
            else -> {
                report("installing", 100)
                overwriteInstallV2(file.path)
            }
        }
    }

    override fun restartAppV2() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun overwriteInstallV2(apkPath: String?) {
        val file = File(apkPath ?: return)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    override fun stopUpgradeProcessDuringPreload() {
        stopped = true
    }

    override fun resetThanosCacheDir() {
        cacheDir().listFiles()?.forEach { it.deleteRecursively() }
    }

    override fun queryForCustomPreDownload(): CustomPreDownloadUpgradeInfoWrapper? =
        lastOwnRule?.let { CustomPreDownloadUpgradeInfoWrapper(it, doneMarker(it).exists()) }

    override fun queryForCustomPreDownloadV2(): CustomPreDownloadUpgradeInfoWrapper? = queryForCustomPreDownload()

    override fun notifyCustomPreDownloadFinished(upgradeInfo: UpgradeInfoWrapper?) {
        upgradeInfo?.let { doneMarker(it).createNewFile() }
    }
}
