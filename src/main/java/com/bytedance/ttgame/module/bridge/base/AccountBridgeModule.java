/*
 * Bridges two synchronous web calls, logout and updatePassInfo, to the IWebViewService and
 * registers two SyncCommand objects with that service under type 1 and the same names the bridge
 * methods pass to handleWebSyncAction. Each bridge method first writes an info log. Then, if the
 * web view service exists, it forwards its action with type 1 and replies on the bridge context
 * with null data and a null message; otherwise it replies with the message webviewService not
 * exists. updatePassInfo also stores its params as pass info before that check, while the logoff
 * flag is set only inside the logout command's execute.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AccountBridgeModule {
    /**
     * Shared by every PatchProxy.proxy call in the class; whenever that call returns non-null, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java runs field initializers before this constructor body, so the logout and updatePassInfo
     * fields are already assigned and registerCommands never registers null commands.
     */
    public AccountBridgeModule() {
        registerCommands();
    }

    private void registerCommands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e0acbe7125fb45f6d21f0359c5017e7d") != null) {
            return;
        }
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        // Without the service no command is registered, and nothing here tries again later.
        if (webViewService != null) {
            webViewService.registerCommand(1, logout);
            webViewService.registerCommand(1, updatePassInfo);
        }
    }

    @BridgeMethod(privilege = "public", sync = "SYNC", value = "logout")
    public void logout(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "a99d1467da836b097ab17720aeb15179") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service")
                .i("Account", "AccountLogout");
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.handleWebSyncAction(bridgeContext.d(), 1, "logout", null);
            bridgeContext.a(b.b_3.a((JSONObject) null, (String) null));
            return;
        }
        bridgeContext.a(b.b_3.a("webviewService not exists", null));
    }

    @BridgeMethod(privilege = "public", sync = "SYNC", value = "updatePassInfo")
    public void updatePassInfo(@BridgeContext d bridgeContext, @BridgeParam("__all_params__") JSONObject params) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, params}, this, changeQuickRedirect, false, "720adbe2de645dc69b7a7ec466ad706b") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service")
                .i("Account", "AccountUpdatePassInfo");
        // Null or empty params leave an empty map rather than null, so both consumers always get a
        // map; for example {"a":1} becomes {a=1}.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (params != null && params.length() > 0) {
            hashMap = transform(params);
        }
        // Runs before the service check, so the pass info is stored even when the reply is the
        // not-exists message.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPassInfoFromWebview(hashMap);
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.handleWebSyncAction(bridgeContext.d(), 1, "updatePassInfo", hashMap);
            bridgeContext.a(b.b_3.a((JSONObject) null, (String) null));
            return;
        }
        bridgeContext.a(b.b_3.a("webviewService not exists", null));
    }

    /**
     * Copies only top-level keys: opt returns nested JSONObject or JSONArray values unconverted
     * and keeps JSONObject.NULL as is. A null argument throws at length(), which is why the caller
     * checks for null first.
     */
    private static HashMap<String, Object> transform(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, "0edbcdb0542b37e8ae8d4267c2faffac");
        if (proxy != null) {
            return (HashMap) proxy.result;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (jsonObject.length() == 0) {
            return hashMap;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, jsonObject.opt(next));
        }
        return hashMap;
    }

    private Command logout = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String name() {
            return "logout";
        }

        @Override
        public Map execute(Context context, Map map) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, "5879893594190926a8dbb21c0e34de4f");
            if (proxy != null) {
                return (Map) proxy.result;
            }
            // Sets the logoff flag whatever the context or map, and always returns an empty map.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogoff(true);
            return new HashMap<>();
        }
    };
    private Command updatePassInfo = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String name() {
            return "updatePassInfo";
        }

        @Override
        public Map execute(Context context, Map map) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, "b9e6e4bf650d62db0661af801ec19242");
            if (proxy != null) {
                return (Map) proxy.result;
            }
            // Ignores its inputs and returns an empty map; the pass info itself is stored by the
            // bridge method.
            return new HashMap<>();
        }
    };
}
