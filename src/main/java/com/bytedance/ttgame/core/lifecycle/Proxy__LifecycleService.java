/*
 * Registers itself once with the application and tracks the most recently created or resumed
 * activity in a weak reference, so holding it never keeps a finished activity alive. Callers must
 * check get() for null.
 */
package com.bytedance.ttgame.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;

/** Follows the application's activities; the top one is the one last resumed. */
public class Proxy__LifecycleService implements ILifecycleService, Application.ActivityLifecycleCallbacks {
    private volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private Application application;

    @Override
    public synchronized void init(Application application) {
        // Later calls, even with another application, are ignored, so the callbacks are never
        // registered twice.
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            // Cleared only when the destroyed activity is the tracked one: if A is resumed and B
            // is then created and destroyed, the reference stays null until A resumes again.
            topActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
