/*
 * Forwards every IUpgradeService call to one UpgradeService it creates itself, bracketing each
 * call with an enter and an exit report to that service's moduleApiMonitor. Each report carries
 * the same module, interface and implementation names plus the method name and the simple names of
 * its parameter types, which is what tells overloads apart. Results are held in a local so the
 * exit report is sent before the value is returned. getProxy hands out the inner service itself,
 * and calls made on it produce no reports.
 */
package com.bytedance.ttgame.module.upgrade;

import android.app.Activity;

import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;

/** Wraps one UpgradeService; each call is reported to its monitor around the real call. */
public class Proxy__UpgradeService implements IUpgradeService {
    /**
     * Module, interface and implementation names sent unchanged with every enter and exit report;
     * the monitor sees the implementation name even though calls arrive at this proxy.
     */
    private static final String MODULE = "upgrade:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.module.upgrade.api.IUpgradeService";
    private static final String IMPL = "com.bytedance.ttgame.module.upgrade.UpgradeService";
    /**
     * Created with the proxy and never replaced, so every forwarded call and every report from
     * this proxy goes to the same service and the same monitor.
     */
    private final UpgradeService proxy = new UpgradeService();

    /**
     * Returns the inner service, not this wrapper; code that calls through it reaches
     * UpgradeService directly and skips the enter and exit reports.
     */
    public IUpgradeService getProxy() {
        return proxy;
    }

