/*
 * Wraps a single Douyin authorization service so that every call made through the third-party
 * authorization interface is reported to that service's module API monitor on the way in and on
 * the way out. Each method builds the same descriptor set (module key, interface name,
 * implementation class name, method name, parameter type names, return type name), signals entry,
 * forwards the arguments unchanged to the delegate, signals exit, and then hands back whatever the
 * delegate returned. The monitor is reached through the delegate's own moduleApiMonitor field, so
 * the delegate and its monitor are the only state shared across methods.
 */
package com.bytedance.ttgame.sdk.module.account.platform.douyin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.a_2;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the interface purely by delegation, so the behaviour of each method is entirely that
 * of the wrapped service plus the two monitor notifications around it.
 */
public class Proxy__DouyinAuthorizeService
    implements IThirdAuthorizeService
{
  /**
   * Created once per wrapper at construction and never reassigned, so all calls through one
   * wrapper reach the same delegate instance and the same monitor.
   */
  private DouyinAuthorizeService proxy = new DouyinAuthorizeService();

  /**
   * Returns the raw delegate; calls made on the returned object skip the enter and exit
   * notifications that the wrapper methods add.
   */
  public IThirdAuthorizeService getProxy() {
    return proxy;
  }

  public Map getAuthExtraParams() {
    // The module key, interface name and implementation class name are identical in every method
    // here, so a monitor can group all these calls under one module and one implementation.
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "getAuthExtraParams";
    // Holds parameter type names rather than argument values, so the monitor learns the method
    // signature but never sees the actual arguments; an empty array marks a method without
    // parameters.
    String[] args = new String[]{};
    String retType = "java.util.Map";
    // Entry is signalled before the delegate runs, so a monitor that pairs enter and exit can
    // measure the delegate's full duration.
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    // The result is stored in a local first because exit must be signalled after the delegate
    // finishes but before control returns to the caller.
    Map localMap = this.proxy.getAuthExtraParams();
    // No try/finally surrounds the delegate call, so if the delegate throws, this exit
    // notification is not sent and the exception reaches the caller directly.
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return localMap;
  }

  /**
   * Same enter, delegate, exit sequence as above, returning the delegate's Bundle unchanged.
   */
  public Bundle getData() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "getData";
    String[] args = new String[]{};
    String retType = "android.os.Bundle";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    Bundle localBundle = this.proxy.getData();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return localBundle;
  }

  public void getLoggedInUserFriends(boolean flag, ICallback callback) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "getLoggedInUserFriends";
    // Two names for two parameters, in declaration order: the boolean flag, then the callback
    // type.
    String[] args = new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"};
    String retType = "void";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    // Result delivery happens through the callback, so exit can be signalled before the callback
    // fires if the delegate completes its work asynchronously.
    this.proxy.getLoggedInUserFriends(flag, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
  }

  /**
   * Returns the delegate's map as is, with no copy or merge done here.
   */
  public Map getThirdExtraInfo() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "getThirdExtraInfo";
    String[] args = new String[]{};
    String retType = "java.util.Map";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    Map localMap = this.proxy.getThirdExtraInfo();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return localMap;
  }

  /**
   * Declared to return HashMap rather than Map, and the return type string matches that narrower
   * type.
   */
  public HashMap getUserInfo() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "getUserInfo";
    String[] args = new String[]{};
    String retType = "java.util.HashMap";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    HashMap localHashMap = this.proxy.getUserInfo();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return localHashMap;
  }

  /**
   * Forwards the context without checking it, so any null handling is left to the delegate.
   */
  public void init(Context context) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "init";
    String[] args = new String[]{"android.content.Context"};
    String retType = "void";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    this.proxy.init(context);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
  }

  /**
   * The boolean is held in a local so the exit notification still comes before the answer is
   * returned.
   */
  public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "isAppInstalledAndSupportAuthorization";
    String[] args = new String[]{"android.app.Activity"};
    String retType = "boolean";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    boolean supported = this.proxy.isAppInstalledAndSupportAuthorization(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return supported;
  }

  /**
   * Forwards the configuration check to the delegate and returns its answer after signalling exit.
   */
  public boolean isParamsConfigured() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "isParamsConfigured";
    String[] args = new String[]{};
    String retType = "boolean";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    boolean configured = this.proxy.isParamsConfigured();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return configured;
  }

  /**
   * Same wrapping pattern; the answer comes from the delegate alone.
   */
  public boolean isPassportPlatform() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "isPassportPlatform";
    String[] args = new String[]{};
    String retType = "boolean";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    boolean passportPlatform = this.proxy.isPassportPlatform();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return passportPlatform;
  }

  /**
   * The activity is passed through so the delegate can make its own quick-login check against it.
   */
  public boolean isSupportQuickLogin(Activity activity) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "isSupportQuickLogin";
    String[] args = new String[]{"android.app.Activity"};
    String retType = "boolean";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    boolean supportQuickLogin = this.proxy.isSupportQuickLogin(activity);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return supportQuickLogin;
  }

  /**
   * Wraps the delegate's teardown like every other call; the wrapper keeps its delegate reference
   * afterwards, so later calls still reach the same instance.
   */
  public void onDestroy() {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "onDestroy";
    String[] args = new String[]{};
    String retType = "void";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    this.proxy.onDestroy();
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
  }

  /**
   * Returns the delegate's result handler, which the caller is expected to feed the later activity
   * result into; the wrapper itself keeps no reference to it.
   */
  public ActivityResultHandler sendAuth(Activity activity, Map params, a_2 authorizeCallback) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "sendAuth";
    // Parameter names are fixed strings written here, so they must be updated by hand whenever
    // this method's signature changes.
    String[] args = new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"};
    String retType = "com.bytedance.sdk.account.platform.base.ActivityResultHandler";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    ActivityResultHandler handler = this.proxy.sendAuth(activity, params, authorizeCallback);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    return handler;
  }

  /**
   * Forwards the code string and callback in that order; the outcome reaches the caller only
   * through the callback.
   */
  public void sendCode(String code, ICallback callback) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "sendCode";
    String[] args = new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"};
    String retType = "void";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    this.proxy.sendCode(code, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
  }

  /**
   * The parameter map is passed by reference, so changes the caller makes to it afterwards are
   * visible to the delegate if it keeps that map.
   */
  public void setAuthExtraParams(HashMap params) {
    String impl = "account:impl:platform_douyin";
    String api = "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService";
    String method = "setAuthExtraParams";
    String[] args = new String[]{"java.util.HashMap"};
    String retType = "void";
    this.proxy.moduleApiMonitor.onProxyApiEnter(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
    this.proxy.setAuthExtraParams(params);
    this.proxy.moduleApiMonitor.onProxyApiExit(impl, api, "com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinAuthorizeService", method, args, retType);
  }
}
