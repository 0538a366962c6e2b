/*
 * Runs TapTapUpdate.updateGame inside the app that AppHarness launches against its local backend,
 * then finds the dialog it shows through ShadowDialog.getLatestDialog and clicks that dialog's
 * views. The callback writes each onUpdateResult as code, a space and info, and each cancel as
 * "cancel", into results, so the tests check the exact sequence of calls. setUp resets the harness
 * and clears the latest-dialog static, so a dialog left from an earlier test cannot satisfy
 * awaitDialog. To change the backend, a test sets a system property and then replaces RocketCn's
 * sdkConfig with one rebuilt from the same raw config.
 */
package com.taptap.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.taptap.sdk.update.dialog.TapForceUpdateDialog;
import com.taptap.sdk.update.dialog.TapForceUpdateErrorDialog;
import com.taptap.sdk.update.internal.UpdateTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class TapTapUpdateTest {
    private Activity game;
    private final List<String> results = new ArrayList<>();
    /**
     * Both callback paths append to one list, so the order of results shows the order of the
     * calls.
     */
    private final TapTapUpdateCallback callback = new TapTapUpdateCallback() {
        @Override
        public void onUpdateResult(int code, String info) {
            results.add(code + " " + info);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // Reflection clears ShadowDialog's static so that getLatestDialog returns null until a new
        // dialog is shown.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        game = AppHarness.launch(AppHarness.launcherIntent(), null).get();
    }

    /**
     * Runs the main looper until the latest dialog is of the given class; a dialog of another
     * class keeps it waiting, and after 5 s AppHarness.await fails.
     */
    private Dialog awaitDialog(Class<?> type) throws Exception {
        AppHarness.await(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if the id is not a TextView in that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The property must be set before the SdkConfig is rebuilt; the update check then fails, which
     * the second and fourth tests expect.
     */
    private void backendDown() throws Exception {
        System.setProperty("gsdk.base_url", "http://127.0.0.1:9");
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig", new SdkConfig(RocketCn.getInstance().getSdkConfig().rawConfig));
    }

    @Test
    public void newerReleaseIsOfferedAndConfirmOpensTheLinkWithTheSession() throws Exception {
        TapTapUpdate.updateGame(game, callback);
        Dialog dialog = awaitDialog(TapForceUpdateDialog.class);
        // Version, date and notes come from the backend data that AppHarness serves.
        assertEquals("1.1.0", text(dialog, R.id.force_update_game_version));
        assertEquals("2025-12-15", text(dialog, R.id.force_update_date));
        assertEquals("New season: two maps and a ranked mode.", text(dialog, R.id.force_update_content));
        // With no package named com.taptap installed, the tips block is shown.
        assertEquals("store missing: tips", View.VISIBLE, dialog.findViewById(R.id.tips_container).getVisibility());
        dialog.findViewById(R.id.force_update_confirm).performClick();
        String link = shadowOf(game).getNextStartedActivity().getDataString();
        // The web link ends with the app path and carries the tracker's session id as utm_sid.
        assertTrue(link, link.endsWith("/taptap/app/10001?utm_sid=" + UpdateTracker.INSTANCE.getSessionId()));
        // A confirm reports twice with the same link: first code 1, then code 0.
        assertEquals(List.of("1 " + link, "0 " + link), results);

        PackageInfo store = new PackageInfo();
        store.packageName = "com.taptap";
        shadowOf(game.getPackageManager()).installPackage(store);
        // Cleared so that awaitDialog waits for the second dialog and not the one already seen.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        TapTapUpdate.updateGame(game, callback);
        Dialog withStore = awaitDialog(TapForceUpdateDialog.class);
        // Once a package of that name is installed, the tips are hidden and confirm opens a deep
        // link with app_id and sess_id instead of the web link.
        assertEquals(View.GONE, withStore.findViewById(R.id.tips_container).getVisibility());
        withStore.findViewById(R.id.force_update_confirm).performClick();
        assertEquals("taptap://taptap.com/app?app_id=10001&sess_id=" + UpdateTracker.INSTANCE.getSessionId(),
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedCheckShowsTheErrorDialogWithRetryAndCancel() throws Exception {
        backendDown();
        TapTapUpdate.updateGame(game, callback);
        Dialog error = awaitDialog(TapForceUpdateErrorDialog.class);
        // The first result's code, the part before the space, is UPDATE_ERROR.
        assertEquals(TapTapUpdateCallback.UPDATE_ERROR, Integer.parseInt(results.get(0).split(" ")[0]));
        // Cleared before the retry, so the next awaitDialog only passes on the error dialog the
        // retry itself shows.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        error.findViewById(R.id.update_error_dialog_retry).performClick();
        Dialog again = awaitDialog(TapForceUpdateErrorDialog.class);
        again.findViewById(R.id.update_error_dialog_cancel).performClick();
        AppHarness.idle();
        assertTrue(!again.isShowing() && results.contains("cancel"));
        // Three entries in all, one of which is the cancel.
        assertEquals(3, results.size());
    }

    @Test
    public void noNewerReleaseShowsNothing() throws Exception {
        // Serves backend data whose version code is 1, and rebuilds the config so the SDK reads
        // the new address.
        AppHarness.useBackendData(com.bytedance.ttgame.module.upgrade.UpgradeServiceTest.data(com.bytedance.ttgame.module.upgrade.UpgradeServiceTest.put("version_code", 1)));
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig", new SdkConfig(RocketCn.getInstance().getSdkConfig().rawConfig));
        TapTapUpdate.updateGame(game, callback);
        // Gives the check half a second, then runs the looper, before asserting that no dialog and
        // no callback came.
        Thread.sleep(500);
        AppHarness.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void exitEndsTheAppAndAForcedUpdateExitsOnError() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // A security manager whose checkExit throws turns a System.exit call into a
        // SecurityException instead of ending the test JVM; the empty checkPermission lets every
        // other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            TapTapUpdate.updateGame(game, callback);
            awaitDialog(TapForceUpdateDialog.class).findViewById(R.id.force_update_exit).performClick();
            // The exit click leads to System.exit while the main looper runs during the next 300
            // ms.
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));

            Bundle meta = new Bundle();
            meta.putString("apk_channel", "taptap");
            // Package metadata that marks the channel, set before the forced upgrade starts.
            shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = meta;
            backendDown();
            UpgradeInfoWrapper forced = new UpgradeInfoWrapper();
            forced.urlType = 2;
            forced.forceUpdate = 1;
            forced.upgradeType = 1;
            forced.apkInfoWrapper = new ApkInfoWrapper.Builder().packageName("p")
                    .fileInfoWrapper(new FileInfoWrapper.Builder().downloadUrl("http://127.0.0.1/apk").build()).build();
            RocketCn.getInstance().getComponent(IUpgradeService.class).startUpgradeForOwnRuleV2(game, forced, null);
            // await(false) alone would end in an AssertionError after 5 s, so the
            // SecurityException shows the app exited while the looper ran, after the failed
            // download of a forced upgrade.
            assertThrows(SecurityException.class, () -> AppHarness.await(() -> false));
        } finally {
            // Restores the previous manager so that later tests are not blocked from exiting.
            System.setSecurityManager(previous);
        }
    }
}
