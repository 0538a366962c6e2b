/*
 * Settings the game supplies to the config form of showRatingView: the default dialog's look, a
 * package name and a hook that opens feedback for it.
 */
package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

/** How the game wants the rating dialog. */
public interface IRatingConfig {
    void goToFeedback(Context context, String packageName);

    boolean needShowDefaultDialog();

    IRatingUIConfig defaultUIConfig();

    boolean serverJudge();

    String packageName();
}
