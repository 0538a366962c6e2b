/*
 * GBridgeManager keys each module by getBridgeTunnel. add fills JSON messages without making
 * callers handle JSONException, which it only logs under the GBridge tag.
 */
package com.bytedance.ttgame.framework.gbridge.module;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** A bridge module: its @GBridgeMethod methods are reached on its tunnel. */
public interface BaseModule {
    String getBridgeTunnel();

    /** Puts a value; a null value or a bad key is left out. */
    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w("GBridge", "add " + key + ": " + e.getMessage());
        }
    }
}
