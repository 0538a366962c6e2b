/*
 * Receives the star count or cancellation that createView derives from the game's button events.
 */
package com.bytedance.ttgame.module.rating.api.callback;

/** What the game's own rating UI reports back to the praise dialog. */
public interface ICustomRatingCallback {
    void onGiveStar(int stars);

    void onCancel(boolean isUseCancel);
}
