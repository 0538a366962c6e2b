/*
 * Fixed build metadata for the module: a non-debug release build of the cn flavor, with
 * versionCode -1 and a readable versionName.
 */
package gsdk.impl.account.toutiao;

/**
 * 模块构建信息
 */
public final class BuildInfo {
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final String flavor = "cn";
    public static final String applicationId = "com.bytedance.ttgame.module.account.impl";
    public static final int versionCode = -1;
    public static final String versionName = "5.4.3944";
}
