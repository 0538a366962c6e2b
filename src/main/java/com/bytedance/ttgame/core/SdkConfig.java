/*
 * Reads the SDK config bundled in the app's assets into a JSONObject and exposes its common keys
 * as final fields, filled once in the constructor. setting lets a JVM system property override a
 * file value, and onBackend joins relative paths onto the resulting baseUrl.
 */
package com.bytedance.ttgame.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK config shipped with the app (assets/gsdk_config.json). rawConfig is the whole file;
 * the common keys are also fields. The backend base URL (base_url) and the rating judge's host
 * (rating_host) are settings: the system property gsdk.KEY, when set, takes the file's place.
 */
public class SdkConfig {
    public static final String FILE_NAME = "gsdk_config.json";
    private static final String BSDK_CHANNEL_OP = "bsdk";

    public final JSONObject rawConfig;
    public final String appId;
    public final String channel;
    public final String channelOp;
    public final String baseUrl;

    public SdkConfig(JSONObject rawConfig) {
        this.rawConfig = rawConfig;
        this.appId = rawConfig.optString("app_id");
        this.channel = rawConfig.optString("channel");
        this.channelOp = rawConfig.optString("channel_op");
        // Computed once here, so a gsdk.base_url property set after construction changes what
        // setting returns but not baseUrl.
        this.baseUrl = setting("base_url");
    }

    /** A setting of the config file; the system property "gsdk." + key, when set, takes its place. */
    public String setting(String key) {
        // A key absent from both the properties and the file gives the empty string from
        // optString, never null.
        return System.getProperty("gsdk." + key, rawConfig.optString(key));
    }

    public static SdkConfig load(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // A missing asset raises IOException and a file that is not one JSON object raises
            // JSONException; the stream is closed either way.
            return new SdkConfig(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        }
    }

    /** An address of the config; one that starts with "/" is on the backend. */
    public String onBackend(String url) {
        // With baseUrl X, the path "/gsdk/settings" becomes X + "/gsdk/settings", while a full
        // address comes back unchanged.
        return url.startsWith("/") ? baseUrl + url : url;
    }

    public String getChannelOp() {
        return channelOp;
    }

    public boolean isBsdkChannel() {
        // True only for a channel_op of exactly "bsdk"; a missing key reads as empty and gives
        // false.
        return BSDK_CHANNEL_OP.equals(channelOp);
    }
}
