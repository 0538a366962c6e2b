// Stand-in for the praise (app rating) dialog library: the host app's identity, events and feedback page.
package com.bytedance.praisedialoglib.depend;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface IPraiseDialogAppConfig {
    String getHost();

    String getAppId();

    String getDeviceId();

    String getPackageName();

    String getHuaweiAppId();

    void onEvent(String eventName, JSONObject params);

    void goToFeedback(Context context, String packageName);

    boolean needShowDefaultDialog();

    boolean isDebug();

    Activity getTopActivity();
}
