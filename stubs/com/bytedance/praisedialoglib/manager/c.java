// Stand-in for the praise (app rating) dialog library: holds the host's config once the host initialises the library.
package com.bytedance.praisedialoglib.manager;

import android.app.Application;

import com.bytedance.praisedialoglib.depend.IPraiseDialogConfig;

public class c {
    private static final c INSTANCE = new c();
    IPraiseDialogConfig config;
    Application application;

    public static c a() {
        return INSTANCE;
    }

    public void a(IPraiseDialogConfig config, Application application) {
        this.config = config;
        this.application = application;
    }
}
