/*
 * Static helpers for a channel layer: Base64 decoding, short toasts, a JSON-driven action
 * dispatcher and a stop-restart flag file. superGeneralAction reads an action code and picks an
 * Activity: the one supplied in the body, else the Unity player's current activity found by
 * reflection. It then asks the RocketCn singleton, by reflection, for protocol addresses. A
 * dynamic proxy receives that answer and opens the chosen URL in a web view through another
 * reflected service. Each reflective step catches its own exceptions and only prints the stack
 * trace, so callers never see a failure.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class SmallUtils {
    /**
     * Log tag used by every log call in this class, including both proxy handlers.
     */
    public static String TAG = "gsdk_messi";
    /**
     * These values are matched against the body's code field in superGeneralAction, which acts
     * only on 1 and 2.
     */
    public static int  ACTION_OPEN_PRIVACY_URL = 1;

    public static int ACTION_OPEN_USER_URL = 2;

    public static int  ACTION_CHANNEL_OPPO_DO_HANGUP_UPDATE = 20;
    public static int ACTION_CLOSE_ACCOUNT = 10;

    /**
     * Key for an Activity object stored directly in the JSON body. opt returns it as is, so a
     * non-Activity value fails the cast, and the outer catch swallows that failure.
     */
    public static String GENERAL_ACTION_KEY_ACTIIVTY = "activity";
    /**
     * Returns null for null input or for text that Base64.decode rejects; the decoded bytes become
     * a String in the platform default charset.
     */
    public static String decodeBase64(String str) {
        if (str == null) return null;
        try {
            byte[] decodeBytes = Base64.decode(str, Base64.DEFAULT);
            return new String(decodeBytes);
        } catch (Exception e) {
            return null;
        }
    }

    public static void toast(Context activity, String msg) {
        if (activity == null || msg == null) return;
        // Does nothing when either argument is null; the toast is shown with the application
        // context, not the given one.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void superGeneralAction(JSONObject body) {
        try {
            // A missing or non-integer code yields Integer.MIN_VALUE, which matches no action, so
            // only the log line below runs.
            int action = body.optInt("code", Integer.MIN_VALUE);

            Activity retValue = null;
            Log.d(TAG, "general_action: " + body.toString());

            if (action == ACTION_OPEN_PRIVACY_URL) {
                // 优先取调用方传入的 activity
                Activity preActivity = (Activity) body.opt(GENERAL_ACTION_KEY_ACTIIVTY);
                // For example, a body with code 1 and no activity key falls through to the Unity
                // lookup; the URL request is still made if both sources give null.
                if (preActivity != null) {
                    retValue = preActivity;
                } else {
                    retValue = tryFetchUnityActivity();
                }

                if (retValue == null) {
                    Log.e(TAG,"未找到需要的activity");
                }

                openPrivacyUrl(retValue);
            } else if (action == ACTION_OPEN_USER_URL) {
                // 优先取调用方传入的 activity
                Activity preActivity = (Activity) body.opt(GENERAL_ACTION_KEY_ACTIIVTY);
                if (preActivity != null) {
                    retValue = preActivity;
                } else {
                    retValue = tryFetchUnityActivity();
                }

                if (retValue == null) {
                    Log.e(TAG,"未找到需要的activity");
                }
                // Resolves the activity the same way as above; only the handler type differs, and
                // type 1 makes the callback open the user agreement URL instead of the privacy
                // policy.
                openUserUrl(retValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static currentActivity field of the Unity player class, hence get(null). Returns
     * null when that class or field is absent or the field holds null.
     */
    public static Activity tryFetchUnityActivity() {
        try {
            Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field activityField = unityPlayerClass.getDeclaredField("currentActivity");
            return (Activity) activityField.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开隐私协议页面
     *
     * @param context 上下文环境
     */
    private static void openPrivacyUrl(final Activity context) {
        // Looks up the RocketCn singleton and calls protocolAddress with the activity and a proxy
        // of its callback interface; the proxy, typed 0, turns a success into opening the privacy
        // policy URL.
        try {
            //获取 rocketCn 类
            Class<?> rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");

            //获取 RocketCn 实例
            Method getInstanceMethod = rocketClass.getDeclaredMethod("getInstance");
            Object rocketInstance = getInstanceMethod.invoke(null);

            //获取ICallback 并构造方法参数
            Class<?> iCallback = Class.forName("com.bytedance.ttgame.framework.module.callback.ICallback");
            //获取 protocolAddress 方法
            Method protocolAddressMethod = rocketClass.getDeclaredMethod("protocolAddress", Activity.class, iCallback);
            //构造 protocolAddress 回调参数动态代理
            InvocationHandler invocationHandler = new PrivacyCallbackHandler(0, context);
            Class<?>[] interfaces = new Class<?>[]{iCallback};
            // The proxy is created with the callback interface's own class loader, so that
            // interface is visible to it.
            Object protocolCallback = Proxy.newProxyInstance(iCallback.getClassLoader(), interfaces, invocationHandler);

            protocolAddressMethod.invoke(rocketInstance, context, protocolCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开用户协议页面
     *
     * @param context 上下文环境
     */
    private static void openUserUrl(final Activity context) {
        // Identical to openPrivacyUrl except for handler type 1, which selects the user agreement
        // URL.
        try {
            //获取 rocketCn 类
            Class<?> rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");

            //获取 RocketCn 实例
            Method getInstanceMethod = rocketClass.getDeclaredMethod("getInstance");
            Object rocketInstance = getInstanceMethod.invoke(null);

            //获取ICallback 并构造方法参数
            Class<?> iCallback = Class.forName("com.bytedance.ttgame.framework.module.callback.ICallback");
            //获取 protocolAddress 方法
            Method protocolAddressMethod = rocketClass.getDeclaredMethod("protocolAddress", Activity.class, iCallback);
            //构造 protocolAddress 回调参数动态代理
            InvocationHandler invocationHandler = new PrivacyCallbackHandler(1, context);
            Class<?>[] interfaces = new Class<?>[]{iCallback};
            Object protocolCallback = Proxy.newProxyInstance(iCallback.getClassLoader(), interfaces, invocationHandler);

            protocolAddressMethod.invoke(rocketInstance, context, protocolCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the IWebViewService component from RocketCn and calls its showWebView with the context,
     * an empty string, the URL and an error callback that only logs.
     */
    private static void showInWebview(String url, Context context) {
        try {
            //获取rocketCn 类
            Class<?> rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");
            //获取 getInstance 方法，构造方法参数
            Method getInstanceMethod = rocketClass.getDeclaredMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            //获取 getComponent 方法并执行
            Method getComponentMethod = rocketClass.getDeclaredMethod("getComponent", Class.class);
            Object webViewService = getComponentMethod.invoke(instance, Class.forName("com.bytedance.ttgame.module.webview.api.IWebViewService"));
            //构造 showWebView 参数
            Class<?> iWebViewErrorCodeCallback = Class.forName("com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback");
            // getDeclaredMethod on the service's runtime class finds showWebView only if that
            // class declares it itself; an inherited method throws NoSuchMethodException, which is
            // caught below.
            Method showWebViewMethod = webViewService.getClass().getDeclaredMethod("showWebView", Context.class, String.class, String.class, iWebViewErrorCodeCallback);

            //构造 showWebView 参数动态代理
            Class<?>[] interfaces = new Class<?>[]{iWebViewErrorCodeCallback};
            Object errorCallback = Proxy.newProxyInstance(iWebViewErrorCodeCallback.getClassLoader(), interfaces, new WebviewHandler());
            showWebViewMethod.invoke(webViewService, context, "", url, errorCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when appId equals the literal checked below; any other id returns without logging.
     * True writes StopRestart.flag into app-private storage, replacing any earlier file, and false
     * deletes that file if present. The file's presence is the flag; its text is only a marker.
     */
    public static void SetStopRestartGameFlag(String appId, Activity activity,  boolean stopRestart) {
        try {
            if (!"YOUR_APP_ID".equals(appId)) {
                return;
            }
            Log.d(TAG, "StopRestart:" + stopRestart);
            if (stopRestart) {
                // Only IOException is caught, so a null activity throws a NullPointerException to
                // the caller.
                FileOutputStream outputStream = activity.openFileOutput("StopRestart.flag", Context.MODE_PRIVATE);
                outputStream.write("StopRestart".getBytes());
                outputStream.close();
            } else {
                File file = activity.getFileStreamPath("StopRestart.flag");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        Log.d(TAG, "File deleted successfully.");
                    } else {
                        Log.e(TAG, "File deletion failed.");
                    }
                } else {
                    Log.d(TAG, "File does not exist.");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * webview 回调接口的处理句柄
     */
    private static class WebviewHandler implements InvocationHandler {
        /**
         * Answers every method called on the web view error callback proxy by logging its name and
         * returning null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.d(TAG, "webview callback, method: " + method.getName());
            return null;
        }
    }

    /**
     * 获取协议地址回调接口的处理句柄
     *
     */
    private static class PrivacyCallbackHandler implements InvocationHandler {
        /**
         * Type 0 opens the privacy policy URL and type 1 opens the user agreement URL; any other
         * value opens nothing.
         */
        int type;
        /**
         * Context later handed to showInWebview; it may be null when no activity was found.
         */
        Activity activity;

        public PrivacyCallbackHandler(int type, Activity activity) {
            this.type = type;
            this.activity = activity;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                Log.d(TAG, "IsVerifyV2 callback, method: " + method);
                // Only onSuccess opens a page; any other callback method is just logged.
                if(method.getName().equals("onSuccess")) {
                    Class<?> clazz = args[0].getClass();
                    // Both fields are read from the runtime class of the first argument before the
                    // type branch, so if either is missing, neither URL opens.
                    Field userAgreementUrl = clazz.getDeclaredField("userAgreementUrl");
                    Field privacyPolicy = clazz.getDeclaredField("privacyPolicy");
                    if(type == 0) {
                        showInWebview((String) privacyPolicy.get(args[0]), activity);
                    } else if(type == 1) {
                        showInWebview((String) userAgreementUrl.get(args[0]), activity);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Returns null for every callback method, whatever happened above.
            return null;
        }
    }
}
