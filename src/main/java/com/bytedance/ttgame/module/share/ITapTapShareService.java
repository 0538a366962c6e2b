/*
 * An internal module API for TapTap sharing: a one-time module setup, a share call from an
 * activity that reports a GSDKError, and a hook that takes activity results.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

@InternalApi
public interface ITapTapShareService extends IModuleApi {
    void handleShareResult(int requestCode, int resultCode, Intent data);

    void initTapTapShareModule();

    GSDKError share(Activity currentActivity, TTShareModel shareModel);

}
