package com.bytedance.ttgame.module.webview;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;

/** Starts the web page module: its account commands are registered with the web view service. */
public class WebViewTask extends BootTask {
    public WebViewTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        new AccountBridgeModule();
    }
}
