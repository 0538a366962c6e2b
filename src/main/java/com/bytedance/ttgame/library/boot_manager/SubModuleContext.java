/*
 * Pairs the application context with the loaded SdkConfig so a BootTask gets both from one object;
 * both fields are final and are fixed when the SDK start builds it.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/** What the SDK start hands to each module's boot task. */
public class SubModuleContext {
    public final Context appContext;
    public final SdkConfig sdkConfig;

    public SubModuleContext(Context appContext, SdkConfig sdkConfig) {
        this.appContext = appContext;
        this.sdkConfig = sdkConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
