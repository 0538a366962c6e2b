/*
 * Reads the share_keys object from the SDK config afresh on every call, so each getter reflects
 * the current config. When the object is absent, an empty one stands in. In that case the flag
 * reads false and the keys read as empty strings, because optBoolean and optString give those for
 * absent names.
 */
package com.bytedance.ttgame.module.share.api.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONObject;

/** The share keys of the SDK config ("share_keys"). */
public class ShareKeyManager {
    private static JSONObject keys() {
        JSONObject keys = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                .rawConfig.optJSONObject("share_keys");
        // The empty fallback lets every getter use the opt methods without a null check.
        return keys == null ? new JSONObject() : keys;
    }

    /** Whether TapTap sharing is on in builds of other channels. */
    public static boolean getTapTapOutChannelEnable() {
        return keys().optBoolean("taptap_out_channel_enable");
    }

    public static String getTapTapClientKey() {
        return keys().optString("taptap_client_key");
    }

    public static String getTapTapClientToken() {
        return keys().optString("taptap_client_token");
    }

    /** Where the store sends the player when the share fails. */
    public static String getTapTapFailUrl() {
        // The stored value passes through the config's onBackend before it is returned, unlike the
        // other getters.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                .onBackend(keys().optString("taptap_fail_url"));
    }
}
