/*
 * The single service through which modules reach the SDK core: the loaded config and its channel
 * settings, the debug flag, the application context, a persistent device id and this session's
 * event log.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The SDK core as the modules see it. */
public interface IMainInternalService extends IModuleApi {
    SdkConfig getSdkConfig();

    /** The channel's own settings from the SDK config ("channel_config"). */
    Map<String, Object> getChannelConfig();

    boolean isDebug();

    Context getAppContext();

    String getDeviceId();

    /** Logs an event; the events of this session are kept in order. */
    void sendLog(String event, JSONObject params);

    List<JSONObject> getSessionLogs();
}
