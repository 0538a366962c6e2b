/*
 * Pairs the files that copied successfully with those that failed; both public lists start null
 * until a caller assigns them.
 */
package com.bytedance.ttgame.channelapi.pojo.predownload;

import java.util.List;

public class CopyPreDownloadResult {
    public List<PreDownloadFileInfo> copySuccessList;
    public List<PreDownloadFileInfo> copyFailList;


    @Override
    public String toString() {
        return "CopyPreDownloadResult{" +
                "copySuccessList=" + copySuccessList +
                ", copyFailList=" + copyFailList +
                '}';
    }
}
