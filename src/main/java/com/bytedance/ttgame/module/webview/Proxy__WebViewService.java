/*
 * Stands in for WebViewService behind IWebViewService so that monitor reports bracket every call.
 * Each method lists its parameter types as strings and reports entry to the wrapped service's own
 * moduleApiMonitor. It then makes the real call, reports exit with the same arguments, and returns
 * the result unchanged.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;

import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.HashMap;
import java.util.Map;

/** Wraps one WebViewService; each call is reported to its monitor around the real call. */
public class Proxy__WebViewService implements IWebViewService {
    /**
     * Module, interface and implementation names, passed unchanged in every monitor report.
     */
    private static final String MODULE = "webview:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.module.webview.api.IWebViewService";
    private static final String IMPL = "com.bytedance.ttgame.module.webview.WebViewService";
    /**
     * Created along with the proxy, so one WebViewService, with its single command table, serves
     * every call made through this wrapper.
     */
    private final WebViewService proxy = new WebViewService();

    @Override
    public void registerCommand(int level, Command command) {
        // Type names in parameter order, matching the method signature; the return type name
        // follows separately.
        String[] types = {"int", "com.bytedance.ttgame.module.webview.api.aidl.Command"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "registerCommand", types, "void");
        // Exit is reported only when the call returns normally; an exception from the real call
        // skips onProxyApiExit.
        proxy.registerCommand(level, command);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "registerCommand", types, "void");
    }

    @Override
    public Map handleWebSyncAction(Context context, int level, String name, HashMap<String, Object> params) {
        String[] types = {"android.content.Context", "int", "java.lang.String", "java.util.HashMap"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "handleWebSyncAction", types, "java.util.Map");
        Map result = proxy.handleWebSyncAction(context, level, name, params);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "handleWebSyncAction", types, "java.util.Map");
        return result;
    }

    @Override
    public void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback callback) {
        String[] types = {"android.content.Context", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "showWebView", types, "void");
        proxy.showWebView(context, title, url, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "showWebView", types, "void");
    }
}
