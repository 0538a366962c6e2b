// Stand-in for the game framework's log helper: writes to the Android log.
package com.muf.sdk;

import android.util.Log;

public class Utile {
    public static void LogDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
