/*
 * Implements the core service on top of RocketCn's config, ModuleManager's context and a
 * SharedPreferences file. The device id is made once and kept across runs. sendLog writes each
 * event to the Android log and appends it to an in-memory list, which getSessionLogs copies.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The SDK core service: config, context, device id and the session's event log. */
public class Proxy__MainInternalService implements IMainInternalService {
    private static final String TAG = "gsdk_event";
    private static final String PREFS = "gsdk_main";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Synchronized so that sendLog can run on any thread.
     */
    private final List<JSONObject> sessionLogs = Collections.synchronizedList(new ArrayList<>());

    @Override
    public SdkConfig getSdkConfig() {
        return RocketCn.getInstance().getSdkConfig();
    }

    @Override
    public Map<String, Object> getChannelConfig() {
        Map<String, Object> map = new HashMap<>();
        // When channel_config is absent or not an object, the result is an empty map. Values keep
        // their JSON types, so nested objects stay JSONObject.
        JSONObject channelConfig = getSdkConfig().rawConfig.optJSONObject("channel_config");
        if (channelConfig != null) {
            for (Iterator<String> keys = channelConfig.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, channelConfig.opt(key));
            }
        }
        return map;
    }

    @Override
    public boolean isDebug() {
        // A missing key gives false; optBoolean also accepts the string "true".
        return getSdkConfig().rawConfig.optBoolean("debug");
    }

    @Override
    public Context getAppContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    /**
     * Synchronized so that two first calls cannot store two different ids; the random UUID then
     * lasts until the app's data is cleared.
     */
    @Override
    public synchronized String getDeviceId() {
        SharedPreferences prefs = getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("event", event);
            // Null params are stored as an empty object.
            entry.put("params", params == null ? new JSONObject() : params);
            entry.put("time", System.currentTimeMillis());
        } catch (org.json.JSONException e) {
            // A failed put is only logged; the entry is still logged and kept.
            Log.w(TAG, e);
        }
        Log.i(TAG, entry.toString());
        sessionLogs.add(entry);
    }

    @Override
    public List<JSONObject> getSessionLogs() {
        // Returns a snapshot, so callers can iterate while other threads keep logging.
        return new ArrayList<>(sessionLogs);
    }
}
