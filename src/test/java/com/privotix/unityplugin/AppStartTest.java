/*
 * These Robolectric tests cover the app's start path. The splash screen hands off to the engine
 * activity, deep links are cached to a file and forwarded to the engine, and lifecycle calls reach
 * RocketCn. They also check that remote settings reach their listeners and that bridge calls reach
 * registered modules. UnityPlayer.messages is a shared static list of messages sent to the engine,
 * so tests clear it before counting. Every test starts from AppHarness.reset.
 */
package com.privotix.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.unity3d.player.UnityPlayer;
import com.vizta.weflycn.GSDKBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
    }

    /** The start command: mvn test -Dtest=AppStartTest#launch [-Ddeeplink=weflycn://open?room=7]. */
    @Test
    public void launch() throws Exception {
        Intent intent = AppHarness.launcherIntent();
        // An optional deeplink system property becomes the launch intent's data, so a manual run
        // can start from a link.
        String link = System.getProperty("deeplink");
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        Bundle saved = new Bundle();
        saved.putString("level", "3");
        // The splash is created with saved state holding level "3". It must finish and pass that
        // value on as an extra of the intent it starts.
        SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class, intent).create(saved).get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MobaGameMainActivityWithExtractor.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("level"));

        MobaGameMainActivityWithExtractor main = org.robolectric.Robolectric
                .buildActivity(MobaGameMainActivityWithExtractor.class, next).setup().get();
        assertTrue(main.findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(RocketCn.getInstance().isInitialized());
        assertEquals(main, UnityPlayer.currentActivity);
        // Prints a one-line summary of the launch for the manual start command.
        System.out.println("launch: " + splash.getClass().getSimpleName() + " -> " + main.getClass().getSimpleName()
                + ", SDK started for app " + RocketCn.getInstance().getSdkConfig().appId
                + ", deep link params " + GSDKBridge.GetDeepLinkParams()
                + ", engine messages " + UnityPlayer.messages.size());
    }

    @Test
    public void deepLinkIsWrittenAndTheEngineTold() throws Exception {
        // The engine activity is launched first so the deep link has an engine to forward to.
        // Messages from that launch are cleared before counting.
        Activity engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        UnityPlayer.messages.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weflycn://open?room=7"));
        ActivityController<SplashActivity> splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class, intent).create();
        File file = new File(engine.getFilesDir(), "cached_deep_link.txt");
        // The cache file holds the raw link. Its parameters are parsed into the bridge map, where
        // room is "7".
        assertEquals("weflycn://open?room=7", new String(Files.readAllBytes(file.toPath())));
        assertEquals("7", GSDKBridge.GetDeepLinkParams().get("room"));
        // Index 1 of an engine message is the method name. The lock file must be gone once the
        // write completes.
        assertEquals("OnDeepLinkFileWritten", UnityPlayer.messages.get(0)[1]);
        assertFalse(new File(engine.getFilesDir(), "cached_deep_link.lock").exists());

        // A new intent on the same splash rewrites the file and sends a second message.
        splash.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weflycn://open?room=9")));
        assertEquals("weflycn://open?room=9", new String(Files.readAllBytes(file.toPath())));
        assertEquals(2, UnityPlayer.messages.size());
        // An opaque link such as weflycn:open has no query part, so the parameter map comes back
        // empty.
        splash.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weflycn:open")));
        assertTrue("an opaque link has no parameters", GSDKBridge.GetDeepLinkParams().isEmpty());
    }

    @Test
    public void deepLinkWithoutEngineActivityOnlyWritesTheFile() throws Exception {
        // No engine activity exists here, so the link is only cached and the engine gets no
        // message.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weflycn://open?room=1"));
        SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(new File(splash.getFilesDir(), "cached_deep_link.txt").exists());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void lifecycleCallsReachRocketCn() throws Exception {
        ActivityController<MobaGameMainActivityWithExtractor> main = AppHarness.launch(AppHarness.launcherIntent(), null);
        // Logs from the launch are cleared so only the calls below are counted.
        ShadowLog.clear();
        main.pause().stop().restart().start().resume();
        main.newIntent(new Intent("again"));
        Intent pick = new Intent("pick");
        main.get().startActivityForResult(pick, 7);
        shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent());
        StringBuilder rocket = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any message under the gsdk reflection tag fails the test with that message as its
            // text.
            assertFalse(item.msg, item.tag.equals("gsdk reflection"));
            if (item.tag.equals("gsdk_rocket")) {
                // Only the first word of each gsdk_rocket message, the callback name, is
                // collected. The expected string shows that pause, stop, start and resume do not
                // log under that tag.
                rocket.append(item.msg.split(" ")[0]).append(' ');
            }
        }
        assertEquals("onRestart onNewIntent onActivityResult ", rocket.toString());
    }

    @Test
    public void remoteSettingsReachTheListeners() throws Exception {
        AppHarness.launch(AppHarness.launcherIntent(), null);
        ICacheService cache = RocketCn.getInstance().getComponent(ICacheService.class);
        AtomicBoolean fired = new AtomicBoolean();
        cache.addRemoteUpdateListener("gsdk_rating_channel", () -> fired.set(true));
        AppHarness.await(fired::get);
        assertTrue(cache.optString("gsdk_rating_channel", "").contains("com.taptap"));
        // The download config arrives through the same settings fetch, with retry_count 1.
        assertEquals(1, cache.optJsonObject("gsdk_upgrade_download_config").optInt("retry_count"));

        AtomicBoolean late = new AtomicBoolean();
        // A listener added after the update has already arrived must still fire, or the await
        // would never end.
        cache.addRemoteUpdateListener("gsdk_rating_channel", () -> late.set(true));
        AppHarness.await(late::get);
    }

    @Test
    public void settingsFailureStillFiresListenersWithFallbacks() throws Exception {
        // The base URL is set before launch so the settings fetch fails. Listeners still fire, and
        // reads return the caller's fallback or an empty object.
        System.setProperty("gsdk.base_url", "http://127.0.0.1:9");
        AppHarness.launch(AppHarness.launcherIntent(), null);
        ICacheService cache = RocketCn.getInstance().getComponent(ICacheService.class);
        AtomicBoolean fired = new AtomicBoolean();
        cache.addRemoteUpdateListener("gsdk_rating_channel", () -> fired.set(true));
        AppHarness.await(fired::get);
        assertEquals("none", cache.optString("gsdk_rating_channel", "none"));
        assertEquals(0, cache.optJsonObject("gsdk_upgrade_download_config").length());
    }

    /**
     * The constructor registers only the echoed event on the echo tunnel. say also sends an
     * unregistered event, and the test expects just one engine message, so that send is not
     * delivered.
     */
    public static class EchoModule implements BaseModule {
        String lastText;

        public EchoModule() {
            GBridgeManager.registerEvent("echo", "echoed");
        }

        @Override
        public String getBridgeTunnel() {
            return "echo";
        }

        @GBridgeMethod(callName = "say")
        public void say(@GBridgeParam("text") String text, @GBridgeParam("times") int times) {
            lastText = text;
            JSONObject data = new JSONObject();
            BaseModule.add(data, "text", text.repeat(times));
            GBridgeManager.sendEvent("echo", "echoed", data);
            GBridgeManager.sendEvent("echo", "unregistered", data);
        }

        /**
         * A sync bridge method's return value comes back to the caller as a string, so length of
         * "hello" returns "5".
         */
        @GBridgeMethod(callName = "length", sync = true)
        public int length(@GBridgeParam("text") String text) {
            return text.length();
        }
    }

    @Test
    public void bridgeCallReachesModuleAndEventComesBack() throws Exception {
        AppHarness.launch(AppHarness.launcherIntent(), null);
        EchoModule module = new EchoModule();
        GBridgeManager.registerModule(module);
        UnityPlayer.messages.clear();

        // An async call returns null. Its result arrives as an event message whose index 0 is the
        // event receiver and index 2 is JSON with tunnel, event and data.
        assertNull(GSDKBridge.CallBridge("echo", "say", "{\"text\":\"hi\",\"times\":2}"));
        assertEquals("hi", module.lastText);
        assertEquals(1, UnityPlayer.messages.size());
        String[] message = UnityPlayer.messages.get(0);
        assertEquals(GBridgeManager.EVENT_RECEIVER, message[0]);
        JSONObject event = new JSONObject(message[2]);
        assertEquals("echo", event.getString("tunnel"));
        assertEquals("echoed", event.getString("event"));
        assertEquals("hihi", event.getJSONObject("data").getString("text"));

        assertEquals("5", GSDKBridge.CallBridge("echo", "length", "{\"text\":\"hello\"}"));
        // An unknown method, an unknown tunnel and malformed JSON arguments all make CallBridge
        // return null.
        assertNull(GSDKBridge.CallBridge("echo", "missing", "{}"));
        assertNull(GSDKBridge.CallBridge("nowhere", "say", "{}"));
        assertNull(GSDKBridge.CallBridge("echo", "say", "not json"));
    }
}
