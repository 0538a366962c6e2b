/*
 * Wraps a NetworkCommonParam that it creates itself and forwards getIntlInfo to it. It brackets
 * the call with proxy-level enter and exit reports on the wrapped object's monitor.
 */
package com.bytedance.ttgame.main.internal.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__NetworkCommonParam implements INetworkCommonParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetworkCommonParam proxy = new NetworkCommonParam();

    /**
     * Returns the wrapped instance itself, so callers can skip the proxy-level reports.
     */
    public INetworkCommonParam getProxy() {
        return proxy;
    }

    public String getIntlInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "413671cd9ed2006ae51493635801ec92");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        // The inner call adds its own enter/exit pair, so one call yields proxy enter, enter,
        // exit, proxy exit in that order.
        String ret = proxy.getIntlInfo();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        return ret;
    }
}
