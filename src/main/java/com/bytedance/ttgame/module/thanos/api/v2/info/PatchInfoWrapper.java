/*
 * Describes a patch that turns one base game package into a newer one, taken from the update
 * engine's package info. The static parser accepts every entry that is not a full package. It maps
 * the entry's base fields to the base side and its own version fields to the new side, and builds
 * a FileInfoWrapper that carries the patch's checksums. The builder requires a package name and a
 * file and checks nothing else.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

/** A patch from a base package of the game to a new one. */
public class PatchInfoWrapper {
    public final String packageName;
    /**
     * The engine's patch type as given; parseFromHunterPackage never stores PACK_TYPE_FULL here,
     * but the builder accepts any value, 0 by default.
     */
    public final int patchType;
    public final int baseApkVersionCode;
    public final String baseApkVersionName;
    public final String baseApkIdentity;
    /**
     * New-side fields come from the info's versionCode, versionName and apkIdentity, the same
     * fields ApkInfoWrapper reads for a full package.
     */
    public final int newApkVersionCode;
    public final String newApkVersionName;
    public final String newApkIdentity;
    public final FileInfoWrapper fileInfoWrapper;

    private PatchInfoWrapper(Builder builder) {
        packageName = builder.packageName;
        patchType = builder.patchType;
        baseApkVersionCode = builder.baseApkVersionCode;
        baseApkVersionName = builder.baseApkVersionName;
        baseApkIdentity = builder.baseApkIdentity;
        newApkVersionCode = builder.newApkVersionCode;
        newApkVersionName = builder.newApkVersionName;
        newApkIdentity = builder.newApkIdentity;
        fileInfoWrapper = builder.fileInfoWrapper;
    }

    /** packageName_baseVersionCode_newVersionCode.patch */
    public String generatePatchFileName() {
        // Example: com.demo.game patched from code 118 to 120 gives com.demo.game_118_120.patch;
        // version names do not appear in it.
        return packageName + "_" + baseApkVersionCode + "_" + newApkVersionCode + ".patch";
    }

    /** The patch the engine offers, or null when it offers a full package (patch type 1). */
    public static PatchInfoWrapper parseFromHunterPackage(ThanosPackageInfo info) {
        // The opposite test of ApkInfoWrapper.parseFromHunterPackage: any patch type other than
        // PACK_TYPE_FULL is taken as a patch.
        if (info.patchType == UpgradeInfoWrapper.ApkType.PACK_TYPE_FULL) {
            return null;
        }
        // md5 and crc32 come from patchMd5 and patchCrc32 so verification applies to the patch
        // file, while fileLength is the info's single fileLength field; the backup URL is added
        // only when non-empty.
        return new Builder().packageName(info.packageName).patchType(info.patchType)
                .baseApkVersionCode(info.baseVersionCode).baseApkVersionName(info.baseVersionName)
                .baseApkIdentity(info.baseApkIdentity).newApkVersionCode(info.versionCode)
                .newApkVersionName(info.versionName).newApkIdentity(info.apkIdentity)
                .fileInfoWrapper(new FileInfoWrapper.Builder().downloadUrl(info.downloadUrl)
                        .addBackupDownloadUrl(info.backupDownloadUrl).md5(info.patchMd5).crc32(info.patchCrc32)
                        .fileLength(info.fileLength).build())
                .build();
    }

    public static final class Builder {
        private String packageName;
        private int patchType;
        private int baseApkVersionCode;
        private String baseApkVersionName;
        private String baseApkIdentity;
        private int newApkVersionCode;
        private String newApkVersionName;
        private String newApkIdentity;
        private FileInfoWrapper fileInfoWrapper;

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder patchType(int patchType) {
            this.patchType = patchType;
            return this;
        }

        public Builder baseApkVersionCode(int code) {
            this.baseApkVersionCode = code;
            return this;
        }

        public Builder baseApkVersionName(String name) {
            this.baseApkVersionName = name;
            return this;
        }

        public Builder baseApkIdentity(String identity) {
            this.baseApkIdentity = identity;
            return this;
        }

        public Builder newApkVersionCode(int code) {
            this.newApkVersionCode = code;
            return this;
        }

        public Builder newApkVersionName(String name) {
            this.newApkVersionName = name;
            return this;
        }

        public Builder newApkIdentity(String identity) {
            this.newApkIdentity = identity;
            return this;
        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        /** Throws when the package name or the file is missing. */
        public PatchInfoWrapper build() {
            // Version codes, names and identities are not checked and may be 0 or null.
            if (packageName == null || fileInfoWrapper == null) {
                throw new IllegalArgumentException("PatchInfo needs packageName and fileInfoWrapper");
            }
            return new PatchInfoWrapper(this);
        }
    }
}
