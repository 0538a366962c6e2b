/*
 * These Robolectric tests drive the upgrade service end to end. Each test loads backend data,
 * optionally with the newest release edited, then launches the game through the harness. A
 * callback records every success result or error into a shared list, and the test then starts a
 * check and walks through the dialogs the service shows by clicking their buttons. Assertions read
 * the recorded results, dialog texts, started intents, downloaded files and session logs. setUp
 * must run before start because it clears the harness and the dialog registries, and start must
 * run before net, noNet or awaitDialog because they need the launched activity.
 */
package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.module.upgrade.impl.R;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    private Activity game;
    private IUpgradeService upgrade;
    /**
     * The callback set in start appends to this list in call order, and the list is never cleared
     * between checks. A second check's outcome therefore lands at index 1, as the backend-down
     * case reads it.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // Clearing Robolectric's last-dialog record and UpgradeDialog's static dialogs map keeps
        // awaitDialog from matching a dialog left over from an earlier test.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        ((java.util.Map<?, ?>) AppHarness.getStatic(UpgradeDialog.class, "dialogs")).clear();
    }

    private void start() throws Exception {
        // Launches from the launcher intent with no saved state and keeps the started activity as
        // the context for every later call.
        game = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        upgrade = RocketCn.getInstance().getComponent(IUpgradeService.class);
        upgrade.setUpgradeCallBack(new IUpgradeCallBack() {
            public void onUpgradeSuccess(UpgradeCheckResult result) {
                results.add(result);
            }

            public void onUpgradeFailed(GSDKError error) {
                results.add(error);
            }
        });
        // Wi-Fi is the default so downloads go straight ahead. With cellular, the service first
        // shows the mobile-data consent dialog, as the no-network test shows.
        net(NetworkCapabilities.TRANSPORT_WIFI);
        // Reports 1000 total, free and available blocks for the downloads folder so the space
        // check passes. The no-space case re-registers 1, 0, 0.
        ShadowStatFs.registerStats(new File(game.getFilesDir(), "downloads"), 1000, 1000, 1000);
        AppHarness.awaitSettings(); // the download reads gsdk_upgrade_download_config
    }

    /** The backend's data with the newest release changed by edit. */
    public static JSONObject data(java.util.function.Consumer<JSONObject> edit) throws Exception {
        // The file is read again on every call, so each test edits its own fresh copy of the data.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json"))));
        // The edit mutates the release object in place, which lets edits be chained with andThen,
        // as in put("pre_download", true).andThen(put("pre_downloaded", true)).
        edit.accept(data.getJSONObject("apps").getJSONObject("10001").getJSONArray("releases").getJSONObject(1));
        return data;
    }

    /** The backend's data with settings that lack the download config. */
    private static JSONObject withoutDownloadConfig() throws Exception {
        // A no-op edit keeps the releases as shipped.
        JSONObject data = data(release -> { });
        data.getJSONObject("apps").getJSONObject("10001").getJSONObject("settings").remove("gsdk_upgrade_download_config");
        return data;
    }

    /** Sets key on the release. */
    public static java.util.function.Consumer<JSONObject> put(String key, Object value) {
        // JSONObject.put throws a checked exception that a Consumer cannot declare. It is rethrown
        // as an AssertionError so a bad key fails the test.
        return release -> {
            try {
                release.put(key, value);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    /**
     * Replaces the active network's capabilities with a fresh set that holds only the given
     * transport.
     */
    private void net(int transport) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void noNet() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities on the active network make the device look offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
    }

    /**
     * viewId picks which kind of dialog to wait for: tv_tip or btn_cancel for the check dialog,
     * pb_download for the download, btn_finish_upgrade for the no-network notice. Only the latest
     * dialog is examined, so an older dialog still showing never matches once a newer one appears.
     */
    private Dialog awaitDialog(int viewId) throws Exception {
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // The cast also works for buttons such as btn_confirm, since Button extends TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The download dialog is taken as settled once its confirm button becomes visible. At that
     * point its text reads install, retry or the no-space notice.
     */
    private Dialog awaitFinalDownload() throws Exception {
        Dialog download = awaitDialog(R.id.pb_download);
        AppHarness.await(() -> download.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        return download;
    }

    /**
     * Collects the params object of every session log whose event matches, in log order. A log
     * without params adds null.
     */
    private List<JSONObject> logs(String event) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject log : RocketCn.getInstance().getComponent(IMainInternalService.class).getSessionLogs()) {
            if (log.optString("event").equals(event)) {
                found.add(log.optJSONObject("params"));
            }
        }
        return found;
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        AppHarness.useBackendData(withoutDownloadConfig());
        start();
        upgrade.tryForceUpgrade(game);
        // Waiting on tv_tip waits for the check dialog. The success callback has already filled
        // results by then, so get(0) is the check result.
        Dialog check = awaitDialog(R.id.tv_tip);
        UpgradeCheckResult result = (UpgradeCheckResult) results.get(0);
        assertEquals("1.1.0", result.version);
        assertFalse(result.forceUpdate);
        assertEquals("New season: two maps and a ranked mode.", text(check, R.id.tv_tip));

        check.findViewById(R.id.btn_confirm).performClick();
        Dialog download = awaitFinalDownload();
        // After a finished download the same confirm button switches to the install label.
        assertEquals(game.getString(R.string.gsdk_upgrade_install), text(download, R.id.btn_confirm));
        download.findViewById(R.id.btn_confirm).performClick();
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file's bytes must equal what the backend served for release 1.1.0, which
        // proves the install points at the downloaded file.
        assertEquals("Game package 1.1.0 (stand-in)", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        // The quit report after installing carries is_continue "1", while cancelling a running
        // download reports "2".
        assertEquals("1", logs("update_quit").get(0).getString("is_continue"));
    }

    @Test
    public void sameVersionAndBackendDownAreReported() throws Exception {
        // Giving the newest release version code 1 and name 1.0.0 leaves no newer release, and the
        // check must fail with code -380002.
        AppHarness.useBackendData(data(put("version_code", 1).andThen(put("version_name", "1.0.0"))));
        start();
        upgrade.tryForceUpgrade(game);
        AppHarness.await(() -> !results.isEmpty());
        assertEquals(-380002, ((GSDKError) results.get(0)).getCode());

        // The property is set first and SdkConfig is rebuilt from the same raw config, so the next
        // check reads the changed base URL, where no backend answers.
        System.setProperty("gsdk.base_url", "http://127.0.0.1:9");
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig",
                new com.bytedance.ttgame.core.SdkConfig(RocketCn.getInstance().getSdkConfig().rawConfig));
        upgrade.tryForceUpgrade(game);
        AppHarness.await(() -> results.size() == 2);
        GSDKError down = (GSDKError) results.get(1);
        assertEquals(-380003, down.getCode());
        // An unreachable backend gives code -380003 with extra error code -1.
        assertEquals(-1, down.getExtraErrorCode());
    }

    @Test
    public void customUiTakesTheResultAndTheDownloadProgress() throws Exception {
        start();
        List<String> seen = new ArrayList<>();
        upgrade.setCustomDialog(new ICustomDialogUI() {
            public void customDialog(UpgradeCheckResult result) {
                seen.add("dialog " + result.version);
            }

            public void downloadUpdate(long current, long total, int progress) {
                seen.add("progress " + progress);
            }
        });
        upgrade.tryForceUpgrade(game);
        AppHarness.await(() -> !seen.isEmpty());
        // Starts the download directly, without any button click, once the custom dialog has
        // received the result.
        upgrade.startForceUpgrade(game);
        AppHarness.await(() -> seen.contains("progress 100"));
        assertEquals("dialog 1.1.0", seen.get(0));
        assertNull("the game draws it all", ShadowDialog.getLatestDialog());
    }

    @Test
    public void v2PreDownloadIsFetchedByTheEngineThenInstalledFromItsCache() throws Exception {
        AppHarness.useBackendData(data(put("pre_download", true).andThen(put("pre_downloaded", true))));
        start();
        List<String> custom = new ArrayList<>();
        // Only onCheckSuccess records anything, so the list shows exactly how many successful V2
        // checks were delivered and with which net status.
        upgrade.setUpgradeCallbackWithCustomUI(new IUpgradeCallbackWithCustomUI() {
            public void onCheckSuccess(UpgradeCheckResult result) {
                custom.add("success " + result.getNetStatus());
            }

            public void onCheckNoNeed() {
            }

            public void onCheckFailed(GSDKError error) {
            }

            public void onUpgradeConfirm() {
            }

            public void onUpgradeCancel() {
            }
        });
        upgrade.tryForceUpgradeV2(game);
        // Polls until the pre-download query returns a record marked finished.
        AppHarness.await(() -> upgrade.queryForCustomPreDownload() != null && upgrade.queryForCustomPreDownload().finished);
        assertNull("no download dialog", ShadowDialog.getLatestDialog());
        assertEquals(List.of("success 2"), custom);
        assertTrue(((UpgradeCheckResult) results.get(0)).preDownload);

        for (File file : new File(game.getFilesDir(), "downloads").listFiles()) {
            file.delete();
        }
        upgrade.tryForceUpgradeV2(game);
        awaitDialog(R.id.btn_cancel).findViewById(R.id.btn_confirm).performClick();
        // The V2 install is started from the application context and points into the /thanos/
        // cache that the pre-download filled.
        Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
        assertTrue(install.getData().getPath().contains("/thanos/"));
        assertEquals("no second request", 0, new File(game.getFilesDir(), "downloads").listFiles().length);
    }

    @Test
    public void v2WebPageReleaseOpensItsPage() throws Exception {
        // url_type 3 makes confirming open the release URL in a view intent instead of
        // downloading. The empty download-start log confirms this.
        AppHarness.useBackendData(data(put("url_type", 3)));
        start();
        upgrade.tryForceUpgradeV2(game);
        awaitDialog(R.id.btn_cancel).findViewById(R.id.btn_confirm).performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/download/weflycn-1.1.0.apk"));
        assertTrue("nothing is downloaded", logs("update_download_start").isEmpty());
    }

    @Test
    public void startForceUpgradeV2ChecksAgainWhenNothingIsStored() throws Exception {
        AppHarness.useBackendData(withoutDownloadConfig());
        start();
        // Nothing from an earlier check is stored, so this call runs a check itself and then goes
        // straight to the download dialog with no check dialog to click.
        upgrade.startForceUpgradeV2(game);
        awaitFinalDownload().findViewById(R.id.btn_confirm).performClick();
        assertEquals("1.1.0", logs("update_download_start").get(0).getString("target_package_version"));
        Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("the engine installs a V2 package", "application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadRetriesAndMissingSpaceIsNoticed() throws Exception {
        // The release URL points at a file the backend lacks, so the download fails and the dialog
        // offers retry with the extra tips shown.
        AppHarness.useBackendData(data(put("url", "/download/missing.apk")));
        start();
        upgrade.tryForceUpgrade(game);
        awaitDialog(R.id.btn_cancel).findViewById(R.id.btn_confirm).performClick();
        Dialog failed = awaitFinalDownload();
        assertEquals(game.getString(R.string.gsdk_upgrade_retry), text(failed, R.id.btn_confirm));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_more_tips).getVisibility());
        // Clearing the latest-dialog record makes awaitFinalDownload wait for the dialog opened by
        // the retry instead of returning the failed one.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        failed.findViewById(R.id.btn_confirm).performClick();
        assertFalse(failed.isShowing());
        awaitFinalDownload();

        // setUp and start run again in the same test for a fresh launch. The results list is not
        // cleared.
        setUp();
        start();
        // One total block with none free or available makes the space check fail.
        ShadowStatFs.registerStats(new File(game.getFilesDir(), "downloads"), 1, 0, 0);
        upgrade.tryForceUpgrade(game);
        awaitDialog(R.id.btn_cancel).findViewById(R.id.btn_confirm).performClick();
        Dialog noSpace = awaitFinalDownload();
        assertEquals(game.getString(R.string.gsdk_upgrade_no_space), text(noSpace, R.id.tv_tip));
        noSpace.findViewById(R.id.btn_confirm).performClick();
        assertFalse(noSpace.isShowing());
        // The release is not forced, so dismissing the no-space notice leaves the game running.
        assertFalse("not forced: the game goes on", game.isFinishing());
    }

    @Test
    public void noNetworkIsNoticedAndMobileDataNeedsConsent() throws Exception {
        start();
        upgrade.tryForceUpgrade(game);
        Dialog check = awaitDialog(R.id.btn_cancel);
        // The network is removed after the check dialog appears, so confirming meets no connection
        // and opens the notice with btn_finish_upgrade.
        noNet();
        check.findViewById(R.id.btn_confirm).performClick();
        assertNotNull(awaitDialog(R.id.btn_finish_upgrade));

        net(NetworkCapabilities.TRANSPORT_CELLULAR);
        upgrade.startForceUpgrade(game);
        Dialog notWifi = awaitDialog(R.id.btn_cancel);
        assertEquals(game.getString(R.string.gsdk_upgrade_not_wifi), text(notWifi, R.id.tv_tip));
        // Confirming the mobile-data warning gives consent and lets the download run to its final
        // state.
        notWifi.findViewById(R.id.btn_confirm).performClick();
        awaitFinalDownload();
        upgrade.cancelUpgrade();
        List<JSONObject> quits = logs("update_quit");
        // Earlier quit reports may exist, so only the newest one, written by cancelUpgrade, is
        // checked.
        assertEquals("2", quits.get(quits.size() - 1).getString("is_continue"));
    }

    @Test
    public void cancelAndForcedUpdatesFollowTheirRules() throws Exception {
        // A minimum version of 1.0.5 is above the installed 1.0.0, so the update is forced and the
        // cancel button becomes exit.
        AppHarness.useBackendData(data(put("min_version", "1.0.5")));
        start();
        upgrade.tryForceUpgradeV2(game);
        Dialog check = awaitDialog(R.id.btn_cancel);
        assertTrue(((UpgradeCheckResult) results.get(0)).forceUpdate);
        assertEquals(game.getString(R.string.gsdk_upgrade_exit), text(check, R.id.btn_cancel));
        check.findViewById(R.id.btn_cancel).performClick();
        assertTrue(game.isFinishing());
        assertTrue("forced: no quit report", logs("update_quit").isEmpty());
        // The check-start report carries the installed package version, 1.0.0.
        JSONObject finish = logs("update_check_start").get(0);
        assertEquals("1.0.0", finish.getString("package_version"));
    }

    @Test
    public void checkFinishIsReportedWithItsFields() throws Exception {
        // With version code 1 there is no newer release. The check still logs a successful finish
        // with error code 0 and shows no dialog.
        AppHarness.useBackendData(data(put("version_code", 1)));
        start();
        upgrade.startForceUpgradeV2(game);
        AppHarness.await(() -> !logs("update_check_finish").isEmpty());
        JSONObject finish = logs("update_check_finish").get(0);
        assertEquals(1, finish.getInt("is_success"));
        assertTrue(finish.has("duration"));
        assertEquals(0, finish.getInt("error_code"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
