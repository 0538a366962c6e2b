/*
 * Wraps a RatingService and exposes it as an IRatingService, sending every interface call through
 * the same steps. First PatchProxy may answer the call itself. If it does not, an enter
 * notification goes to the wrapped service's moduleApiMonitor, then the call is delegated, then an
 * exit notification is sent. The wrapped instance is created once in the constructor and shared by
 * all methods. Each monitor call passes the module key, interface name, implementation class,
 * method name, parameter type names and return type name as plain strings, so those literals must
 * track the signatures whenever a method changes.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__RatingService implements IRatingService {

  /**
   * Static and passed to every PatchProxy.proxy call in this class, so a single value governs all
   * instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The only delegate; it is assigned once in the constructor, so every method and every monitor
   * notification uses the same RatingService.
   */
  private RatingService proxy;
  /**
   * Hands out the same instance the proxy methods call; calls made on it directly skip the
   * PatchProxy check and the proxy-level monitor notifications.
   */
  public IRatingService getProxy() {
    return proxy;
  }
  public Proxy__RatingService() {
    // Constructing RatingService also constructs its moduleApiMonitor field, which every method
    // below reads through proxy.moduleApiMonitor.
    proxy = new RatingService();
  }
  @Override
  public boolean checkIfNeedTapCustomUI() {
       // The last argument is a key passed to PatchProxy; each method here uses a different one.
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "99e320736d096361283882f1a9a0f135");
       // A non-null result means PatchProxy answered the call; its result is cast and unboxed to
       // boolean, so a null result field would throw NullPointerException.
       if(proxyResult != null){
           return (boolean)proxyResult.result;
       }
    // There is no try/finally around the delegated call, so if it throws, the exit notification
    // below is not sent.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new java.lang.String[]{}, "boolean");
    // The delegate's own checkIfNeedTapCustomUI also reports onApiEnter/onApiExit, so one call
    // through here yields both proxy-level and api-level notifications.
    boolean originResult = proxy.checkIfNeedTapCustomUI();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new java.lang.String[]{}, "boolean");
    return originResult;
  }
  @Override
  public void dismissRatingView() {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2cc4b4233e02df6496e6df93ed3482e8");
       // For void methods, any non-null PatchProxy result simply ends the call; the value it
       // carries is ignored.
       if(proxyResult != null){
           return;
       }
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new java.lang.String[]{}, "void");
    proxy.dismissRatingView();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new java.lang.String[]{}, "void");
  }
  @Override
  public void setCustomUICallback(ICustomRatingDialog callback) {
       // Arguments are boxed into the array in declaration order, matching the parameter list
       // PatchProxy receives.
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "7f156afc9bc7457107e495ccaf35f217");
       if(proxyResult != null){
           return;
       }
    // The parameter-type array lists fully qualified names and must match the declared parameter
    // types one for one.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new java.lang.String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
    proxy.setCustomUICallback(callback);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new java.lang.String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
  }
  @Override
  public void showRatingView(android.app.Activity activity, IRatingViewCallback callback) {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "a344def4c6a7aa0359ec0c9489316156");
       if(proxyResult != null){
           return;
       }
    // The method name is shared with the IRatingConfig overload below, so only this parameter-type
    // array tells the two overloads' monitor entries apart.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
    proxy.showRatingView(activity, callback);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
  }
  @Override
  public void showRatingView(android.app.Activity activity, IRatingConfig config) {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, config}, this, changeQuickRedirect, false, "77e642368958d341e1bf8709b3965600");
       if(proxyResult != null){
           return;
       }
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
    // Java picks the delegate overload from the static type of config, so this reaches the
    // IRatingConfig version, not the callback one.
    proxy.showRatingView(activity, config);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
  }
  @Override
  public void showTapTapReview() {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8ebcacb068df1615688116bbaafa2687");
       if(proxyResult != null){
           return;
       }
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new java.lang.String[]{}, "void");
    // The delegate reports its own api-level enter and exit around this call, nested inside the
    // proxy-level pair sent here.
    proxy.showTapTapReview();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new java.lang.String[]{}, "void");
  }
}
