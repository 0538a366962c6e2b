/*
 * Module API that follows the application's activities once init has been called. It returns the
 * last resumed one only through a WeakReference, so a caller holding the result never keeps a
 * finished activity in memory.
 */
package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

public interface ILifecycleService extends IModuleApi {
    /** Follows the application's activities from now on. */
    void init(Application application);

    /** The activity last resumed, or an empty reference. */
    WeakReference<Activity> getTopActivity();
}
