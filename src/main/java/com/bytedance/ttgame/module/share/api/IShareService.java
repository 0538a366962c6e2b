/*
 * Module API for sharing. share starts a share on one channel and returns its GSDKError result at
 * once. The share's activity and the two result hooks let the host pass back whatever that
 * activity receives afterwards.
 */
package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/** Sharing to the channels present in the app. */
public interface IShareService extends IModuleApi {
    /** The official channel build, where every share channel is on. */
    boolean isToutiaoChannel();

    /** Shares through the channel's module; -410014 when that module is not in the app. */
    GSDKError share(Activity activity, TTShareItemType channel, TTShareModel model);

    /** The activity of the share under way. */
    Activity getShareActivity();

    /**
     * Takes the three values of onActivityResult and passes them to the channel that handled the
     * latest share.
     */
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Takes the values of onRequestPermissionsResult together with the activity that received
     * them.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
