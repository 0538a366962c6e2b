/*
 * Holds one download target: a main URL, a list of backup URLs, and the expected MD5, CRC32 and
 * length. It is built only through its Builder, which filters out empty backup URLs and hands its
 * own list to the built object.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import java.util.ArrayList;
import java.util.List;

/** A file to download: where from (with backups), and how to verify it. */
public class FileInfoWrapper {
    private final String downloadUrl;
    private final List<String> backupDownloadUrl;
    private final String md5;
    private final String crc32;
    private final long fileLength;

    private FileInfoWrapper(Builder builder) {
        downloadUrl = builder.downloadUrl;
        // The built object keeps the builder's list itself, and getBackupDownloadUrl returns that
        // same list.
        backupDownloadUrl = builder.backupDownloadUrl;
        md5 = builder.md5;
        crc32 = builder.crc32;
        fileLength = builder.fileLength;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getBackupDownloadUrl() {
        return backupDownloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public long getFileLength() {
        return fileLength;
    }

    public static final class Builder {
        private String downloadUrl;
        /**
         * Starts empty, so a built object always has a non-null list, possibly with no entries.
         */
        private final List<String> backupDownloadUrl = new ArrayList<>();
        private String md5;
        private String crc32;
        /**
         * Stays 0 when fileLength is never called.
         */
        private long fileLength;

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /** An empty or null URL is not added. */
        public Builder addBackupDownloadUrl(String url) {
            if (url != null && !url.isEmpty()) {
                backupDownloadUrl.add(url);
            }
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder crc32(String crc32) {
            this.crc32 = crc32;
            return this;
        }

        public Builder fileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        /**
         * No field is checked here; the URL and both checksums may be null.
         */
        public FileInfoWrapper build() {
            return new FileInfoWrapper(this);
        }
    }
}
