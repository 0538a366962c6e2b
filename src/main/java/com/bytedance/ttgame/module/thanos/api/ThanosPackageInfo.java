/*
 * Plain data holder with public mutable fields and no checks. The full package is described by its
 * two URLs, length, identity, version and md5 and crc32 checksums. The base fields name the
 * package a patch applies to, and the patch fields carry the patch's own checksums.
 */
package com.bytedance.ttgame.module.thanos.api;

/** A package the engine offers ("hunter package"): a full APK and/or a patch of the running one. */
public class ThanosPackageInfo {
    public int updateType;
    public int downloadType;
    public int preDownloadWifiNotify;
    public String customRule;
    public String packageName;
    public int patchType;
    public String downloadUrl;
    public String backupDownloadUrl;
    public long fileLength;
    public String apkIdentity;
    public String versionName;
    public int versionCode;
    public String md5;
    public String crc32;
    public int baseVersionCode;
    public String baseVersionName;
    public String baseApkIdentity;
    public String patchMd5;
    public String patchCrc32;
}
