/*
 * Declares the upgrade module's service contract, which the module framework serves as an
 * IModuleApi. The check methods come in several forms: try and start, each with V2 variants, plus
 * custom-UI variants that take an activity. Own-rule upgrades take two steps. First,
 * queryUpgradeInfoForOwnRule answers through IUpgradeRuleRequestCallback.onSuccess with an
 * UpgradeInfoWrapper. That wrapper is the type every startUpgradeForOwnRule variant then takes,
 * together with lifecycle callbacks.
 */
package com.bytedance.ttgame.module.upgrade.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/** Upgrades of the game: checks with the backend, the dialogs, the download and install. */
public interface IUpgradeService extends IModuleApi {
    void setUpgradeCallbackWithCustomUI(IUpgradeCallbackWithCustomUI callback);

    void setUpgradeCallBack(IUpgradeCallBack callback);

    void setCustomDialog(ICustomDialogUI dialog);

    void tryForceUpgrade(Activity activity);

    void tryForceUpgradeV2(Activity activity);

    void tryForceUpgradeV2WithCustomUI(Activity activity);

    void tryForceUpgradeV2WithCustomUI(Activity activity, boolean useSubProcess);

    void startForceUpgrade(Activity activity);

    void startForceUpgradeV2(Activity activity);

    void cancelUpgrade();

    void installPreDownload(Activity activity, UpgradeInfoWrapper upgradeInfo, boolean preDownloadFinished);

    void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback callback);

    /**
     * Each own-rule version has three overloads: one without an activity, one with an activity,
     * and one that also takes isApkExists. V1, V2 and V3 differ only in the lifecycle callback
     * type they accept.
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                ThanosTaskLifecycleCallbacksWrapper callbacks);

    void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                ThanosTaskLifecycleCallbacksWrapper callbacks, boolean isApkExists);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks);

    void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                  ThanosTaskLifecycleCallbacksWrapperV2 callbacks);

    void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                  ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean isApkExists);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks);

    void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                  IThanosTaskLifecycleCallbacksWrapperV3 callbacks);

    void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfo,
                                  IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean isApkExists);

    void restartApp();

    void overwriteInstallApk(String apkPath);

    void stopUpgradeProcessDuringPreload();

    void resetThanosCacheDir();

    /**
     * Both query methods answer synchronously with a CustomPreDownloadUpgradeInfoWrapper, unlike
     * queryUpgradeInfoForOwnRule, which answers through a callback.
     */
    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload();

    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2();

    void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfo);
}
