/*
 * Identifies a pre-download task and its file; Gson maps the JSON keys task_id, file_name and md5
 * to these fields.
 */
package com.bytedance.ttgame.channelapi.pojo.predownload;

import com.google.gson.annotations.SerializedName;

public class PreDownloadConfig {
    @SerializedName("task_id")
    public String taskId;

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("md5")
    public String md5;
}
