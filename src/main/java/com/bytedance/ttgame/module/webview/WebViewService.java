/*
 * Implements the web page service: a two-level command table and the launch of WebViewActivity.
 * registerCommand files commands by level and then by name. handleWebSyncAction looks them up the
 * same way and runs them on the caller's thread. showWebView checks the URL before starting the
 * activity with the title and URL as extras.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewService implements IWebViewService {
    public static final int ERROR_EMPTY_URL = -1;
    private static final String TAG = "gsdk_webview_service";

    /** The module's log, set when the service is created. */
    public static IGLogService logUtil;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Maps level to name to command. Both levels are concurrent maps, and computeIfAbsent creates
     * a level's inner map only once, even under racing registrations.
     */
    private final Map<Integer, Map<String, Command>> commands = new ConcurrentHashMap<>();

    public WebViewService() {
        logUtil = getLogService();
    }

    public static IGLogService getLogService() {
        return ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    @Override
    public void registerCommand(int level, Command command) {
        // A command with the same level and name replaces the earlier one. Command names must be
        // non-null, since ConcurrentHashMap rejects null keys.
        commands.computeIfAbsent(level, l -> new ConcurrentHashMap<>()).put(command.name(), command);
    }

    @Override
    public Map handleWebSyncAction(Context context, int level, String name, HashMap<String, Object> params) {
        Map<String, Command> ofLevel = commands.get(level);
        // A command registered at level 1 as "login" is not found by a call at level 2; the lookup
        // never falls back to another level.
        Command command = ofLevel == null ? null : ofLevel.get(name);
        if (command == null) {
            logUtil.w(TAG, "no command " + name + " at level " + level);
            return null;
        }
        // Null params become an empty map, so a command always receives a map.
        return command.execute(context, params == null ? new HashMap<>() : params);
    }

    @Override
    public void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback callback) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onWebViewError(ERROR_EMPTY_URL, "empty url");
            }
            return;
        }
        // A null context falls back to the application context that ModuleManager holds.
        Context from = context != null ? context : ModuleManager.INSTANCE.getAppContext();
        Intent intent = new Intent(from, WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_TITLE, title)
                .putExtra(WebViewActivity.EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        logUtil.i(TAG, "showWebView " + url);
        from.startActivity(intent);
    }
}
