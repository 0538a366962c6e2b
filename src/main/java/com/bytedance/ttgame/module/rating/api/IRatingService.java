/*
 * Module API for asking the player to rate the game. showRatingView comes in two forms: one
 * reports show and dismiss to an IRatingViewCallback, and the other takes an IRatingConfig
 * describing the dialog. setCustomUICallback supplies the game-drawn UI.
 */
package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/** Asks the player to rate the game: the praise dialog, the game's own UI or the TapTap review. */
public interface IRatingService extends IModuleApi {
    boolean checkIfNeedTapCustomUI();

    void dismissRatingView();

    void setCustomUICallback(ICustomRatingDialog callback);

    void showRatingView(Activity activity, IRatingViewCallback callback);

    void showRatingView(Activity activity, IRatingConfig config);

    void showTapTapReview();
}
