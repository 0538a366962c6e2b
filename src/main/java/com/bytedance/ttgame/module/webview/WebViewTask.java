/*
 * Boot step of the web page module. RocketCn builds it by reflection and calls init, which
 * registers the account bridge module with BridgeRegistry. That registration is what page scripts
 * reach through WebViewActivity's bridge.
 */
package com.bytedance.ttgame.module.webview;

import com.bytedance.sdk.bridge.BridgeRegistry;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;

/** Starts the web page module: its account commands go to the web view service, its bridge to the pages. */
public class WebViewTask extends BootTask {
    public WebViewTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        BridgeRegistry.register(new AccountBridgeModule());
    }
}
