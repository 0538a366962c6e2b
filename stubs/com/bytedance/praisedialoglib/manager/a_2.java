// Stand-in for the praise (app rating) dialog library: the outcome of a shown dialog. Four or five
// stars (or the positive button) open the app's page in the first installed market of the
// settings; fewer stars (or the negative button) go to the host's feedback; a cancel closes.
// Each outcome is reported to the host as an evaluate_pop_* event.
package com.bytedance.praisedialoglib.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.praisedialoglib.callback.b;
import com.bytedance.praisedialoglib.depend.IPraiseDialogAppConfig;

import org.json.JSONObject;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    b customDialog;
    Context context;

    public static a_2 a() {
        return INSTANCE;
    }

    /** The host's own dialog, drawn when the host does not want the default one. */
    public void a(b customDialog) {
        this.customDialog = customDialog;
    }

    /** The user gave stars in the host's dialog. */
    public void a(int stars) {
        if (stars >= 4) {
            good();
        } else {
            bad();
        }
    }

    /** The user closed the host's dialog. */
    public void a(boolean isUseCancel) {
        event("evaluate_pop_close");
    }

    static void event(String name) {
        IPraiseDialogAppConfig app = c.a().config.getAppConfig();
        app.onEvent(name, new JSONObject());
    }

    void good() {
        event("evaluate_pop_good");
        IPraiseDialogAppConfig app = c.a().config.getAppConfig();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        for (String market : PraiseDialogManager.getInstance().settings.optString("market_package").split("\\|")) {
            try {
                pm.getPackageInfo(market, 0);
                intent.setPackage(market);
                break;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: try the next market
            }
        }
        context.startActivity(intent);
    }

    void bad() {
        event("evaluate_pop_bad");
        IPraiseDialogAppConfig app = c.a().config.getAppConfig();
        app.goToFeedback(context, app.getPackageName());
    }
}
