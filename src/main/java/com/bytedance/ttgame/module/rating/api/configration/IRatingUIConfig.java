/*
 * Base class whose getters all return 0 or null; a game subclasses it and overrides only what it
 * wants changed. Texts and colours are strings and sizes are ints. A resource ID of 0 names no
 * resource, because Android never assigns 0 as an ID.
 */
package com.bytedance.ttgame.module.rating.api.configration;

/** The look of the default dialog; 0 and null leave the dialog's own. */
public class IRatingUIConfig {
    public int getMainBackgroundResId() {
        return 0;
    }

    public String getMainTitleString() {
        return null;
    }

    public String getMainTitleStrColor() {
        return null;
    }

    public int getMainTitleStrSize() {
        return 0;
    }

    public String getSecondTitleString() {
        return null;
    }

    public String getSecondTitleStrColor() {
        return null;
    }

    public int getSecondTitleStrSize() {
        return 0;
    }

    public int getMiddleImageResId() {
        return 0;
    }

    /**
     * Alternative middle images for other dialog styles; like the rest, each stays 0 unless
     * overridden.
     */
    public int getMiddleImageStyle2ResId() {
        return 0;
    }

    public int getMiddleImageStyle3ResId() {
        return 0;
    }

    public String getPositiveBtnText() {
        return null;
    }

    public String getPositiveBtnTextColor() {
        return null;
    }

    public int getPositiveBtnResId() {
        return 0;
    }

    public int getPositiveBtnTextSize() {
        return 0;
    }

    public String getNegativeBtnText() {
        return null;
    }

    public String getNegativeBtnTextColor() {
        return null;
    }

    public int getNegativeBtnTextSize() {
        return 0;
    }

    public int getNegativeBtnResId() {
        return 0;
    }
}
