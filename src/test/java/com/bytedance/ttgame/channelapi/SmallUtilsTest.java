/*
 * Robolectric tests of SmallUtils, run against an activity that AppHarness launches fresh for each
 * test. They check that action codes 1 and 2 open the web page screen on the privacy and agreement
 * pages under the SDK base URL, that other codes open nothing, Base64 decoding and toasts, and
 * that the restart flag file follows the app id.
 */
package com.bytedance.ttgame.channelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.webview.WebViewActivity;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        // Cleared so each test sees only the activities it starts itself.
        shadowOf(engine).clearNextStartedActivities();
    }

    /**
     * Pops the next started activity and, when there is one, insists it is WebViewActivity; null
     * means nothing was started.
     */
    private Intent opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next != null) {
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    @Test
    public void privacyAndAgreementOpenTheWebPageScreen() throws Exception {
        SmallUtils.superGeneralAction(new JSONObject().put("code", 1));
        String backend = RocketCn.getInstance().getSdkConfig().baseUrl;
        assertEquals(backend + "/pages/privacy.html", opened(engine).getStringExtra(WebViewActivity.EXTRA_URL));

        Activity other = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // With an activity in the JSON, the page opens from that activity rather than the launched
        // one.
        SmallUtils.superGeneralAction(new JSONObject().put("code", 2).put("activity", other));
        assertEquals(backend + "/pages/agreement.html", opened(other).getStringExtra(WebViewActivity.EXTRA_URL));

        // Code 10 and a missing code start nothing, and the engine activity stays
        // UnityPlayer.currentActivity.
        SmallUtils.superGeneralAction(new JSONObject().put("code", 10));
        SmallUtils.superGeneralAction(new JSONObject());
        assertNull(opened(engine));
        assertEquals(engine, UnityPlayer.currentActivity);
    }

    @Test
    public void decodeBase64AndToast() {
        assertEquals("hello", SmallUtils.decodeBase64("aGVsbG8="));
        assertNull(SmallUtils.decodeBase64(null));
        // A lone "a" is not valid Base64, so it decodes to null like a null input.
        assertNull(SmallUtils.decodeBase64("a"));
        SmallUtils.toast(engine, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopRestartFlagOnlyForTheNamedApp() {
        File flag = engine.getFileStreamPath("StopRestart.flag");
        // Only the id "YOUR_APP_ID" touches the flag file: true creates it, false removes it, and
        // another id leaves it alone.
        SmallUtils.SetStopRestartGameFlag("10001", engine, true);
        assertFalse(flag.exists());
        SmallUtils.SetStopRestartGameFlag("YOUR_APP_ID", engine, true);
        assertTrue(flag.exists());
        SmallUtils.SetStopRestartGameFlag("YOUR_APP_ID", engine, false);
        assertFalse(flag.exists());
    }
}
