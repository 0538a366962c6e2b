/*
 * Lets the game draw the rating UI itself. The default createView places, in CustomDialogManager,
 * a callback that turns the game's events into ICustomRatingCallback calls, and only then asks the
 * game to show its UI. That order guarantees the callback is already in place when the game's UI
 * appears.
 */
package com.bytedance.ttgame.module.rating.api.callback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The game draws the rating UI itself. */
public interface ICustomRatingDialog {
    /** The game's UI is to show now; the game drives it through CustomDialogManager's callback. */
    void onCustomRatingShow();

    /**
     * The praise dialog wants the game's UI: the game's button clicks are handed on to the callback
     * (praise as five stars, feedback as one, dismiss as a cancel), then the game is told to show.
     */
    default void createView(Activity activity, FrameLayout container, Bundle args, ICustomRatingCallback callback) {
        // The manager holds one callback at a time, so this replaces any callback left from an
        // earlier dialog.
        CustomDialogManager.Companion.getInstance().setIPraiseDialogCallback(new IRatingDialogCallback() {
            @Override
            public void onDialogShow() {
            }

            @Override
            public void onDialogDismiss() {
                // Any dismissal the game reports counts as a cancel, always with true.
                callback.onCancel(true);
            }

            @Override
            public void onPraiseBtnClick() {
                // A praise click maps to the top rating of five stars; a feedback click maps to
                // one star.
                callback.onGiveStar(5);
            }

            @Override
            public void onFeedbackBtnClick() {
                callback.onGiveStar(1);
            }
        });
        // Called last, so the game's UI can reach the callback as soon as it shows.
        onCustomRatingShow();
    }
}
