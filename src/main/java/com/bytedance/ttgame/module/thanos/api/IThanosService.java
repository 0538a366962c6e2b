/*
 * Module API of the update engine. It gives two sets of version data, for the current package and
 * the base one, each as a code, a name and an identity. It offers upgrade entry points in three
 * callback generations, each with an overload that takes isApkExists. It also covers pre-download
 * queries and notices, its own check dialog, and calls that restart the app, install an APK over
 * it, reset the engine's cache dir or stop an upgrade during preload.
 */
package com.bytedance.ttgame.module.thanos.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/**
 * The hot-update engine: the installed package's versions, its own check dialog, downloads and
 * installs of full packages and patches (in its "hunter" process), pre-downloads.
 */
public interface IThanosService extends IModuleApi {
    void markUseMLBBCustomApi();

    /** Ends the engine's own process, if it runs. */
    void killHunterProcess(Context context);

    Context getCurrentApplicationContext();

    /**
     * The Current and Base getters come in matching code, name and identity triples, like the
     * versionCode and baseVersionCode style fields of ThanosPackageInfo.
     */
    int getCurrentVersionCodeV2();

    String getCurrentVersionNameV2();

    String getCurrentApkIdentityV2();

    int getBaseVersionCodeV2();

    String getBaseVersionNameV2();

    String getBaseApkIdentityV2();

    /** Whether this package was pre-downloaded in full. */
    boolean checkPreDownloadFinished(UpgradeInfoWrapper upgradeInfo);

    /**
     * Shows the engine's check dialog with the caller's title and content; listener receives the
     * dialog's events, and scene is passed along with them.
     */
    void showNewCheckDialogV2WithCustomUI(Activity activity, int forceUpdate, int urlType, String title,
                                          String content, DialogNewListener listener, String scene);

    /**
     * The V1, V2 and V3 entries differ only in their callback type, and each comes with and
     * without an isApkExists argument.
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks,
                                boolean isApkExists);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks,
                                  boolean isApkExists);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks,
                                  boolean isApkExists);

    void restartAppV2();

    void overwriteInstallV2(String apkPath);

    void stopUpgradeProcessDuringPreload();

    void resetThanosCacheDir();

    /**
     * Both query forms return the same wrapper type. notifyCustomPreDownloadFinished then reports
     * a finished pre-download for the given package.
     */
    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload();

    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2();

    void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfo);
}
