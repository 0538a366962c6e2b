/*
 * Two argument-less callbacks a dialog calls, clickConfirm for its confirm path and clickCancel
 * for cancel.
 */
package com.bytedance.ttgame.module.thanos.api.v2.customui;

public interface DialogNewListener {
    void clickConfirm();

    void clickCancel();
}
