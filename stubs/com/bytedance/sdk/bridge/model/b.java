// Stand-in for the JS bridge library: the result a bridge method answers a web page with.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

public class b {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;

    public final int code;
    public final String message;
    public final JSONObject data;

    private b(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static final class b_3 {
        /** Success, with optional data and message. */
        public static b a(JSONObject data, String message) {
            return new b(CODE_SUCCESS, message, data);
        }

        /** An error with its message and optional data. */
        public static b a(String message, JSONObject data) {
            return new b(CODE_ERROR, message, data);
        }
    }
}
