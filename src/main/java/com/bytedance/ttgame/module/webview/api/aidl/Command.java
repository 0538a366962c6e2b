/*
 * A page action: WebViewService files it by name() and passes params to execute.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

/** A command that a web page runs in the app by its name. */
public interface Command {
    String name();

    Map execute(Context context, Map params);
}
