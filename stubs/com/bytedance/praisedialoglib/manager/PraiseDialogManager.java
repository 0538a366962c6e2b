// Stand-in for the praise (app rating) dialog library: the settings the host applies (market packages
// "a|b", feedback URL) and whether the dialog may show at all.
package com.bytedance.praisedialoglib.manager;

import org.json.JSONObject;

public class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();
    volatile JSONObject settings = new JSONObject();
    volatile boolean enabled;

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    public void applySettings(JSONObject settings) {
        this.settings = settings;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
