/*
 * customDialog receives an upgrade check result; downloadUpdate receives current and total sizes
 * with an integer progress.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/** The game's own upgrade UI, in place of the SDK's dialogs. */
public interface ICustomDialogUI {
    void customDialog(UpgradeCheckResult result);

    void downloadUpdate(long current, long total, int progress);
}
