/*
 * Routes engine calls to registered modules by reflection and sends module events back through
 * Unity. call finds the module by tunnel, picks the public @GBridgeMethod whose callName matches,
 * builds its arguments from the JSON params and invokes it. sendEvent checks that the event was
 * registered for its tunnel and wraps it in a JSON message. Both maps are static, so registrations
 * last for the whole process.
 */
package com.bytedance.ttgame.framework.gbridge;

import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine <-> SDK bridge. Modules are kept by tunnel; the engine calls a module's
 * {@link GBridgeMethod} by tunnel and callName with JSON params, and receives the module's events
 * through one game object and method, as JSON naming the tunnel and the event.
 */
public class GBridgeManager {
    private static final String TAG = "GBridge";
    public static final String EVENT_RECEIVER = "GSDKBridge";
    public static final String EVENT_METHOD = "OnGBridgeEvent";

    private static final Map<String, BaseModule> modules = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> events = new ConcurrentHashMap<>();

    public static void registerModule(BaseModule module) {
        // Only one module is kept per tunnel: registering another with the same tunnel replaces
        // the first.
        modules.put(module.getBridgeTunnel(), module);
    }

    public static void registerEvent(String tunnel, String event) {
        events.computeIfAbsent(tunnel, t -> new HashSet<>()).add(event);
    }

    /** Sends a registered event to the engine; an event never registered on the tunnel is dropped. */
    public static void sendEvent(String tunnel, String event, JSONObject data) {
        Set<String> registered = events.get(tunnel);
        if (registered == null || !registered.contains(event)) {
            Log.w(TAG, "event not registered: " + tunnel + "/" + event);
            return;
        }
        JSONObject message = new JSONObject();
        BaseModule.add(message, "tunnel", tunnel);
        BaseModule.add(message, "event", event);
        BaseModule.add(message, "data", data);
        // For example, tunnel pay, event paid and data {"ok":true} send
        // {"tunnel":"pay","event":"paid","data":{"ok":true}} to GSDKBridge.OnGBridgeEvent.
        UnityPlayer.UnitySendMessage(EVENT_RECEIVER, EVENT_METHOD, message.toString());
    }

    /**
     * Calls the method of the module on tunnel whose callName matches, with its parameters taken
     * from params by their {@link GBridgeParam} names. A sync method's value comes back as text;
     * otherwise, and when no such module or method is there, null.
     */
    public static String call(String tunnel, String callName, String params) {
        BaseModule module = modules.get(tunnel);
        if (module == null) {
            Log.w(TAG, "no module on tunnel " + tunnel);
            return null;
        }
        // getMethods lists only public methods, inherited ones included; the first one whose
        // callName matches is invoked, and the loop ends there.
        for (Method method : module.getClass().getMethods()) {
            GBridgeMethod bridgeMethod = method.getAnnotation(GBridgeMethod.class);
            if (bridgeMethod == null || !bridgeMethod.callName().equals(callName)) {
                continue;
            }
            try {
                // Null or empty params give an empty object, so every parameter falls back to its
                // type's default.
                JSONObject json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
                Object result = method.invoke(module, arguments(method, json, new GBridgeContext(tunnel, callName)));
                // A sync method's result comes back through String.valueOf, so Boolean true
                // becomes "true"; a non-sync method's result is discarded.
                return bridgeMethod.sync() && result != null ? String.valueOf(result) : null;
            } catch (JSONException | ReflectiveOperationException e) {
                Log.e(TAG, "call " + tunnel + "/" + callName + " failed", e);
                return null;
            }
        }
        Log.w(TAG, "no method " + callName + " on tunnel " + tunnel);
        return null;
    }

    private static Object[] arguments(Method method, JSONObject params, GBridgeContext context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            // Any GBridgeContext parameter gets the call's context, whatever its annotation.
            if (type == GBridgeContext.class) {
                args[i] = context;
                continue;
            }
            // A parameter with no GBridgeParam is looked up under the empty key.
            String key = "";
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof GBridgeParam) {
                    key = ((GBridgeParam) annotation).value();
                }
            }
            args[i] = value(params, key, type);
        }
        return args;
    }

    private static Object value(JSONObject params, String key, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            // Missing numbers and booleans become 0, 0L, false or NaN, even for boxed types.
            // optInt also reads a numeric string, so "3" gives 3.
            return params.optInt(key);
        } else if (type == long.class || type == Long.class) {
            return params.optLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return params.optBoolean(key);
        } else if (type == double.class || type == Double.class) {
            return params.optDouble(key);
        } else if (type == String.class) {
            // Strings alone can be null: a missing key gives null rather than an empty string.
            return params.has(key) ? params.optString(key) : null;
        }
        Object value = params.opt(key);
        // Other types, such as JSONObject, get the raw value only when it is an instance of the
        // parameter type, and null otherwise.
        return type.isInstance(value) ? value : null;
    }
}
