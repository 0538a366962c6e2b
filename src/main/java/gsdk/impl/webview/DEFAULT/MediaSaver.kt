/*
 * Copies a local file into the shared image or video collection through MediaStore and returns the
 * resulting file path. A row is first inserted with a name, a MIME type and, from Android 10, a
 * pending flag; the file bytes are then streamed into that row's descriptor. On success the
 * pending flag is cleared and the DATA column is read back. If the copy fails, the row is deleted
 * and null is returned.
 */
package gsdk.impl.webview.DEFAULT

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.bytedance.ttgame.module.webview.WebViewService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object MediaSaver {
    /**
     * 存储文件到相册。
     * 无论 Android 10 以下还是以上，均采用 MediaStore.xx 的相关 API 来完成文件存储
     *
     * @param context 上下文
     * @param file 需要存储的文件
     * @param mimeType 存储文件的类型
     * @param displayName 插入 DB 时，_display_name 对应的值
     * @param isPending 是否使用 pending 模式去操作插入图库的逻辑
     */
    fun saveMediaFileToPublic(
        context: Context,
        file: File,
        mimeType: MimeType,
        displayName: String,
        isPending: Boolean,
    ): String? {
        // The insert can give a null uri; then nothing is copied and null is returned.
        val mediaRecord: AddMediaResult = insertMediaRecord(
            displayName,
            mimeType,
            isPending,
            context,
        )
        WebViewService.logUtil?.d("saveMediaFileToPublic", "url:${mediaRecord.uri}")
        var filePath: String? = null
        mediaRecord.uri?.let { url ->
            var copied = false
            // Exceptions from opening the descriptor are outside the try below and reach the
            // caller; a null descriptor fails at the non-null assertion and counts as a copy
            // failure.
            mediaRecord.contentResolver.openFileDescriptor(
                url,
                "w",
                null,
            ).use { fd ->
                var fis: FileInputStream? = null
                var fos: FileOutputStream? = null
                try {
                    fis = FileInputStream(
                        file,
                    )
                    // Copies in 2048-byte chunks: a 5000-byte file takes writes of 2048, 2048 and
                    // 904 bytes before read returns -1.
                    val buffer = ByteArray(2048)
                    fos = FileOutputStream(
                        fd!!.fileDescriptor,
                    )
                    while (true) {
                        val read = fis.read(buffer)
                        if (read == -1) {
                            break
                        }
                        fos.write(buffer, 0, read)
                    }
                    fos.flush()
                    fos.close()
                    fis.close()
                    // This is set only after every write and the flush have succeeded, so a
                    // partial copy still leads to deletion below.
                    copied = true
                } catch (e: Exception) {
                    // A copy failure is logged, the row is deleted and null is returned.
                    WebViewService.getLogService()?.e(
                        "gsdk_webview_service",
                        "save file failed: $e",
                    )
                } finally {
                    // close failures are ignored
                    try {
                        fos?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        fis?.close()
                    } catch (e: Exception) {
                    }
                }
            }
            if (!copied) {
                mediaRecord.contentResolver.delete(url, null, null)
                return null
            }
            finishPending(
                mediaRecord.contentValues,
                mediaRecord.contentResolver,
                url,
            )
            // Reads the path back from the row; it is null when the query returns no cursor.
            filePath = queryFilePath(
                url,
                mediaRecord.contentResolver,
            )
            WebViewService.logUtil?.i("saveMediaFileToPublic", "file:$filePath")
        }
        return filePath
    }

    /**
     * 因为使用了 pending 模式去操作插入图库的逻辑，所以文件存储后需要更新 DB 中的数据，以让其他方读取到该文件
     */
    private fun finishPending(
        values: ContentValues,
        resolver: ContentResolver,
        uri: Uri,
    ) {
        // Clearing drops the name and MIME type, so the update below changes only the pending
        // flag.
        values.clear()
        // Below Android 10 there is no pending column, so nothing is updated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        // Zero makes the row visible to other apps; this runs even when the row was inserted
        // without pending.
        values.put(
            MediaStore.Images.Media.IS_PENDING,
            0,
        )
        resolver.update(
            uri,
            values,
            null,
            null,
        )
    }

    /**
     * Builds the column values and inserts a row into the video or image collection on the chosen
     * volume; the returned values are reused later for the pending update.
     */
    fun insertMediaRecord(
        displayName: String,
        mimeType: MimeType,
        isPending: Boolean,
        context: Context,
    ): AddMediaResult {
        val values: ContentValues = ContentValues()
        values.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            displayName,
        )
        values.put(
            MediaStore.Images.Media.MIME_TYPE,
            mimeType.mimeValue,
        )
        // With isPending true, the row stays hidden from other apps until finishPending sets the
        // flag to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.Media.IS_PENDING,
                if (isPending) 1 else 0,
            )
        }
        // Below Android 10 the external volume has no "external_primary" name.
        val volume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "external_primary" else "external"
        val resolver = context.contentResolver
        // The when covers both enum constants, so any new MimeType needs its own branch here.
        val contentUri: Uri = when (mimeType) {
            MimeType.MIME_TYPE_VIDEO -> {
                MediaStore.Video.Media.getContentUri(
                    volume,
                )
            }

            MimeType.MIME_TYPE_IMAGE -> {
                MediaStore.Images.Media.getContentUri(
                    volume,
                )
            }
        }

        return AddMediaResult(
            contentResolver = resolver,
            contentValues = values,
            uri = resolver.insert(
                contentUri,
                values,
            ),
        )
    }

    fun queryFilePath(
        uri: Uri,
        resolver: ContentResolver,
    ): String? {
        val projection =
            arrayOf(MediaStore.Files.FileColumns.DATA)
        val cursor = resolver.query(
            uri,
            projection,
            null,
            null,
            null,
        )
        var path: String? = null
        cursor?.let {
            // Reads the DATA column of the first row and closes the cursor before returning.
            it.moveToFirst()
            val index = it.getColumnIndex(projection[0])
            path = it.getString(index)
            it.close()
        }
        return path
    }
}
