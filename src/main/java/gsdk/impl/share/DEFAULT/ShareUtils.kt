/*
 * Connects the game's sharing to per-channel share modules looked up through ModuleManager: it
 * initialises them, forwards activity results to the channels that need them, and shares through
 * the ITapTapShareService module. Every lookup uses a safe call, so a missing module turns the
 * call into nothing, or into an error result for sharing.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.IDYShareService
import com.bytedance.ttgame.module.share.IQQShareService
import com.bytedance.ttgame.module.share.ITapTapShareService
import com.bytedance.ttgame.module.share.IWBShareService
import com.bytedance.ttgame.module.share.IWXShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType

/**
 * Each lookup may return null, and a channel whose module isn't registered is skipped without
 * error. TapTap is left out here and is set up only by initTapTapShareModule.
 */
fun initAllShareModules() {
    // The system share module is set up first; the rest follow in a fixed order, each independent
    // of the others.
    ModuleManager.getService(ISystemShareService::class.java)?.initSystemShareModule()
    ModuleManager.getService(IQQShareService::class.java)?.initQQShareModule()
    ModuleManager.getService(IDYShareService::class.java)?.initDyShareModule()
    ModuleManager.getService(IWBShareService::class.java)?.initWBShareModule()
    ModuleManager.getService(IWXShareService::class.java)?.initWXShareModule()
}

/**
 * Separate from initAllShareModules, so a caller wanting every channel calls both.
 */
fun initTapTapShareModule() {
    ModuleManager.getService(ITapTapShareService::class.java)?.initTapTapShareModule()
}

/**
 * shareChannel only picks the receiving service; requestCode, resultCode and data reach it
 * unchanged.
 */
fun handleShareResult(shareChannel: TTShareItemType, requestCode: Int, resultCode: Int, data: Intent?) {
    // Only the QQ and Weibo channels forward activity results. Results for every other channel are
    // dropped here.
    when (shareChannel) {
        // QQ and QZONE share one service, as do WEIBO and WEIBO_SG.
        TTShareItemType.QQ, TTShareItemType.QZONE -> ModuleManager.getService(IQQShareService::class.java)
                ?.handleShareResult(requestCode, resultCode, data)
        TTShareItemType.WEIBO, TTShareItemType.WEIBO_SG -> ModuleManager.getService(IWBShareService::class.java)
                ?.handleShareResult(requestCode, resultCode, data)
        else -> {
        }
    }
}

/**
 * Returns the module's GSDKError directly rather than through a callback.
 */
fun shareViaTapTap(activity: Activity, ttShareModel: TTShareModel): GSDKError {
    // Falls back to an error when the TapTap share module is missing or returns nothing
    return ModuleManager.getService(ITapTapShareService::class.java)?.share(activity, ttShareModel)
            ?: GSDKError(-410014, "channel not imported")
}
