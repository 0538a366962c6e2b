/*
 * Describes a full game package offered by the update engine and builds it from the engine's
 * package info. The static parser returns a value only for a full-package entry, filling a
 * FileInfoWrapper with the package's own URLs and checksums. The builder refuses to build without
 * a package name and a file.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/** A full package of the game. */
public class ApkInfoWrapper {
    public final String packageName;
    public final String apkIdentity;
    public final String versionName;
    public final int versionCode;
    public final FileInfoWrapper fileInfoWrapper;

    private ApkInfoWrapper(Builder builder) {
        packageName = builder.packageName;
        apkIdentity = builder.apkIdentity;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        fileInfoWrapper = builder.fileInfoWrapper;
    }

    /** packageName_versionName_versionCode.apk */
    public String generateFileName() {
        // Example: package com.demo.game, version name 1.2.0 and code 120 give
        // com.demo.game_1.2.0_120.apk; a null versionName appears as the text null.
        return packageName + "_" + versionName + "_" + versionCode + ".apk";
    }

    /** The full package the engine offers, or null when it offers only a patch (patch type 2 or 3). */
    public static ApkInfoWrapper parseFromHunterPackage(ThanosPackageInfo info) {
        // Mirrors the test in PatchInfoWrapper.parseFromHunterPackage, so an entry yields exactly
        // one of the two unless building throws.
        if (info.patchType != UpgradeInfoWrapper.ApkType.PACK_TYPE_FULL) {
            return null;
        }
        // Uses the package's md5 and crc32, not the patch checksums, and adds the single backup
        // URL only when it is non-empty; a null packageName in the info makes build throw
        // IllegalArgumentException.
        return new Builder().packageName(info.packageName).apkIdentity(info.apkIdentity)
                .versionName(info.versionName).versionCode(info.versionCode)
                .fileInfoWrapper(new FileInfoWrapper.Builder().downloadUrl(info.downloadUrl)
                        .addBackupDownloadUrl(info.backupDownloadUrl).md5(info.md5).crc32(info.crc32)
                        .fileLength(info.fileLength).build())
                .build();
    }

    public static final class Builder {
        private String packageName;
        private String apkIdentity;
        private String versionName;
        private int versionCode;
        private FileInfoWrapper fileInfoWrapper;

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder apkIdentity(String apkIdentity) {
            this.apkIdentity = apkIdentity;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        /** Throws when the package name or the file is missing. */
        public ApkInfoWrapper build() {
            // Only these two fields are required; identity, version name and version code may stay
            // null or 0.
            if (packageName == null || fileInfoWrapper == null) {
                throw new IllegalArgumentException("ApkInfo needs packageName and fileInfoWrapper");
            }
            return new ApkInfoWrapper(this);
        }
    }
}
