/*
 * Gives the game engine static calls into the SDK: it keeps the query parameters of the latest
 * deep link an intent delivered, and forwards bridge calls to GBridgeManager, returning its string
 * answer.
 */
package com.vizta.weflycn;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import java.util.HashMap;
import java.util.Map;

/** The game's static entry into the SDK. */
public class GSDKBridge {
    private static final String TAG = "GSDKBridge";
    /**
     * Replaced as a whole by each new link and never changed in place afterwards, so the volatile
     * write publishes a complete map; empty until a link arrives.
     */
    private static volatile Map<String, String> deepLinkParams = new HashMap<>();

    /**
     * Takes the query parameters of the intent's deep link, if it has one, as the latest link's
     * parameters (none for an opaque link). Returns whether the intent carried a link.
     */
    public static boolean OnDeeplinkParseNewIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        // Repeated names keep their first value and empty values stay empty: "?a=1&a=2&b=" gives
        // {a=1, b=}.
        for (String name : data.isHierarchical() ? data.getQueryParameterNames() : java.util.Set.<String>of()) {
            params.put(name, data.getQueryParameter(name));
        }
        deepLinkParams = params;
        Log.d(TAG, "deep link " + data + " params " + params);
        return true;
    }

    public static Map<String, String> GetDeepLinkParams() {
        return deepLinkParams;
    }

    /** A bridge call from the engine: the module on tunnel, its callName, JSON params. */
    public static String CallBridge(String tunnel, String callName, String params) {
        return GBridgeManager.call(tunnel, callName, params);
    }
}
