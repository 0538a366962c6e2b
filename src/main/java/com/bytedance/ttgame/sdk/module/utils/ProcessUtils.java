/*
 * Tells the main process apart by comparing the package name with Application.getProcessName,
 * which needs API 28.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    /** Whether this is the app's main process (named as the package); false without a context. */
    public static boolean isInMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
