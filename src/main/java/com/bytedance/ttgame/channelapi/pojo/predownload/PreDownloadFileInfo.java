/*
 * Extends the file description with a save directory and a full file path. This is the form used
 * by the copy-to-game-directory request and by both result lists, and toString prints these two
 * fields before the inherited ones.
 */
package com.bytedance.ttgame.channelapi.pojo.predownload;

public class PreDownloadFileInfo extends MessiPreDownloadFileInfo {
    public String saveDir;

    public String filePath;

    @Override
    public String toString() {
        return "PreDownloadFileInfo{" +
                "saveDir='" + saveDir + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileLength=" + fileLength +
                ", status=" + status +
                ", currentLength=" + currentLength +
                ", fileUri='" + fileUri + '\'' +
                '}';
    }

}
