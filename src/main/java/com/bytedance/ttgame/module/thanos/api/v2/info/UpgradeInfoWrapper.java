/*
 * Holds one update offer, which is a patch description, a full-package description, or both, and
 * says how it is applied. Download questions are answered by choosing between the two. Instances
 * come from parseFromHunterPackage, which maps a ThanosPackageInfo through the Builder, or from
 * the Builder directly. build() validates the values, while the public no-arg constructor and the
 * public fields skip that validation. The download getters prefer the patch, but getTargetVersion
 * prefers the full package.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

import java.util.List;

/**
 * 更新信息
 */
public class UpgradeInfoWrapper {

    /**
     * The patch side of the offer; when it is non-null it supplies the download file, URLs, length
     * and file name.
     */
    public PatchInfoWrapper patchInfoWrapper;
    /**
     * The full-package side; it is used for downloads only when patchInfoWrapper is null, but it
     * is checked first for the target version.
     */
    public ApkInfoWrapper apkInfoWrapper;
    /**
     * 更新类型
     * 枚举值 {@link UpgradeType} 中定义
     */
    public int upgradeType;
    /**
     * 是否强制更新
     */
    public int forceUpdate;
    /**
     * 下载内容类型
     */
    public int urlType;
    /**
     * 生效模式
     * 枚举值 {@link EffectiveMode} 中定义
     */
    public int effectiveMode;
    /**
     * 自定义规则
     */
    public String customRule;
    /**
     * 是否开启 wifi 预下载通知
     */
    public boolean showPreDownloadNotifyDialog = false;

    /**
     * 是否上报埋点数据
     */
    public boolean needUploadEntryInfo = false;

    public UpgradeInfoWrapper() {

    }

    private UpgradeInfoWrapper(PatchInfoWrapper patchInfoWrapper,
                               ApkInfoWrapper apkInfoWrapper,
                               int upgradeType,
                               int effectiveMode,
                               String customRule,
                               boolean showPreDownloadNotifyDialog) {
        this.patchInfoWrapper = patchInfoWrapper;
        this.apkInfoWrapper = apkInfoWrapper;
        this.upgradeType = upgradeType;
        this.effectiveMode = effectiveMode;
        this.customRule = customRule;
        this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
    }

    /**
     * Used by Builder.build(); it assigns every field, including needUploadEntryInfo, and does no
     * checks of its own.
     */
    private UpgradeInfoWrapper(PatchInfoWrapper patchInfoWrapper,
                               ApkInfoWrapper apkInfoWrapper,
                               int upgradeType,
                               int effectiveMode,
                               String customRule,
                               boolean showPreDownloadNotifyDialog,
                               boolean needUploadEntryInfo
    ) {
        this.patchInfoWrapper = patchInfoWrapper;
        this.apkInfoWrapper = apkInfoWrapper;
        this.upgradeType = upgradeType;
        this.effectiveMode = effectiveMode;
        this.customRule = customRule;
        this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
        this.needUploadEntryInfo = needUploadEntryInfo;
    }

    /**
     * Goes through the Builder so the result is validated. It throws IllegalArgumentException if
     * both parsed wrappers are null, if updateType is outside 1 to 4, or if downloadType is not 1,
     * 2 or 4. preDownloadWifiNotify becomes true only for exactly 1, and needUploadEntryInfo stays
     * false.
     */
    public static UpgradeInfoWrapper parseFromHunterPackage(ThanosPackageInfo hunterPackage) {
        return new Builder()
                .patchInfo(PatchInfoWrapper.parseFromHunterPackage(hunterPackage))
                .apkInfo(ApkInfoWrapper.parseFromHunterPackage(hunterPackage))
                .customRule(hunterPackage.customRule)
                .effectiveMode(hunterPackage.downloadType)
                .upgradeType(hunterPackage.updateType)
                .showPreDownloadNotifyDialog(hunterPackage.preDownloadWifiNotify == 1)
                .build();
    }

    /**
     * Returns the full package's versionName even when a patch also exists. Only without one does
     * it fall back to the patch's newApkVersionName, and it returns null when neither is set.
     */
    public String getTargetVersion() {
        if (apkInfoWrapper != null) {
            return apkInfoWrapper.versionName;
        }

        if (patchInfoWrapper != null) {
            return patchInfoWrapper.newApkVersionName;
        }

        return null;
    }

