/*
 * Forwards each IRewardVideoService call to a RewardVideoService that it creates itself. Each call
 * is bracketed with enter and exit notifications on that service's moduleApiMonitor. Both
 * notifications carry the same six values: the module key, the interface name, the implementation
 * class name, the method name, the parameter type names in declaration order, and the return type
 * name. When a patch handles a call, it replaces the whole sequence, so neither the notifications
 * nor the delegate call happen.
 */
package com.bytedance.ttgame.module.rewardvideo.impl;

import com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps RewardVideoService and reports every API call to its module API monitor.
 */
public class Proxy__RewardVideoService implements IRewardVideoService {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * This is the one wrapped instance and it is never reassigned. It also supplies the
	 * moduleApiMonitor used for every notification.
	 */
	private RewardVideoService proxy;

	/**
	 * Returns the wrapped service itself, so calls made on the returned object skip both
	 * notifications.
	 */
	public IRewardVideoService getProxy() {
		return proxy;
	}

	@Override
	public void exit(android.content.Context activity) {
				if (PatchProxy.proxy(new Object[]{activity}, this, Proxy__RewardVideoService.changeQuickRedirect, false, "824d34c91601fbd8ffa939d5a2f80ef6") != null) {
					return;
				}
// Enter is reported before the delegate runs and exit after it returns. Exit is reached only when
// the delegate returns normally, because no finally block surrounds the call.
proxy.moduleApiMonitor.onProxyApiEnter("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","exit",new String[]{"android.content.Context"},"void");
			 proxy.exit(activity);
proxy.moduleApiMonitor.onProxyApiExit("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","exit",new String[]{"android.content.Context"},"void");
		  }

	@Override
	public void init(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
				if (PatchProxy.proxy(new Object[]{callback}, this, Proxy__RewardVideoService.changeQuickRedirect, false, "5265c111c500836b9e18200ebee34bd1") != null) {
					return;
				}
proxy.moduleApiMonitor.onProxyApiEnter("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","init",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
			 // The callback is passed on unchanged, so its later invocations happen inside the
			 // wrapped service and are not reported here.
			 proxy.init(callback);
proxy.moduleApiMonitor.onProxyApiExit("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","init",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
		  }

	@Override
	public void loadAd(android.app.Activity activity,com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener listener) {
				if (PatchProxy.proxy(new Object[]{activity,listener}, this, Proxy__RewardVideoService.changeQuickRedirect, false, "f2944a089c2f0362ecaa003b9becb348") != null) {
					return;
				}
proxy.moduleApiMonitor.onProxyApiEnter("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","loadAd",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener"},"void");
			 // The listener goes straight to the wrapped service, so load callbacks reach it
			 // without passing through this wrapper.
			 proxy.loadAd(activity,listener);
proxy.moduleApiMonitor.onProxyApiExit("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","loadAd",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rewardvideo.api.RewardVideoLoadListener"},"void");
		  }

	@Override
	public void setRewardVideoAdParam(com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam param) {
				if (PatchProxy.proxy(new Object[]{param}, this, Proxy__RewardVideoService.changeQuickRedirect, false, "b7ae78cf08a5318e8a6b296e0bd4cf2a") != null) {
					return;
				}
proxy.moduleApiMonitor.onProxyApiEnter("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","setRewardVideoAdParam",new String[]{"com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam"},"void");
			 // The parameter array names a single RewardVideoParam, matching this method's one
			 // argument.
			 proxy.setRewardVideoAdParam(param);
proxy.moduleApiMonitor.onProxyApiExit("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","setRewardVideoAdParam",new String[]{"com.bytedance.ttgame.module.rewardvideo.api.RewardVideoParam"},"void");
		  }

	@Override
	public void showAd(android.app.Activity activity,com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener listener) {
				if (PatchProxy.proxy(new Object[]{activity,listener}, this, Proxy__RewardVideoService.changeQuickRedirect, false, "279cfd69926541ab6fa8584a351ab3ff") != null) {
					return;
				}
proxy.moduleApiMonitor.onProxyApiEnter("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","showAd",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener"},"void");
			 // As with loadAd, the status listener goes straight to the wrapped service and its
			 // callbacks are not monitored here.
			 proxy.showAd(activity,listener);
proxy.moduleApiMonitor.onProxyApiExit("advertisement:impl:rewardvideo","com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService","com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService","showAd",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rewardvideo.api.RewardVideoStatusListener"},"void");
		  }


	public Proxy__RewardVideoService(){

		// The wrapped service is built eagerly, so proxy is non-null from construction onward and
		// every forwarding method can use it without a check.
		proxy = new RewardVideoService();
	}
}
