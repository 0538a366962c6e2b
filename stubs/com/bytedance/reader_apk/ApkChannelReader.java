// Stand-in for the APK channel reader: the sub-channel the APK was packed for, which this app
// records as the manifest meta-data "apk_channel".
package com.bytedance.reader_apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApkChannelReader {
    public static final String META_DATA_KEY = "apk_channel";

    /** The channel, or null when the APK names none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_DATA_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
