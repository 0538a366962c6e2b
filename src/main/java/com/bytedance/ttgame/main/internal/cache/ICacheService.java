/*
 * Declares two kinds of storage behind one module API. The first is small boolean and int values
 * kept locally, each grouped by a space name. The second is settings fetched from the backend: a
 * caller starts a fetch with updateRemoteSettings, registers keyed listeners to learn when it
 * ends, then reads the settings through optString and optJsonObject.
 */
package com.bytedance.ttgame.main.internal.cache;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/**
 * Local values by space (SharedPreferences) and the remote settings that the backend serves for
 * the app.
 */
public interface ICacheService extends IModuleApi {
    boolean getBoolean(String space, String key, boolean fallback);

    void putBoolean(String space, String key, boolean value);

    int getInt(String space, String key, int fallback);

    void putInt(String space, String key, int value);

    /** Asks the backend for the settings; the listeners fire when the answer (or failure) is in. */
    void updateRemoteSettings();

    /** Fires once the settings are in: at once (on the main thread) if they already are. */
    void addRemoteUpdateListener(String key, IRemoteConfigListener listener);

    String optString(String key, String fallback);

    /** The settings' object under key; an empty one when they hold none. */
    JSONObject optJsonObject(String key);
}
