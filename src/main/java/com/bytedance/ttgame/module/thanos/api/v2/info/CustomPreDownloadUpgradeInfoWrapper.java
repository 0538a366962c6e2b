/*
 * Pairs an upgrade description with whether its pre-download has finished; both fields are public
 * and non-final, so a holder can change either after construction.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

/** A pre-download the game started by its own rule, as the engine keeps it. */
public class CustomPreDownloadUpgradeInfoWrapper {
    public UpgradeInfoWrapper upgradeInfoWrapper;
    public boolean finished;

    public CustomPreDownloadUpgradeInfoWrapper(UpgradeInfoWrapper upgradeInfoWrapper, boolean finished) {
        this.upgradeInfoWrapper = upgradeInfoWrapper;
        this.finished = finished;
    }
}
