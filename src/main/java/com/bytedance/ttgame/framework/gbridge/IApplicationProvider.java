/*
 * Lets bridge modules reach the game's Application and its current Activity without depending on
 * the engine.
 */
package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

/** What the bridge modules know of the game: its application and the activity on top. */
public interface IApplicationProvider {
    Activity getCurrentActivity();

    Application getApplication();
}
