/*
 * Creates loggers that write at info level with the module name as tag: module pay, tag init and
 * message ok log "init: ok" under pay.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import android.util.Log;

import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

/** Module loggers: each writes to the Android log under its module's name. */
public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    @Override
    public ModuleLogger newModuleLogger(String module) {
        return (tag, msg) -> Log.i(module, tag + ": " + msg);
    }
}
