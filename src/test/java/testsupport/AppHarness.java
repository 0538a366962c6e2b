package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.privotix.unityplugin.MobaGameMainActivityWithExtractor;
import com.privotix.unityplugin.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the app as the launcher does, with the backend stand-in on this machine. */
public final class AppHarness {
    private static BackendServer backend;
    private static BackendServer custom;

    private AppHarness() {
    }

    /** Points the SDK config at the backend stand-in and forgets the last test's SDK. */
    public static void reset() throws Exception {
        if (backend == null) {
            backend = BackendServer.fromFile("stubs/backend/backend-data.json", 0).start();
        }
        if (custom != null) {
            custom.stop();
            custom = null;
        }
        pointAt(backend);
        setStatic(RocketCn.class, "instance", null);
        ((Map<?, ?>) getField(ModuleManager.INSTANCE, "services")).clear();
        ((Map<?, ?>) getStatic(GBridgeManager.class, "modules")).clear();
        ((Map<?, ?>) getStatic(GBridgeManager.class, "events")).clear();
        UnityPlayer.messages.clear();
        UnityPlayer.currentActivity = null;
    }

    private static void pointAt(BackendServer server) {
        System.setProperty("gsdk.base_url", server.baseUrl());
        System.setProperty("gsdk.rating_host", server.baseUrl());
    }

    /** Points the SDK at a backend stand-in serving this data instead, until the next reset. */
    public static void useBackendData(org.json.JSONObject data) throws Exception {
        custom = new BackendServer(data, 0).start();
        pointAt(custom);
    }

    /** Launches SplashActivity with the intent and saved state, then the activity it starts. */
    public static ActivityController<MobaGameMainActivityWithExtractor> launch(Intent intent, Bundle saved) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create(saved).get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MobaGameMainActivityWithExtractor.class, next).setup();
    }

    /** Waits until the remote settings the SDK start asked for are in. */
    public static void awaitSettings() throws InterruptedException {
        java.util.concurrent.atomic.AtomicBoolean in = new java.util.concurrent.atomic.AtomicBoolean();
        RocketCn.getInstance().getComponent(com.bytedance.ttgame.main.internal.cache.ICacheService.class)
                .addRemoteUpdateListener("", () -> in.set(true));
        await(in::get);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The data of each event the engine received on tunnel with that name, in order. */
    public static java.util.List<org.json.JSONObject> events(String tunnel, String event) throws org.json.JSONException {
        java.util.List<org.json.JSONObject> found = new java.util.ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            org.json.JSONObject json = new org.json.JSONObject(message[2]);
            if (GBridgeManager.EVENT_METHOD.equals(message[1]) && tunnel.equals(json.optString("tunnel"))
                    && event.equals(json.optString("event"))) {
                found.add(json.getJSONObject("data"));
            }
        }
        return found;
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static Object getField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
