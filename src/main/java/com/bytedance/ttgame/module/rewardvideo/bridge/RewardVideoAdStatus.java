/*
 * Each status carries a fixed number from 1 to 8, returned by getValue. The game receives that
 * number, so existing values must keep their numbers.
 */
package com.bytedance.ttgame.module.rewardvideo.bridge;

/** The status of a shown ad, as the "showAd" event names it to the game. */
public enum RewardVideoAdStatus {
    Opened(1),
    Closed(2),
    Error(3),
    Rewarded(4),
    Clicked(5),
    VideoPlayStart(6),
    VideoPlayComplete(7),
    VideoSkipped(8);

    private final int value;

    RewardVideoAdStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
