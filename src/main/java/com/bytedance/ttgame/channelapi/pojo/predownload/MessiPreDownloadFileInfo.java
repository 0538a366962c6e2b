/*
 * Describes one pre-download file by name, MD5, total and current length, status and URI; toString
 * labels it PreDownloadFile.
 */
package com.bytedance.ttgame.channelapi.pojo.predownload;

public class MessiPreDownloadFileInfo {
    public String fileName;
    public String md5;
    public long fileLength;
    /**
     * The status is -1 until a value is assigned; no other status codes are defined here.
     */
    public int status = -1;
    public long currentLength;
    public String fileUri;

    @Override
    public String toString() {
        return "PreDownloadFile{" +
                "fileName='" + fileName + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileLength=" + fileLength +
                ", status=" + status +
                ", currentLength=" + currentLength +
                ", fileUri='" + fileUri + '\'' +
                '}';
    }
}
