/*
 * Declares a device check whose answer is false unless an implementation overrides it.
 */
package com.bytedance.ttgame.channelapi;

public interface IChannelUnion {
    default boolean isXiaoMiDevice() {
        return false;
    }
}
