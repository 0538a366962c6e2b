/*
 * Logs the entry and exit of each module API call, for direct and proxied calls alike, as verbose
 * messages under the tag gsdk_api_monitor. All four hooks differ only in the label they pass to
 * trace. Because trace checks Log.isLoggable first, the message string is built only when verbose
 * logging is on for that tag, which Android's default INFO level leaves off.
 */
package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import java.util.Arrays;

/** Traces a module's API calls: the enter and exit of each, with the module and signature. */
public class ModuleApiMonitor {
    private static final String TAG = "gsdk_api_monitor";

    public void onApiEnter(String module, String api, String impl, String method, String[] paramTypes,
                           String returnType) {
        trace("enter", module, api, method, paramTypes, returnType);
    }

    public void onApiExit(String module, String api, String impl, String method, String[] paramTypes,
                          String returnType) {
        trace("exit", module, api, method, paramTypes, returnType);
    }

    public void onProxyApiEnter(String module, String api, String impl, String method, String[] paramTypes,
                                String returnType) {
        trace("proxy enter", module, api, method, paramTypes, returnType);
    }

    public void onProxyApiExit(String module, String api, String impl, String method, String[] paramTypes,
                               String returnType) {
        trace("proxy exit", module, api, method, paramTypes, returnType);
    }

    private static void trace(String what, String module, String api, String method, String[] paramTypes,
                              String returnType) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            // For example, module "share", api "IShareService", method "share", types {"Activity"}
            // and return "GSDKError" log as: enter share IShareService.share[Activity]: GSDKError;
            // a null type array prints as null.
            Log.v(TAG, what + " " + module + " " + api + "." + method + Arrays.toString(paramTypes) + ": " + returnType);
        }
    }
}
