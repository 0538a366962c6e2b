/*
 * Reports the total and available space of the device data directory as short strings with a
 * binary unit.
 */
package gsdk.impl.webview.DEFAULT

import android.annotation.SuppressLint
import android.os.Environment
import android.os.StatFs
import java.util.Locale

class StorageSizeUtil {
    companion object {

        /**
         * 获取存储总空间大小并以合适单位显示
         */
        @SuppressLint("DefaultLocale")
        fun getTotalStorageSize(): String {
            val dataDirectory = Environment.getDataDirectory()
            val statFs = StatFs(dataDirectory.path)
            // Both factors become Long before multiplying, so large partitions do not overflow Int
            // arithmetic.
            val totalBytes: Long =
                statFs.blockSize.toLong() * statFs.blockCount.toLong()
            return formatSize(totalBytes)
        }

        /**
         * 获取存储可用空间大小并以合适单位显示
         */
        @SuppressLint("DefaultLocale")
        fun getAvailableStorageSize(): String {
            val dataDirectory = Environment.getDataDirectory()
            val statFs = StatFs(dataDirectory.path)
            // Counts only the blocks available to the app, not all free blocks.
            val availableBytes: Long =
                statFs.blockSize.toLong() * statFs.availableBlocks.toLong()
            return formatSize(availableBytes)
        }

        /**
         * 格式化存储空间大小并添加单位
         */
        @SuppressLint("DefaultLocale")
        private fun formatSize(size: Long): String {
            val kb: Long = 1024
            val mb = kb * 1024
            val gb = mb * 1024

            // Units step by 1024 and show two decimals in the US locale, so the separator is
            // always a dot; for example, 1536 gives 1.50KB and 500 gives 500B.
            return when {
                size < kb -> {
                    "${size}B"
                }
                size < mb -> {
                    String.format(Locale.US, "%.2fKB", size.toDouble() / kb)
                }
                size < gb -> {
                    String.format(Locale.US, "%.2fMB", size.toDouble() / mb)
                }
                else -> {
                    String.format(Locale.US, "%.2fGB", size.toDouble() / gb)
                }
            }
        }
    }
}
