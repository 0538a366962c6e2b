/*
 * Boot task that, at SDK start, runs ShareUtilsKt's initialiser for all share modules and then the
 * TAPTAP share initialiser, in that order.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;

import gsdk.impl.share.DEFAULT.ShareUtilsKt;

/** Starts the share channels present in the app, TapTap among them, once at the SDK start. */
public class ShareTask extends BootTask {
    public ShareTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        ShareUtilsKt.initAllShareModules();
        ShareUtilsKt.initTapTapShareModule();
    }
}
