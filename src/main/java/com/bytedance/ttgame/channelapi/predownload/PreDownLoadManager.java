/*
 * Copies a list of pre-downloaded files, each read from a content URI or a plain file path, into a
 * target directory on a single background thread, optionally checking each copy's MD5, and reports
 * the outcome through a callback. The main entry point sorts entries into the success and fail
 * lists of one shared CopyPreDownloadResult. It resolves a default directory when none is given,
 * creates it with createDirFile, and hands the stream copy and digest to copyPreDownloadFile.
 * getMd5Hex and getMd5 are hex-digest helpers that can also be called on their own.
 */
package com.bytedance.ttgame.channelapi.predownload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.pojo.predownload.CopyPreDownloadResult;
import com.bytedance.ttgame.channelapi.pojo.predownload.PreDownloadFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreDownLoadManager {

    private static final String TAG = "PreDownLoadManager";
    /**
     * Size of the read buffer, 1 MiB; a new buffer is allocated on each copy or hash call.
     */
    private static final int BUFFER_SIZE = 1024*1024;

    /**
     * @param preDownloadFiles 预下载文件信息
     * @param callback         回调
     */
    public static void copyPreDownloadedFilesToGameDirectory(final Context context, final List<PreDownloadFileInfo>
            preDownloadFiles, final IChannelCallback<CopyPreDownloadResult> callback) {
        // Defaults isContentUri to true, so each fileUri is opened through the ContentResolver.
        copyPreDownloadedFilesToGameDirectory(context, true, preDownloadFiles, callback);
    }

    /**
     * @param isContentUri 是否uri
     * @param preDownloadFiles 预下载文件信息
     * @param callback         回调
     */
    public static void copyPreDownloadedFilesToGameDirectory(final Context context, final boolean isContentUri, final List<PreDownloadFileInfo>
            preDownloadFiles, final IChannelCallback<CopyPreDownloadResult> callback) {
        Log.d(TAG, "messi start copyPreDownloadedFilesToGameDirectory");
        // Both lists exist before any early return, so the callback never receives null lists.
        CopyPreDownloadResult copyPreDownloadResult = new CopyPreDownloadResult();
        copyPreDownloadResult.copySuccessList = new ArrayList<>();
        copyPreDownloadResult.copyFailList = new ArrayList<>();
        // A null or empty list is answered at once on the caller's thread, not posted to the main
        // thread.
        if (preDownloadFiles == null || preDownloadFiles.isEmpty()) {
            callback.onResult(0, copyPreDownloadResult);
            return;
        }
        // A single-thread executor copies entries one at a time in list order; the shutdown below
        // lets this one task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < preDownloadFiles.size(); i++) {
                    PreDownloadFileInfo info = preDownloadFiles.get(i);
                    // filePath is cleared first, so only a successful copy leaves a non-empty path
                    // on the entry.
                    info.filePath = "";
                    String md5 = info.md5;
                    String savePath = info != null ? info.saveDir : "";
                    String uri = info != null ? info.fileUri : "";
                    String fileName = info != null ? info.fileName : "";
                    if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(fileName)) {
                        Log.e(TAG, "fileUri 或 fileName为空");
                        copyPreDownloadResult.copyFailList.add(info);
                        continue;
                    }
                    if (TextUtils.isEmpty(savePath)) {
                        // With no saveDir, files go to a "MessiPreDownLoad" folder under the app's
                        // external files directory. Without that directory the entry fails.
                        File externalFilesDir = context.getExternalFilesDir("");
                        if (externalFilesDir != null) {
                            savePath = externalFilesDir.getAbsolutePath() + File.separator + "MessiPreDownLoad";
                        }
                    }
                    Log.d(TAG, "savePath:" + savePath);
                    // createDirFile returns a File even when mkdirs fails, so existence is checked
                    // again here. If there is no saveDir and no external files directory, the path
                    // stays empty, this returns null, and the entry fails.
                    File savePathFile = createDirFile(savePath);
                    if (savePathFile != null && savePathFile.exists()) {
                        File file = null;
                        try {
                            file = new File(savePathFile, fileName);
                            // Returns the absolute destination path, or "" when the MD5 does not
                            // match. A thrown exception lands in the catch below, which deletes
                            // the partly written file.
                            String destPath = copyPreDownloadFile(context, isContentUri, uri, file, md5);
                            if (!TextUtils.isEmpty(destPath)) {
                                info.filePath = destPath;
                                // On success a status of -1 is raised to 0; any other status is
                                // kept as is.
                                if (info.status == -1) {
                                    info.status = 0;
                                }
                                copyPreDownloadResult.copySuccessList.add(info);
                            } else {
                                copyPreDownloadResult.copyFailList.add(info);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "文件copy失败" + e.getMessage());
                            e.printStackTrace();
                            file.delete();
                            copyPreDownloadResult.copyFailList.add(info);
                        }
                    } else {
                        Log.e(TAG, "文件创建失败");
                        copyPreDownloadResult.copyFailList.add(info);
                    }
                }
                // The callback runs once on the main looper, after every entry has been processed,
                // with the filled lists and code 0.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //主线程
                        Log.d(TAG, "messi end copyPreDownloadedFilesToGameDirectory");
                        callback.onResult(0, copyPreDownloadResult);
                    }
                });
            }
        });
        executor.shutdown();

    }


    private static String copyPreDownloadFile(Context context, boolean isContentUri, String fileUri, File file, String fileMd5) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The MD5 check runs only when an expected MD5 is given; otherwise any copy that
            // completes counts as a success.
            boolean isCheckMD5 = !TextUtils.isEmpty(fileMd5);
            Log.d(TAG, "isCheckMD5:" + isCheckMD5);
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            if (file != null) {
                // isContentUri chooses between a ContentResolver stream and reading fileUri as a
                // file-system path.
                if (isContentUri) {
                    is = context.getContentResolver().openInputStream(Uri.parse(fileUri));
                } else {
                    is = new FileInputStream(fileUri);
                }
                fos = new FileOutputStream(file);
                byte[] bytes = new byte[BUFFER_SIZE];
                int len = 0;
                // The digest is fed the same bytes that are written, so the hash covers the copied
                // data without reading the destination file again.
                while ((len = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                    if (isCheckMD5) {
                        md5Digest.update(bytes, 0, len);
                    }
                }
                fos.flush();
                if (isCheckMD5) {
                    String dirFileMd5 = getMd5Hex(md5Digest.digest());
                    Log.d(TAG, "fileUri:" + fileUri + ",dirFileMd5:" + dirFileMd5);
                    // The comparison is case-sensitive against the lowercase hex from getMd5Hex.
                    // An expected value in uppercase therefore fails, and the copied file is
                    // deleted.
                    if (TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(dirFileMd5) || !fileMd5.equals(dirFileMd5)) {
                        Log.e(TAG, "md5校验失败，md5：" + fileMd5 + ",dirFileMd5:" + dirFileMd5);
                        file.delete();
                        return "";
                    } else {
                        Log.e(TAG, "md5校验成功");
                        return file.getAbsolutePath();
                    }
                }
                return file.getAbsolutePath();
            }
            // Reached only when file is null; the empty string tells the caller the copy failed.
            return "";
        } finally {
            // Both streams are closed on every return and on exceptions; an exception from close
            // propagates to the caller.
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    private static File createDirFile(String path) {
        File file = null;
        try {
            // An empty path returns null and creates nothing.
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "createFile catch exception:" + e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    public static String getMd5Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF makes a negative byte unsigned: -1 becomes 255, giving "ff", while
            // 10 gives "a" and is padded to "0a". A 16-byte MD5 digest thus becomes 32 characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Returns "" for a null file, a missing file or any read or digest error, so an empty result
     * does not say which of these happened.
     */
    public static String getMd5(File file) {
        FileInputStream fis = null;
        try {
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            fis = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            return getMd5Hex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
