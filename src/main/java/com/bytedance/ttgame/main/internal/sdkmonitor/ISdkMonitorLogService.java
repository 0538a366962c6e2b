/*
 * Hands out a ModuleLogger bound to one module name; the logger's single method takes a tag and a
 * message.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISdkMonitorLogService extends IModuleApi {
    ModuleLogger newModuleLogger(String module);

    interface ModuleLogger {
        void i(String tag, String msg);
    }
}
