// Stand-in for the JS bridge library's registry: keeps the modules' @BridgeMethod methods by name and
// dispatches a web page's call to one, answering the page with the b result the method sets.
package com.bytedance.sdk.bridge;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BridgeRegistry {
    private static final String ALL_PARAMS = "__all_params__";
    private static final Map<String, Object[]> methods = new ConcurrentHashMap<>();

    private BridgeRegistry() {
    }

    /** Registers each @BridgeMethod of the module; a later module with the same name takes its place. */
    public static void register(Object module) {
        for (Method method : module.getClass().getMethods()) {
            BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
            if (bridgeMethod != null) {
                methods.put(bridgeMethod.value(), new Object[]{module, method});
            }
        }
    }

    /** Calls the method named name for the page in context; answers {code, message, data} as JSON text. */
    public static String call(Context context, String name, JSONObject params) throws JSONException {
        Object[] found = methods.get(name);
        b result;
        if (found == null) {
            result = b.b_3.a("no bridge method " + name, null);
        } else {
            Method method = (Method) found[1];
            d bridgeContext = new d(context);
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] args = new Object[annotations.length];
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof BridgeContext) {
                        args[i] = bridgeContext;
                    } else if (annotation instanceof BridgeParam) {
                        String key = ((BridgeParam) annotation).value();
                        args[i] = ALL_PARAMS.equals(key) ? params : params.opt(key);
                    }
                }
            }
            try {
                method.invoke(found[0], args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("bridge method " + name + " failed", e);
            }
            result = bridgeContext.getResult();
        }
        return new JSONObject().put("code", result.code).put("message", result.message)
                .put("data", result.data).toString();
    }
}
