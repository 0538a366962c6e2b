/*
 * Supplies the intl info string for network requests by delegating to TTNetUtil.createIntl_info().
 * A ModuleApiMonitor is notified on entry to and exit from each call. A non-null PatchProxy result
 * short-circuits the method and is returned instead.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.net.TTNetUtil;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkCommonParam implements INetworkCommonParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per instance. The proxy class also reaches it and reports its own enter and
     * exit events through it, so both levels of reports land on one monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor;

    public NetworkCommonParam() {
        moduleApiMonitor = new ModuleApiMonitor();
    }

    @Override
    public String getIntlInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "614a12d981ed20445a22e0732618fa97");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        String ret = TTNetUtil.createIntl_info();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        return ret;
    }
}
