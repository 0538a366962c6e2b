// Stand-in for the app download engine: downloads a file over HTTP into the app's files, reports
// progress and the final status (3 success, 4 failed, 5 not enough space) on the main thread, and
// installs a downloaded package through the package installer's intent.
package com.ss.android.socialbase.appdownloader

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/** One download: what, where to, the listener (status, current, total, progress %) and settings. */
class AppTaskBuilder(val context: Context, val url: String, val fileName: String) {
    var listener: ((Int, Long, Long, Int) -> Unit)? = null
        private set
    var setting: JSONObject = JSONObject()
        private set

    fun listener(listener: (Int, Long, Long, Int) -> Unit) = apply { this.listener = listener }

    /** "retry_count": how often a failed download is tried again (0 by default). */
    fun downloadSetting(setting: JSONObject) = apply { this.setting = setting }
}

class AppDownloader private constructor() {
    private val ids = AtomicInteger()
    private val files = mutableMapOf<Int, File>()
    private val main = Handler(Looper.getMainLooper())

    /** Starts the download; answers its task id. */
    fun addDownloadTask(builder: AppTaskBuilder): Int {
        val taskId = ids.incrementAndGet()
        val dir = File(builder.context.filesDir, "downloads").apply { mkdirs() }
        val file = File(dir, builder.fileName)
        synchronized(files) { files[taskId] = file }
        Thread({ run(builder, file) }, "app-download-$taskId").start()
        return taskId
    }

    private fun report(builder: AppTaskBuilder, status: Int, current: Long, total: Long) {
        val progress = if (total > 0) (current * 100 / total).toInt() else 0
        main.post { builder.listener?.invoke(status, current, total, progress) }
    }

    private fun run(builder: AppTaskBuilder, file: File) {
        var attempts = 1 + builder.setting.optInt("retry_count", 0)
        while (attempts-- > 0) {
            try {
                val connection = URL(builder.url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IOException("HTTP ${connection.responseCode}")
                    }
                    val total = connection.contentLengthLong
                    if (total > StatFs(file.parent).availableBytes) {
                        report(builder, STATUS_NO_SPACE, 0, total)
                        return
                    }
                    var current = 0L
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                current += n
                                report(builder, STATUS_DOWNLOADING, current, total)
                            }
                        }
                    }
                    report(builder, STATUS_SUCCESS, current, if (total > 0) total else current)
                    return
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                if (attempts <= 0) {
                    report(builder, STATUS_FAILED, 0, 0)
                }
            }
        }
    }

    fun getDownloadedFile(taskId: Int): File? = synchronized(files) { files[taskId] }

    /** Starts the package installer on the task's file. */
    fun installApk(context: Context, taskId: Int) {
        val file = getDownloadedFile(taskId) ?: return
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    }

    companion object {
        const val STATUS_DOWNLOADING = 1
        const val STATUS_SUCCESS = 3
        const val STATUS_FAILED = 4
        const val STATUS_NO_SPACE = 5

        private val instance = AppDownloader()

        @JvmStatic
        fun getInstance() = instance
    }
}
