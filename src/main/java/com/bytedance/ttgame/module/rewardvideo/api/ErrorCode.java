/*
 * Negative codes in the -6000xx range that the reward video module puts into a GSDKError, one for
 * each stage that can fail.
 */
package com.bytedance.ttgame.module.rewardvideo.api;

public class ErrorCode {
    public static final int GSDK_REWARDVIDEO_INIT_FAIL = -600001;
    public static final int GSDK_REWARDVIDEO_LOAD_FAIL = -600002;
    public static final int GSDK_REWARDVIDEO_SHOW_FAIL = -600003;
    public static final int GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT = -600004;
}
