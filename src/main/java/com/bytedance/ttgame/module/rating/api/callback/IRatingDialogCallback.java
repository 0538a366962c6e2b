/*
 * The four events the game reports about its own rating UI, sent through the callback that
 * CustomDialogManager holds.
 */
package com.bytedance.ttgame.module.rating.api.callback;

/** The game's own rating UI, as the game drives it. */
public interface IRatingDialogCallback {
    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();

    void onFeedbackBtnClick();
}
