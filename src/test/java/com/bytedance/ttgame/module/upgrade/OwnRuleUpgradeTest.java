/*
 * Covers upgrades driven by the game's own rules. It checks querying upgrade info, starting jumps,
 * downloads and engine hand-offs, the store-first path on the TapTap channel, the custom-UI flow,
 * pass-through engine calls and the wrapper builder's checks. start seeds backend data through
 * UpgradeServiceTest.data with one release change, launches the game, looks up the upgrade
 * service, registers stats for the downloads directory and waits for settings. query and
 * ruleCallback together collect the first answer of a rule query. A test that runs a second
 * scenario resets the harness and calls start again, because each start replaces the shared
 * fields.
 */
package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.thanos.Proxy__ThanosService;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppHarness;

import static com.bytedance.ttgame.module.upgrade.UpgradeServiceTest.put;

@RunWith(RobolectricTestRunner.class)
public class OwnRuleUpgradeTest {
    private Activity game;
    private Application app;
    private IUpgradeService upgrade;
    /**
     * Filled by ruleCallback with the string none, an UpgradeInfoWrapper, or a GSDKError.
     */
    private final List<Object> answers = new ArrayList<>();
    private final IUpgradeRuleRequestCallback ruleCallback = new IUpgradeRuleRequestCallback() {
        public void noNeedUpgrade() {
            answers.add("none");
        }

        public void onSuccess(UpgradeInfoWrapper info) {
            answers.add(info);
        }

        public void onFiled(GSDKError error) {
            answers.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // The static last-dialog field is cleared so the dialog awaits below can only match
        // dialogs from this test.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
    }

    private void start(java.util.function.Consumer<JSONObject> release) throws Exception {
        AppHarness.useBackendData(UpgradeServiceTest.data(release));
        game = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        app = game.getApplication();
        upgrade = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // Fixed stat figures for the downloads directory are registered with the shadowed StatFs,
        // so space queries on that path have an answer.
        ShadowStatFs.registerStats(new File(game.getFilesDir(), "downloads"), 1000, 1000, 1000);
        AppHarness.awaitSettings();
    }


    private Object query() throws Exception {
        // Cleared before the query so the await only sees this query's answer, and only the first
        // answer is returned.
        answers.clear();
        upgrade.queryUpgradeInfoForOwnRule(ruleCallback);
        AppHarness.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void ruleQueryAnswersTheWrapperForEachUrlType() throws Exception {
        // url_type 1 gives a full apk wrapper with no patch info. patch_type 2 fills the patch
        // info against base version code 1, url_type 3 yields upgradeType 4, and url_type 9
        // answers error -310200.
        start(put("url_type", 1));
        UpgradeInfoWrapper full = (UpgradeInfoWrapper) query();
        assertEquals("1.1.0", full.apkInfoWrapper.versionName);
        assertTrue(full.getDownloadUrl().endsWith("/download/weflycn-1.1.0.apk"));
        assertNull(full.patchInfoWrapper);

        AppHarness.reset();
        start(put("patch_type", 2));
        UpgradeInfoWrapper patch = (UpgradeInfoWrapper) query();
        assertEquals("1.1.0", patch.patchInfoWrapper.newApkVersionName);
        assertEquals(1, patch.patchInfoWrapper.baseApkVersionCode);

        AppHarness.reset();
        start(put("url_type", 3));
        UpgradeInfoWrapper h5 = (UpgradeInfoWrapper) query();
        assertEquals(4, h5.upgradeType);

        AppHarness.reset();
        start(put("url_type", 9));
        assertEquals(-310200, ((GSDKError) query()).getCode());
    }

    @Test
    public void ruleQueryWithoutNewerReleaseOrWithAnErrorSaysSo() throws Exception {
        // version_code 1 answers none. With version_code 2 and the config's app_id swapped to 404,
        // the query fails with -380003 and carries 1001 as its extra code.
        start(put("version_code", 1));
        assertEquals("none", query());
        AppHarness.reset();
        start(put("version_code", 2));
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig", new com.bytedance.ttgame.core.SdkConfig(
                new JSONObject(RocketCn.getInstance().getSdkConfig().rawConfig.toString()).put("app_id", "404")));
        GSDKError error = (GSDKError) query();
        assertEquals(-380003, error.getCode());
        assertEquals(1001, error.getExtraErrorCode());
    }

