package com.bytedance.ttgame.module.webview.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.HashMap;
import java.util.Map;

/** The web page screen and the commands its pages run. */
public interface IWebViewService extends IModuleApi {
    /** Registers a command under a level; a command of the same level and name is replaced. */
    void registerCommand(int level, Command command);

    /** Runs the command of that level and name; null when there is none. */
    Map handleWebSyncAction(Context context, int level, String name, HashMap<String, Object> params);

    /** Opens the web page screen on url; an empty url is reported to the callback. */
    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback callback);
}
