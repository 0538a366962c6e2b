/*
 * Passes each message straight to android.util.Log at the matching level (debug, info, warning or
 * error) under the caller's tag, with no filtering or buffering.
 */
package com.bytedance.ttgame.core.log;

import android.util.Log;

import com.bytedance.ttgame.main.internal.log.IGLogService;

/** The SDK's log: the Android log. */
public class Proxy__GLogService implements IGLogService {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
