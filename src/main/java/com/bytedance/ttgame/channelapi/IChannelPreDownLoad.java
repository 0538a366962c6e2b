/*
 * Default pre-download behavior for a channel: an implementation that overrides nothing reports no
 * support, lists no files, ignores deletions and update results, and answers a copy request at
 * once.
 */
package com.bytedance.ttgame.channelapi;

import android.content.Context;

import com.bytedance.ttgame.channelapi.pojo.predownload.CopyPreDownloadResult;
import com.bytedance.ttgame.channelapi.pojo.predownload.MessiPreDownloadFileInfo;
import com.bytedance.ttgame.channelapi.pojo.predownload.PreDownloadConfig;
import com.bytedance.ttgame.channelapi.pojo.predownload.PreDownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

public interface IChannelPreDownLoad {
    default boolean isSupportPreDownload(Context context) {
        return false;
    }

    /**
     * The default returns null, not an empty list, so callers must check for null.
     */
    default List<MessiPreDownloadFileInfo> getPreDownloadFiles(Context context) {
        return null;
    }

    default void deleteAllPreDownloadFile(Context context, boolean keepCache) { };

    default void deleteSinglePreDownloadFile(Context context, PreDownloadConfig preDownloadConfig, boolean keepCache) {};

    default void copyPreDownloadFilesToGameDirectory(Context context, List<PreDownloadFileInfo> preCopyFileList,
                                                     IChannelCallback<CopyPreDownloadResult> callback) {
        // The callback must be non-null; it receives code 0 with empty success and fail lists, and
        // nothing in preCopyFileList is copied.
        CopyPreDownloadResult copyPreDownloadResult = new CopyPreDownloadResult();
        copyPreDownloadResult.copyFailList = new ArrayList<>();
        copyPreDownloadResult.copySuccessList = new ArrayList<>();
        callback.onResult(0, copyPreDownloadResult);
    };

    default void submitUpdateResult(Context context, boolean success) {}
}
