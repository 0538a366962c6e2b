/*
 * Serves two kinds of values: local ones in per-space SharedPreferences files, and a remote
 * settings object fetched on a background thread by each updateRemoteSettings call. The fetch
 * always ends by posting settingsArrived to the main thread, which releases every listener queued
 * in waiting. settingsIn then stays true, so later listeners are posted at once and later fetches
 * notify nobody. optString and optJsonObject read whichever settings object is current.
 */
package com.bytedance.ttgame.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.net.HttpClient;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local values in SharedPreferences, and the remote settings served for the app id. A listener
 * added before the settings are in waits for them; one added after fires at once.
 */
public class Proxy__CacheService implements ICacheService {
    private static final String TAG = "gsdk_cache";
    static final String SETTINGS_PATH = "/gsdk/settings";
    private static final String LOCAL_PREFIX = "gsdk_cache_";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IRemoteConfigListener> waiting = new ArrayList<>();
    /**
     * Volatile, so readers on any thread see the whole replaced object; it stays empty until a
     * fetch succeeds.
     */
    private volatile JSONObject settings = new JSONObject();
    /**
     * Read and written only under the lock on waiting, together with the list itself.
     */
    private boolean settingsIn;

    private static SharedPreferences space(String space) {
        // Each space gets its own file with the gsdk_cache_ prefix; ModuleManager's appContext
        // must be set first.
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences(LOCAL_PREFIX + space, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String space, String key, boolean fallback) {
        return space(space).getBoolean(key, fallback);
    }

    @Override
    public void putBoolean(String space, String key, boolean value) {
        space(space).edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String space, String key, int fallback) {
        return space(space).getInt(key, fallback);
    }

    @Override
    public void putInt(String space, String key, int value) {
        space(space).edit().putInt(key, value).apply();
    }

    @Override
    public void updateRemoteSettings() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = main.getSdkConfig();
        Map<String, String> query = new HashMap<>();
        query.put("app_id", config.appId);
        query.put("channel_op", config.channelOp);
        query.put("device_id", main.getDeviceId());
        new Thread(() -> {
            try {
                JSONObject answer = HttpClient.get(config.baseUrl + SETTINGS_PATH, query);
                JSONObject served = answer.optJSONObject("settings");
                // The answer is kept only when code is 0 and a settings object came back;
                // otherwise the previous settings stay.
                if (answer.optInt("code", -1) == 0 && served != null) {
                    settings = served;
                } else {
                    Log.w(TAG, "settings refused: " + answer);
                }
            } catch (IOException e) {
                Log.w(TAG, "settings not fetched: " + e.getMessage());
            }
            // Runs after success, refusal and IOException alike, so queued listeners are never
            // left waiting on a failed fetch.
            mainHandler.post(this::settingsArrived);
        }, "gsdk-settings").start();
    }

    private void settingsArrived() {
        List<IRemoteConfigListener> listeners;
        synchronized (waiting) {
            settingsIn = true;
            // The list is copied and cleared under the lock and the listeners are called outside
            // it, so a listener that adds another listener neither blocks nor changes this loop.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (IRemoteConfigListener listener : listeners) {
            listener.onUpdate();
        }
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener) {
        synchronized (waiting) {
            if (!settingsIn) {
                waiting.add(listener);
                return;
            }
        }
        mainHandler.post(listener::onUpdate);
    }

    @Override
    public String optString(String key, String fallback) {
        Object value = settings.opt(key);
        // Any stored value is turned into text, so the number 5 gives "5"; only a missing key
        // gives the fallback.
        return value == null ? fallback : value.toString();
    }

    @Override
    public JSONObject optJsonObject(String key) {
        JSONObject value = settings.optJSONObject(key);
        // Never returns null: a missing key or a value that is not an object gives a fresh empty
        // object.
        return value == null ? new JSONObject() : value;
    }
}
