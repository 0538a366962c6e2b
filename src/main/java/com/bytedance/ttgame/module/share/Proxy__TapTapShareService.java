/*
 * Wraps one TapTapShareService, created in the constructor, and forwards each ITapTapShareService
 * call to it unchanged. Each forwarded call is bracketed by onProxyApiEnter before and
 * onProxyApiExit after on the wrapped service's moduleApiMonitor. Both hooks receive the same
 * module id, interface name, implementation name, method name, parameter type names and return
 * type name. For share, the result is held until the exit hook has run and is then returned.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

public class Proxy__TapTapShareService implements ITapTapShareService {

    /**
     * Assigned only in the constructor, so every call through one proxy reaches the same service
     * instance.
     */
    private TapTapShareService proxy;

    public Proxy__TapTapShareService() {
        this.proxy = new TapTapShareService();
    }

    /**
     * Returns the wrapped service itself, so calls made on it skip the monitor's enter and exit
     * hooks.
     */
    public ITapTapShareService getProxy() {
        return this.proxy;
    }

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent intent) {
        // These literal strings restate the module id, interface, implementation class and
        // signature of handleShareResult, so changing the method's name or parameters leaves them
        // stale unless they are edited here too.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        this.proxy.handleShareResult(requestCode, resultCode, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "handleShareResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void initTapTapShareModule() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "initTapTapShareModule", new String[]{}, "void");
        this.proxy.initTapTapShareModule();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "initTapTapShareModule", new String[]{}, "void");
    }

    @Override
    public GSDKError share(Activity activity, TTShareModel shareModel) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "com.bytedance.ttgame.base.GSDKError");
        // The result is held in a local so that onProxyApiExit runs after the call but before the
        // value is returned.
        GSDKError result = this.proxy.share(activity, shareModel);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:taptap", "com.bytedance.ttgame.module.share.ITapTapShareService", "com.bytedance.ttgame.module.share.TapTapShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

}
