/*
 * Drives the account bridge from a web page's script interface and checks its effects on the SDK
 * config and on the rating bridge. setUp launches the game activity and asks SmallUtils to open
 * the web view screen. It then builds that screen from the intent the engine started and pulls the
 * script interface out of its WebView. call invokes that object's call method by reflection and
 * parses the JSON string it returns. page is set only in setUp, so every test depends on it having
 * run.
 */
package com.bytedance.ttgame.module.bridge.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.b;
import com.bytedance.ttgame.channelapi.SmallUtils;
import com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.WebViewActivity;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.vizta.weflycn.GSDKBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Map;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class AccountBridgeModuleTest {
    /**
     * Script interface object taken from the WebView; its class is never named here, so it is
     * reached only by reflection.
     */
    private Object page;

    /** Opens the web page screen as SmallUtils does and takes the interface its script calls. */
    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        Activity engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
        // The action with code 2 is what starts the screen; that screen is taken below from the
        // engine's next started intent.
        SmallUtils.superGeneralAction(new JSONObject().put("code", 2));
        Activity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(engine).getNextStartedActivity())
                .setup().get();
        // The WebView is expected to be the first child of the screen's content view.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        page = shadowOf(webView).getJavascriptInterface(WebViewActivity.JS_BRIDGE);
    }

    private JSONObject call(String name, String params) throws Exception {
        // The method is looked up on the runtime class and made accessible, so it can be invoked
        // even when the interface class is not public.
        Method call = page.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return new JSONObject((String) call.invoke(page, name, params));
    }

    @Test
    public void pageUpdatesPassInfoLogsOutAndIsToldOfUnknownMethods() throws Exception {
        IGameSdkConfigService config = RocketCn.getInstance().getComponent(IGameSdkConfigService.class);
        // A login_way of taptap makes checkIfNeedTapCustomUI answer true. An update with empty
        // params then clears the stored pass info, and the answer turns back to false.
        assertEquals(b.CODE_SUCCESS, call("updatePassInfo", "{\"login_way\":\"taptap\",\"uid\":7}").getInt("code"));
        assertEquals("true", GSDKBridge.CallBridge("rating", "checkIfNeedTapCustomUI", "{}"));
        call("updatePassInfo", "{}");
        assertEquals(Map.of(), config.getPassInfoFromWebview());
        assertEquals("false", GSDKBridge.CallBridge("rating", "checkIfNeedTapCustomUI", "{}"));

        assertEquals(b.CODE_SUCCESS, call("logout", "{}").getInt("code"));
        assertTrue(config.isLogoff());

        // An unknown method name such as login comes back with the error code instead of throwing.
        assertEquals(b.CODE_ERROR, call("login", "{}").getInt("code"));
    }

    @Test
    public void withoutWebViewServiceThePageIsToldSo() throws Exception {
        String key = IWebViewService.class.getName();
        // Removing the entry makes the module lookup find no web view service; the finally block
        // puts the same names back so later tests see the full map.
        String[] names = __GSDKServiceMap__.serviceMap.remove(key);
        try {
            // reset runs again so the lookup is redone without the entry, while page still points
            // at the interface taken in setUp.
            AppHarness.reset();
            JSONObject answer = call("logout", "{}");
            assertEquals(b.CODE_ERROR, answer.getInt("code"));
            assertEquals("webviewService not exists", answer.getString("message"));
        } finally {
            __GSDKServiceMap__.serviceMap.put(key, names);
        }
    }
}
