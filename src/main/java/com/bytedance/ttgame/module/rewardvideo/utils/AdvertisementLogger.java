/*
 * Writes debug logs under one fixed tag, with the caller's tag placed before the message.
 */
package com.bytedance.ttgame.module.rewardvideo.utils;

import android.util.Log;

public class AdvertisementLogger {
    public static void d(String tag, String msg) {
        Log.d("gsdk_advertisement", tag + ": " + msg);
    }
}
