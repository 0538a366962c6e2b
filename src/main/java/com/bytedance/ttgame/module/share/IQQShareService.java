/*
 * Module API for a share channel: initQQShareModule starts it, and handleShareResult takes the
 * activity-result triple that ends a share.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** A share channel module that answers through onActivityResult; not in this build. */
public interface IQQShareService extends IModuleApi {
    void initQQShareModule();

    void handleShareResult(int requestCode, int resultCode, Intent data);
}
