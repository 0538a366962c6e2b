/*
 * Module service interface with four methods, each taking a log tag and a message.
 */
package com.bytedance.ttgame.main.internal.log;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGLogService extends IModuleApi {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
