/*
 * Implements IShareService by remembering the activity and channel of the latest share and handing
 * the TAPTAP channel to ShareUtilsKt; every other channel gets -410014. The remembered channel
 * later routes onActivityResult data to that channel's handler, and getShareActivity returns the
 * remembered activity. Permission results are taken and ignored.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import gsdk.impl.share.DEFAULT.ShareUtilsKt;

/** The share service: hands each share to its channel and the channel's answer back to it. */
public class Proxy__ShareService implements IShareService {
    public static final int ERROR_CHANNEL_NOT_IMPORTED = -410014;

    private Activity shareActivity;
    private TTShareItemType shareChannel;

    @Override
    public boolean isToutiaoChannel() {
        // Reads the flag from the main service's SDK config on every call; nothing is cached here.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isBsdkChannel();
    }

    @Override
    public GSDKError share(Activity activity, TTShareItemType channel, TTShareModel model) {
        // Both fields are set before the channel check, so even a rejected share replaces the
        // previous activity and channel.
        shareActivity = activity;
        shareChannel = channel;
        if (channel == TTShareItemType.TAPTAP) {
            return ShareUtilsKt.shareViaTapTap(activity, model);
        }
        return new GSDKError(ERROR_CHANNEL_NOT_IMPORTED, "channel not imported");
    }

    @Override
    public Activity getShareActivity() {
        return shareActivity;
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any share, shareChannel is null and results are dropped. After a share, each
        // result goes to the last channel named, for example WX even if that share was rejected.
        if (shareChannel != null) {
            ShareUtilsKt.handleShareResult(shareChannel, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