    /**
     * Picks the patch's file when a patch exists, otherwise the full package's. With both set, the
     * patch is downloaded while getTargetVersion reports the full package's version. With neither
     * set, which the no-arg constructor allows, the apk branch throws NullPointerException.
     */
    public FileInfoWrapper getDownloadFileInfoWrapper() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.fileInfoWrapper;
        } else {
            return patchInfoWrapper.fileInfoWrapper;
        }
    }

    /**
     * Makes the same patch-first choice as getDownloadFileInfoWrapper.
     */
    public String getDownloadUrl() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.fileInfoWrapper.getDownloadUrl();
        } else {
            return patchInfoWrapper.fileInfoWrapper.getDownloadUrl();
        }
    }

    public List<String> getBackupDownloadUrls() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.fileInfoWrapper.getBackupDownloadUrl();
        } else {
            return patchInfoWrapper.fileInfoWrapper.getBackupDownloadUrl();
        }
    }

    public long getDownloadFileLength() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.fileInfoWrapper.getFileLength();
        } else {
            return patchInfoWrapper.fileInfoWrapper.getFileLength();
        }
    }

    /**
     * Uses generatePatchFileName for a patch and generateFileName otherwise, following the same
     * patch-first choice.
     */
    public String getFileName() {
        if (patchInfoWrapper == null) {
            return apkInfoWrapper.generateFileName();
        } else {
            return patchInfoWrapper.generatePatchFileName();
        }
    }

    public static final class ApkType {

        /**
         * 1 整包
         */
        public static final int PACK_TYPE_FULL = 1;
        /**
         * 2 资源包
         */
        public static final int PACK_TYPE_PATCH = 2;
        /**
         * 3 远端差分包
         */
        public static final int PACK_TYPE_REMOTE_PATCH = 3;
    }

    public static final class UpgradeType {

        public static final int UPGRADE_TYPE_OVERWRITE_INSTALL = 1;
        public static final int UPGRADE_TYPE_HOT_UPDATE = 2;
        public static final int UPGRADE_TYPE_SKIPTO_SCHEMA = 3;
        public static final int UPGRADE_TYPE_SKIPTO_H5 = 4;

        /**
         * Accepts the inclusive range 1 to 4, so 0 (the Builder's default) or 5 fail.
         */
        public static boolean isValidUpgradeType(int targetType) {
            return targetType >= UPGRADE_TYPE_OVERWRITE_INSTALL && targetType <= UPGRADE_TYPE_SKIPTO_H5;
        }
    }

    public static final class EffectiveMode {

        public static final int EFFECTIVE_LATER = 1;
        public static final int EFFECTIVE_IMMEDIATELY = 2;
        public static final int EFFECTIVE_CUSTOM = 4;

        /**
         * Only the three listed codes pass, so 3, which sits between 2 and 4, is rejected, as is
         * the default 0.
         */
        public static boolean isValidEffectiveMode(int effectiveMode) {
            return effectiveMode == EFFECTIVE_LATER
                    || effectiveMode == EFFECTIVE_IMMEDIATELY
                    || effectiveMode == EFFECTIVE_CUSTOM;
        }
    }

    /**
     * Collects values through chained setters that each return this, and validates them only in
     * build(), so the setters may be called in any order.
     */
    public static final class Builder {

        private PatchInfoWrapper patchInfoWrapper;
        private ApkInfoWrapper apkInfoWrapper;
        private int upgradeType;
        private int effectiveMode;
        private String customRule;
        private boolean showPreDownloadNotifyDialog;
        /**
         * Defaults to false; parseFromHunterPackage never sets it, so only a call to
         * needToUploadEntryInfo turns it on.
         */
        private boolean needUploadEntryInfo = false;

        public Builder() {

        }

        /**
         * Seeds the builder from an existing instance so a caller can change a few fields and
         * rebuild. The wrapper references are shared with the source.
         */
        public Builder(UpgradeInfoWrapper upgradeInfoWrapper) {
            // A null source leaves an empty builder, and its build() fails unless a patch or apk
            // and both codes are set afterwards.
            if (upgradeInfoWrapper == null) {
                return;
            }

            this.patchInfoWrapper = upgradeInfoWrapper.patchInfoWrapper;
            this.apkInfoWrapper = upgradeInfoWrapper.apkInfoWrapper;
            this.upgradeType = upgradeInfoWrapper.upgradeType;
            this.effectiveMode = upgradeInfoWrapper.effectiveMode;
            this.customRule = upgradeInfoWrapper.customRule;
            this.showPreDownloadNotifyDialog = upgradeInfoWrapper.showPreDownloadNotifyDialog;
            this.needUploadEntryInfo = upgradeInfoWrapper.needUploadEntryInfo;
        }

        public Builder patchInfo(PatchInfoWrapper patchInfoWrapper) {
            this.patchInfoWrapper = patchInfoWrapper;
            return this;
        }

        public Builder apkInfo(ApkInfoWrapper apkInfoWrapper) {
            this.apkInfoWrapper = apkInfoWrapper;
            return this;
        }

        public Builder upgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
            return this;
        }

        public Builder effectiveMode(int effectiveMode) {
            this.effectiveMode = effectiveMode;
            return this;
        }

        public Builder customRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        public Builder showPreDownloadNotifyDialog(boolean showPreDownloadNotifyDialog) {
            this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
            return this;
        }

        public Builder needToUploadEntryInfo(boolean needUploadEntryInfo) {
            this.needUploadEntryInfo = needUploadEntryInfo;
            return this;
        }

        /**
         * Validation runs before construction, so an invalid builder never yields an instance and
         * can be corrected and built again.
         */
        public UpgradeInfoWrapper build() {
            ensureFieldValid();

            return new UpgradeInfoWrapper(patchInfoWrapper,
                    apkInfoWrapper,
                    upgradeType,
                    effectiveMode,
                    customRule,
                    showPreDownloadNotifyDialog,
                    needUploadEntryInfo);
        }

        private void ensureFieldValid() {
            // Checked first, so an empty builder reports this message even though its zero codes
            // would also fail.
            if (patchInfoWrapper == null && apkInfoWrapper == null) {
                throw new IllegalArgumentException(
                        "UpgradeInfo.patchInfo 与 UpgradeInfo.apkInfo 不可同时为null");
            }

            // The int fields default to 0, so upgradeType and effectiveMode must always be set
            // explicitly to pass these checks.
            if (!UpgradeType.isValidUpgradeType(upgradeType)) {
                throw new IllegalArgumentException(
                        "UpgradeInfo.upgradeType must be one elem of UpgradeInfo.UpgradeType");
            }

            if (!EffectiveMode.isValidEffectiveMode(effectiveMode)) {
                throw new IllegalArgumentException(
                        "UpgradeInfo.effectiveMode must be one elem of UpgradeInfo.EffectiveMode");
            }
        }
    }
}
