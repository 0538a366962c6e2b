/*
 * The two no-argument notifications taken by the first showRatingView overload.
 */
package com.bytedance.ttgame.module.rating.api;

/** The older rating view: told when it shows and when it is gone. */
public interface IRatingViewCallback {
    void onShow();

    void onDismiss();
}
