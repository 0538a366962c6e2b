/*
 * Receives web page errors; WebViewService sends ERROR_EMPTY_URL for a missing url.
 */
package com.bytedance.ttgame.module.webview.api;

public interface IWebViewErrorCodeCallback {
    void onWebViewError(int code, String message);
}
