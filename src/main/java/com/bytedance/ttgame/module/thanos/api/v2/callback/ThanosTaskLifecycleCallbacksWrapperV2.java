/*
 * Same shape as the unversioned class: onTaskStateChanged has an empty body until a subclass
 * overrides it.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

/** The game's callbacks on an engine task (download, patch, install); handed to the engine as given. */
public class ThanosTaskLifecycleCallbacksWrapperV2 {
    public void onTaskStateChanged(String state, int progress) {
    }
}
