/*
 * Forwards activity lifecycle callbacks to a singleton found by reflection, so this class compiles
 * without that SDK on the classpath. The constructor fetches the instance once; each call method
 * then looks up its target by name and parameter types on that instance and invokes it. Any
 * failure is only logged.
 */
package com.privotix.unityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

public class RocketReflector {

    private static final String ROCKET_CLASS = "com.bytedance.ttgame.rocketapi.RocketCn";

    /**
     * Stays null if the constructor's lookup fails; each later call then throws
     * NullPointerException inside its try, which is caught and logged.
     */
    private Object rocketInstance;

    public RocketReflector(Context context) {
        try {
            Class<?> clazz = Class.forName(ROCKET_CLASS);
            Method getInstanceMethod = clazz.getMethod("getInstance");
            // The receiver is null because getInstance is static.
            rocketInstance = getInstanceMethod.invoke(null);
        } catch (Exception e) {
            handleReflectionError(e);
        }
    }

    public void callOnRestart(Activity activity) {
        try {
            Method onRestartMethod = rocketInstance.getClass().getMethod("onRestart", Activity.class);
            onRestartMethod.invoke(rocketInstance, activity);
        } catch (Exception e) {
            handleReflectionError(e);
        }
    }

    public void callOnNewIntent(Activity activity, Intent intent) {
        try {
            Method onNewIntentMethod = rocketInstance.getClass().getMethod("onNewIntent", Activity.class, Intent.class);
            onNewIntentMethod.invoke(rocketInstance, activity, intent);
        } catch (Exception e) {
            handleReflectionError(e);
        }
    }

    public void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The target name differs from this wrapper's; the int arguments are boxed by invoke
            // and unboxed to match int.class.
            Method onActivityResultMethod = rocketInstance.getClass().getMethod("onActivityResultForCurrent", Activity.class, int.class, int.class, Intent.class);
            onActivityResultMethod.invoke(rocketInstance, activity, requestCode, resultCode, data);
        } catch (Exception e) {
            handleReflectionError(e);
        }
    }

    private void handleReflectionError(Exception e) {
        // Exceptions never reach callers, so failures show only in debug logs.
        Log.d("gsdk reflection","Reflection error: " + Log.getStackTraceString(e));
    }
}
