/*
 * Declares the channel and network queries served through the module framework; getCurrentNetState
 * answers with one of the three NET_ constants.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The channel the game runs on, and the device's network. */
public interface IRocketCnApi extends IModuleApi {
    int NET_NONE = 0;
    int NET_MOBILE = 1;
    int NET_WIFI = 2;

    /** NET_NONE, NET_MOBILE or NET_WIFI. */
    int getCurrentNetState(Context context);

    /** The sub-channel the APK was packed for ("taptap", ...), or null. */
    String getChannel(Activity activity);
}
