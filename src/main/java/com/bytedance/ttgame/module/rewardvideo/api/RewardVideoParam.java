/*
 * Mutable holder passed to setRewardVideoAdParam. Both fields start as null and stay null until
 * set, and each getter returns exactly what was last set.
 */
package com.bytedance.ttgame.module.rewardvideo.api;

/** Who is rewarded, and the game's own data handed back with the reward. */
public class RewardVideoParam {
    private String userId;
    private String customData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
