/*
 * Follows a check shown on the game's own screens: whether an upgrade was found, not needed or
 * failed, then the player's confirm or cancel.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

public interface IUpgradeCallbackWithCustomUI {
    void onCheckSuccess(UpgradeCheckResult result);

    void onCheckNoNeed();

    void onCheckFailed(GSDKError error);

    void onUpgradeConfirm();

    void onUpgradeCancel();
}
