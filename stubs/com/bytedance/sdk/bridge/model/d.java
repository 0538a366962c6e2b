// Stand-in for the JS bridge library: the context of one bridge call from a web page; the
// method answers through a(b).
package com.bytedance.sdk.bridge.model;

import android.content.Context;

public class d {
    private final Context context;
    private b result;

    public d(Context context) {
        this.context = context;
    }

    /** The context of the page that called. */
    public Context d() {
        return context;
    }

    public void a(b result) {
        this.result = result;
    }

    public b getResult() {
        return result;
    }
}