    /**
     * Sends the method name and its parameter type names before the real call; the last argument
     * is always an empty string here.
     */
    private void enter(String method, String... types) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, method, types, "");
    }

    /**
     * Runs only after the real call returns; if the wrapped call throws, the exception leaves the
     * wrapper and no exit report follows that enter.
     */
    private void exit(String method, String... types) {
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, method, types, "");
    }

    @Override
    public void setUpgradeCallbackWithCustomUI(IUpgradeCallbackWithCustomUI callback) {
        // Type lists are written by hand as simple names, so a changed parameter type needs its
        // string changed too for the reports to match the signature.
        enter("setUpgradeCallbackWithCustomUI", "IUpgradeCallbackWithCustomUI");
        proxy.setUpgradeCallbackWithCustomUI(callback);
        exit("setUpgradeCallbackWithCustomUI", "IUpgradeCallbackWithCustomUI");
    }

    @Override
    public void setUpgradeCallBack(IUpgradeCallBack callback) {
        enter("setUpgradeCallBack", "IUpgradeCallBack");
        proxy.setUpgradeCallBack(callback);
        exit("setUpgradeCallBack", "IUpgradeCallBack");
    }

    @Override
    public void setCustomDialog(ICustomDialogUI dialog) {
        enter("setCustomDialog", "ICustomDialogUI");
        proxy.setCustomDialog(dialog);
        exit("setCustomDialog", "ICustomDialogUI");
    }

    @Override
    public void tryForceUpgrade(Activity activity) {
        // tryForceUpgrade and tryForceUpgradeV2 report the same type list and differ only in the
        // reported method name.
        enter("tryForceUpgrade", "Activity");
        proxy.tryForceUpgrade(activity);
        exit("tryForceUpgrade", "Activity");
    }

    @Override
    public void tryForceUpgradeV2(Activity activity) {
        enter("tryForceUpgradeV2", "Activity");
        proxy.tryForceUpgradeV2(activity);
        exit("tryForceUpgradeV2", "Activity");
    }

    @Override
    public void tryForceUpgradeV2WithCustomUI(Activity activity) {
        // This overload and the next share one method name; only the types differ, Activity here
        // against Activity and boolean below.
        enter("tryForceUpgradeV2WithCustomUI", "Activity");
        proxy.tryForceUpgradeV2WithCustomUI(activity);
        exit("tryForceUpgradeV2WithCustomUI", "Activity");
    }

    @Override
    public void tryForceUpgradeV2WithCustomUI(Activity activity, boolean useSubProcess) {
        enter("tryForceUpgradeV2WithCustomUI", "Activity", "boolean");
        proxy.tryForceUpgradeV2WithCustomUI(activity, useSubProcess);
        exit("tryForceUpgradeV2WithCustomUI", "Activity", "boolean");
    }

    @Override
    public void startForceUpgrade(Activity activity) {
        enter("startForceUpgrade", "Activity");
        proxy.startForceUpgrade(activity);
        exit("startForceUpgrade", "Activity");
    }

    @Override
    public void startForceUpgradeV2(Activity activity) {
        enter("startForceUpgradeV2", "Activity");
        proxy.startForceUpgradeV2(activity);
        exit("startForceUpgradeV2", "Activity");
    }

    @Override
    public void cancelUpgrade() {
        // No type names are passed, so the varargs array is empty, which is how a no-argument
        // method shows in the monitor.
        enter("cancelUpgrade");
        proxy.cancelUpgrade();
        exit("cancelUpgrade");
    }

    @Override
    public void installPreDownload(Activity activity, UpgradeInfoWrapper upgradeInfo, boolean preDownloadFinished) {
        // UpgradeService.installPreDownload returns at once when no engine service is registered,
        // yet both reports are still sent.
        enter("installPreDownload", "Activity", "UpgradeInfoWrapper", "boolean");
        proxy.installPreDownload(activity, upgradeInfo, preDownloadFinished);
        exit("installPreDownload", "Activity", "UpgradeInfoWrapper", "boolean");
    }

    @Override
    public void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback callback) {
        enter("queryUpgradeInfoForOwnRule", "IUpgradeRuleRequestCallback");
        proxy.queryUpgradeInfoForOwnRule(callback);
        exit("queryUpgradeInfoForOwnRule", "IUpgradeRuleRequestCallback");
    }

    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks) {
        // Three overloads follow for each of V1, V2 and V3, adding an Activity and then an
        // isApkExists flag, and each reported type list grows the same way.
        enter("startUpgradeForOwnRule", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper");
        proxy.startUpgradeForOwnRule(upgradeInfo, callbacks);
        exit("startUpgradeForOwnRule", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper");
    }

    @Override
    public void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks) {
        enter("startUpgradeForOwnRule", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper");
        proxy.startUpgradeForOwnRule(activity, upgradeInfo, callbacks);
        exit("startUpgradeForOwnRule", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper");
    }

    @Override
    public void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks, boolean isApkExists) {
        enter("startUpgradeForOwnRule", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper", "boolean");
        proxy.startUpgradeForOwnRule(activity, upgradeInfo, callbacks, isApkExists);
        exit("startUpgradeForOwnRule", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapper", "boolean");
    }

    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
        enter("startUpgradeForOwnRuleV2", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2");
        proxy.startUpgradeForOwnRuleV2(upgradeInfo, callbacks);
        exit("startUpgradeForOwnRuleV2", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2");
    }

    @Override
    public void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
        enter("startUpgradeForOwnRuleV2", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2");
        proxy.startUpgradeForOwnRuleV2(activity, upgradeInfo, callbacks);
        exit("startUpgradeForOwnRuleV2", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2");
    }

    @Override
    public void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean isApkExists) {
        enter("startUpgradeForOwnRuleV2", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2", "boolean");
        proxy.startUpgradeForOwnRuleV2(activity, upgradeInfo, callbacks, isApkExists);
        exit("startUpgradeForOwnRuleV2", "Activity", "UpgradeInfoWrapper", "ThanosTaskLifecycleCallbacksWrapperV2", "boolean");
    }

    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
        // V3 takes the callback interface rather than a class, and the reported type name is that
        // interface's name.
        enter("startUpgradeForOwnRuleV3", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3");
        proxy.startUpgradeForOwnRuleV3(upgradeInfo, callbacks);
        exit("startUpgradeForOwnRuleV3", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3");
    }

    @Override
    public void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
        enter("startUpgradeForOwnRuleV3", "Activity", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3");
        proxy.startUpgradeForOwnRuleV3(activity, upgradeInfo, callbacks);
        exit("startUpgradeForOwnRuleV3", "Activity", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3");
    }

    @Override
    public void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean isApkExists) {
        enter("startUpgradeForOwnRuleV3", "Activity", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3", "boolean");
        proxy.startUpgradeForOwnRuleV3(activity, upgradeInfo, callbacks, isApkExists);
        exit("startUpgradeForOwnRuleV3", "Activity", "UpgradeInfoWrapper", "IThanosTaskLifecycleCallbacksWrapperV3", "boolean");
    }

    @Override
    public void restartApp() {
        enter("restartApp");
        proxy.restartApp();
        exit("restartApp");
    }

    @Override
    public void overwriteInstallApk(String apkPath) {
        // Only the type name String is reported; neither this path nor any other argument value is
        // passed to the monitor.
        enter("overwriteInstallApk", "String");
        proxy.overwriteInstallApk(apkPath);
        exit("overwriteInstallApk", "String");
    }

    @Override
    public void stopUpgradeProcessDuringPreload() {
        enter("stopUpgradeProcessDuringPreload");
        proxy.stopUpgradeProcessDuringPreload();
        exit("stopUpgradeProcessDuringPreload");
    }

    @Override
    public void resetThanosCacheDir() {
        enter("resetThanosCacheDir");
        proxy.resetThanosCacheDir();
        exit("resetThanosCacheDir");
    }

    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload() {
        enter("queryForCustomPreDownload");
        // The result is kept in a local so the exit report goes out before it is returned; a null
        // result is returned as is.
        CustomPreDownloadUpgradeInfoWrapper result = proxy.queryForCustomPreDownload();
        exit("queryForCustomPreDownload");
        return result;
    }

    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2() {
        enter("queryForCustomPreDownloadV2");
        // Same order as above: enter, the real call, exit, then return of the stored value.
        CustomPreDownloadUpgradeInfoWrapper result = proxy.queryForCustomPreDownloadV2();
        exit("queryForCustomPreDownloadV2");
        return result;
    }

    @Override
    public void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfo) {
        enter("notifyCustomPreDownloadFinished", "UpgradeInfoWrapper");
        proxy.notifyCustomPreDownloadFinished(upgradeInfo);
        exit("notifyCustomPreDownloadFinished", "UpgradeInfoWrapper");
    }
}
