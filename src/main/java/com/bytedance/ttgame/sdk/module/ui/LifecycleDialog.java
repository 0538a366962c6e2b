/*
 * Ties a dialog to the activity it was built on. The constructor registers the dialog for every
 * activity lifecycle event in the application. When the owning activity is destroyed, the dialog
 * unregisters itself and dismisses if it is still showing. Every other event is ignored.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

/** A dialog that goes with its activity: it is dismissed when the activity is destroyed. */
public abstract class LifecycleDialog extends Dialog implements Application.ActivityLifecycleCallbacks {
    private final Activity owner;

    public LifecycleDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        owner = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /** The id of the root view of the dialog's layout. */
    public abstract int getRootResId();

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An identity check: another activity's destruction leaves the dialog registered and open.
        if (activity == owner) {
            // Unregistering here keeps the application from holding the dialog, and with it the
            // activity, after the activity is gone.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
