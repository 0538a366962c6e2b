/*
 * The channel names; ShareModule matches a panel ID against them regardless of case.
 */
package com.bytedance.ttgame.module.share.api.panel;

/** The share channels a panel can name. */
public enum TTShareItemType {
    TAPTAP,
    DOUYIN,
    QQ,
    QZONE,
    WX,
    WX_TIMELINE,
    WEIBO,
    WEIBO_SG,
    SYSTEM
}
