package com.bytedance.ttgame.module.bridge.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class AccountBridgeModuleTest {
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
    }

    @Test
    public void webLogoutAndPassInfoRunTheirCommands() throws Exception {
        IGameSdkConfigService config = RocketCn.getInstance().getComponent(IGameSdkConfigService.class);
        // registered by the SDK start
        assertNotNull(RocketCn.getInstance().getComponent(IWebViewService.class)
                .handleWebSyncAction(engine, 1, "updatePassInfo", null));

        d call = new d(engine);
        new AccountBridgeModule().logout(call);
        assertTrue(config.isLogoff());
        assertEquals(b.CODE_SUCCESS, call.getResult().code);

        d update = new d(engine);
        new AccountBridgeModule().updatePassInfo(update, new JSONObject().put("token", "t1").put("uid", 7));
        assertEquals(Map.of("token", "t1", "uid", 7), config.getPassInfoFromWebview());
        assertEquals(b.CODE_SUCCESS, update.getResult().code);
    }

    @Test
    public void withoutWebViewServiceTheBridgeIsToldSo() throws Exception {
        String key = IWebViewService.class.getName();
        String[] names = __GSDKServiceMap__.serviceMap.remove(key);
        try {
            AppHarness.reset();
            d call = new d(engine);
            new AccountBridgeModule().logout(call);
            assertEquals(b.CODE_ERROR, call.getResult().code);
            assertEquals("webviewService not exists", call.getResult().message);
            d update = new d(engine);
            new AccountBridgeModule().updatePassInfo(update, null);
            assertEquals("webviewService not exists", update.getResult().message);
        } finally {
            __GSDKServiceMap__.serviceMap.put(key, names);
        }
    }
}
