/*
 * Receives the answer to an own-rule upgrade query: no upgrade needed, the upgrade info, or a
 * GSDKError on failure.
 */
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/** The answer to a query for the game's own upgrade rule. */
public interface IUpgradeRuleRequestCallback {
    void noNeedUpgrade();

    void onSuccess(UpgradeInfoWrapper upgradeInfo);

    void onFiled(GSDKError error);
}
