/*
 * Delivers a channel operation's status code together with its typed result.
 */
package com.bytedance.ttgame.channelapi;

public interface IChannelCallback<T> {
    void onResult(int code, T result);
}
