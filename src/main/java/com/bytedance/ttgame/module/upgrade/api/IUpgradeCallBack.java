/*
 * Receives the outcome of an upgrade check: the result when one is found, otherwise a GSDKError
 * carrying its code.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

public interface IUpgradeCallBack {
    void onUpgradeSuccess(UpgradeCheckResult result);

    /** -380002: no upgrade needed; -380003: the check failed (the cause as the extra code). */
    void onUpgradeFailed(GSDKError error);
}
