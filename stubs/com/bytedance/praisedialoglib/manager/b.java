// Stand-in for the praise (app rating) dialog library: shows the dialog, and asks the server judge.
package com.bytedance.praisedialoglib.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.praisedialoglib.callback.d;
import com.bytedance.praisedialoglib.depend.IPraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.IPraiseDialogConfig;
import com.bytedance.praisedialoglib.depend.IPraiseDialogUIConfig;

import org.json.JSONObject;

public class b {
    public static final String JUDGE_PATH = "/praise/judge";
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /**
     * Asks the judge whether to show the dialog now; the answer comes on the main thread, -1 when
     * the judge cannot be reached.
     */
    public void a(int scene, int times, d callback) {
        IPraiseDialogConfig config = c.a().config;
        IPraiseDialogAppConfig app = config.getAppConfig();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            String blockType;
            try {
                JSONObject body = new JSONObject().put("app_id", app.getAppId()).put("device_id", app.getDeviceId())
                        .put("package_name", app.getPackageName()).put("scene", scene).put("times", times);
                JSONObject answer = config.getNetwork().post(app.getHost() + JUDGE_PATH, body);
                code = answer.optInt("code", -1);
                blockType = answer.optString("block_type", null);
            } catch (Exception e) {
                code = -1;
                blockType = "network";
            }
            int finalCode = code;
            String finalBlockType = blockType;
            main.post(() -> callback.a(finalCode, finalBlockType));
        }, "praise-judge").start();
    }

    /** Shows the dialog when the library is enabled: the default one, or the host's own. */
    public void a(Context context, String eventFrom) {
        if (!PraiseDialogManager.getInstance().enabled || c.a().config == null) {
            return;
        }
        IPraiseDialogConfig config = c.a().config;
        a_2.a().context = context;
        if (!config.getAppConfig().needShowDefaultDialog()) {
            if (a_2.a().customDialog != null) {
                a_2.a().customDialog.a(new FrameLayout(context), eventFrom);
                a_2.event("evaluate_pop_show");
            }
            return;
        }
        IPraiseDialogUIConfig ui = config.getUIConfig();
        new AlertDialog.Builder(context)
                .setTitle(ui.getMainTitleString())
                .setMessage(ui.getSecondTitleString())
                .setPositiveButton(ui.getPositiveBtnText(), (dialog, which) -> a_2.a().good())
                .setNegativeButton(ui.getNegativeBtnText(), (dialog, which) -> a_2.a().bad())
                .setOnCancelListener(dialog -> a_2.event("evaluate_pop_close"))
                .show();
        a_2.event("evaluate_pop_show");
    }
}