    /**
     * Builds an immediate-effect wrapper for the game's package at version 1.1.0, code 2, with one
     * download URL and an optional backup URL.
     */
    private UpgradeInfoWrapper info(int upgradeType, String url, String backup) {
        UpgradeInfoWrapper info = new UpgradeInfoWrapper();
        info.upgradeType = upgradeType;
        info.urlType = 1;
        info.effectiveMode = UpgradeInfoWrapper.EffectiveMode.EFFECTIVE_IMMEDIATELY;
        info.apkInfoWrapper = new ApkInfoWrapper.Builder().packageName("com.vizta.weflycn").versionName("1.1.0")
                .versionCode(2).fileInfoWrapper(new FileInfoWrapper.Builder().downloadUrl(url)
                        .addBackupDownloadUrl(backup).build()).build();
        return info;
    }

    @Test
    public void ownRuleStartsJumpOrHandToTheEngine() throws Exception {
        start(put("url_type", 1));
        // upgradeType 4 opens the URL in a view intent. For type 3 an unusable main URL falls back
        // to the backup, and the overload given false starts no activity.
        upgrade.startUpgradeForOwnRule(game, info(4, "http://127.0.0.1/h5", null), null);
        assertEquals("http://127.0.0.1/h5", shadowOf(game).getNextStartedActivity().getDataString());
        upgrade.startUpgradeForOwnRuleV3(game, info(3, "not a url", "http://127.0.0.1/backup"), null);
        assertEquals("http://127.0.0.1/backup", shadowOf(game).getNextStartedActivity().getDataString());
        upgrade.startUpgradeForOwnRule(game, info(3, "http://127.0.0.1/ok", "http://127.0.0.1/backup"), null, false);
        assertNull(shadowOf(game).getNextStartedActivity());

        List<String> states = new ArrayList<>();
        String url = RocketCn.getInstance().getSdkConfig().baseUrl + "/download/weflycn-1.1.0.apk";
        // upgradeType 1 downloads the apk from the backend and reports states until installing; an
        // install intent with the apk MIME type is then started from the application.
        upgrade.startUpgradeForOwnRuleV2(game, info(1, url, null), new ThanosTaskLifecycleCallbacksWrapperV2() {
            @Override
            public void onTaskStateChanged(String state, int progress) {
                states.add(state);
            }
        });
        AppHarness.await(() -> states.contains("installing"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void onTheTapTapChannelTheStoreUpdatesFirst() throws Exception {
        start(put("url_type", 1));
        Bundle meta = new Bundle();
        meta.putString("apk_channel", "taptap");
        // The apk_channel meta-data set to taptap, together with urlType 2 below, sends this
        // upgrade to the store's force-update dialog instead of a download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        UpgradeInfoWrapper viaStore = info(1, "http://127.0.0.1/apk", null);
        viaStore.urlType = 2;
        upgrade.startUpgradeForOwnRuleV2(game, viaStore, null);
        AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof com.taptap.sdk.update.dialog.TapForceUpdateDialog);
        boolean jumped = false;
        for (JSONObject log : RocketCn.getInstance().getComponent(IMainInternalService.class).getSessionLogs()) {
            jumped |= log.optString("event").equals("update_jump_to_taptap_request");
        }
        assertTrue(jumped);
        // The upgrade went to the store, so the engine reports no custom pre-download.
        assertNull(((Proxy__ThanosService) RocketCn.getInstance().getComponent(IThanosService.class)).queryForCustomPreDownload());
    }

    @Test
    public void customUiUpgradeRunsInTheEngineDialog() throws Exception {
        start(put("url_type", 1));
        List<String> seen = new ArrayList<>();
        // Records each check result and the player's choice; the no-need and failure paths are not
        // expected here.
        upgrade.setUpgradeCallbackWithCustomUI(new IUpgradeCallbackWithCustomUI() {
            public void onCheckSuccess(UpgradeCheckResult result) {
                seen.add("check " + result.version);
            }

            public void onCheckNoNeed() {
            }

            public void onCheckFailed(GSDKError error) {
            }

            public void onUpgradeConfirm() {
                seen.add("confirm");
            }

            public void onUpgradeCancel() {
                seen.add("cancel");
            }
        });
        upgrade.tryForceUpgradeV2WithCustomUI(game);
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New season: two maps and a ranked mode.",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Negative cancels the first run. The second run with true shows the dialog again, and
        // positive confirms it, which marks the engine as using the custom API and leaves a
        // pre-download for 1.1.0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        upgrade.tryForceUpgradeV2WithCustomUI(game, true);
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals(List.of("check 1.1.0", "cancel", "check 1.1.0", "confirm"), seen);
        assertTrue(((Proxy__ThanosService) RocketCn.getInstance().getComponent(IThanosService.class)).getUsesCustomApi());
        assertEquals("1.1.0", upgrade.queryForCustomPreDownloadV2().upgradeInfoWrapper.getTargetVersion());
    }

    @Test
    public void engineCallsPassThrough() throws Exception {
        start(put("url_type", 1));
        Proxy__ThanosService engine = (Proxy__ThanosService) RocketCn.getInstance().getComponent(IThanosService.class);
        upgrade.restartApp();
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        upgrade.overwriteInstallApk("/data/new.apk");
        assertEquals("/data/new.apk", shadowOf(app).getNextStartedActivity().getData().getPath());

        String url = RocketCn.getInstance().getSdkConfig().baseUrl + "/download/weflycn-1.1.0.apk";
        UpgradeInfoWrapper later = info(1, url, null);
        later.effectiveMode = UpgradeInfoWrapper.EffectiveMode.EFFECTIVE_LATER;
        // EFFECTIVE_LATER downloads without installing, so the await holds until the pre-download
        // is finished before installPreDownload starts the install intent.
        engine.startUpgradeForOwnRule(later, null, false);
        AppHarness.await(() -> upgrade.queryForCustomPreDownload().finished);
        upgrade.installPreDownload(game, later, true);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // Resetting the cache directory clears the finished flag, and
        // notifyCustomPreDownloadFinished sets it again.
        upgrade.resetThanosCacheDir();
        assertFalse(upgrade.queryForCustomPreDownload().finished);
        upgrade.notifyCustomPreDownloadFinished(later);
        assertTrue(upgrade.queryForCustomPreDownload().finished);
    }

    @Test
    public void hunterPackagesAndBuilderRules() {
        ThanosPackageInfo hunter = new ThanosPackageInfo();
        hunter.packageName = "com.vizta.weflycn";
        hunter.patchType = UpgradeInfoWrapper.ApkType.PACK_TYPE_PATCH;
        hunter.updateType = UpgradeInfoWrapper.UpgradeType.UPGRADE_TYPE_HOT_UPDATE;
        hunter.downloadType = UpgradeInfoWrapper.EffectiveMode.EFFECTIVE_LATER;
        hunter.preDownloadWifiNotify = 1;
        hunter.versionCode = 3;
        hunter.baseVersionCode = 2;
        hunter.downloadUrl = "http://127.0.0.1/p";
        // A patch package gets no apk info and a file name of package_base_new.patch, here with
        // base 2 and new 3; preDownloadWifiNotify 1 turns on the notify-dialog flag.
        UpgradeInfoWrapper patch = UpgradeInfoWrapper.parseFromHunterPackage(hunter);
        assertNull(patch.apkInfoWrapper);
        assertEquals("com.vizta.weflycn_2_3.patch", patch.getFileName());
        assertTrue(patch.showPreDownloadNotifyDialog);

        hunter.patchType = UpgradeInfoWrapper.ApkType.PACK_TYPE_FULL;
        hunter.versionName = "1.2.0";
        // Switched to a full package, the name becomes package_versionName_versionCode.apk.
        assertEquals("com.vizta.weflycn_1.2.0_3.apk", UpgradeInfoWrapper.parseFromHunterPackage(hunter).getFileName());

        // Update type 9 makes the parser throw. The builder also rejects upgradeType 1 given only
        // effectiveMode 1, and effectiveMode 3 set on a copy of the patch wrapper.
        hunter.updateType = 9;
        assertThrows(IllegalArgumentException.class, () -> UpgradeInfoWrapper.parseFromHunterPackage(hunter));
        assertThrows(IllegalArgumentException.class, () -> new UpgradeInfoWrapper.Builder().upgradeType(1).effectiveMode(1).build());
        assertThrows(IllegalArgumentException.class, () -> new UpgradeInfoWrapper.Builder(patch).effectiveMode(3).build());
    }
}
