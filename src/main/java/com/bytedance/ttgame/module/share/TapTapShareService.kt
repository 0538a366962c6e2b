/*
 * Connects the share module to the TapTap SDK. initTapTapShareModule sets up the TapTap SDK, but
 * only when the channel allows it. share turns a TTShareModel into a TapTapShareBuilder request
 * and maps the integer it returns to a GSDKError. Each public method wraps its work in onApiEnter
 * and onApiExit on the shared moduleApiMonitor, passing the same identifier strings to both so
 * each enter has a matching exit.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.taptap.sdk.core.TapTapLanguage
import com.taptap.sdk.core.TapTapRegion
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.share.TapTapShareBuilder

import java.util.ArrayList

@Keep
internal class TapTapShareService : ITapTapShareService, IShareChannelName {

    companion object {
        /**
         * Fetched from ModuleManager when the companion object is first loaded; the !! makes that
         * load throw if no log service is registered yet.
         */
        val logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!

        const val MODULE_NAME = "TapTapShareService"
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Also passed as the authority string when getUriFromImagePath builds the image Uri.
     */
    override fun getPackageName(): String = "com.taptap"

    override fun initTapTapShareModule() {
        moduleApiMonitor.onApiEnter(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "initTapTapShareModule",
            arrayOf(),
            "void"
        )

        val isToutiaoChannel = ModuleManager.getService(IShareService::class.java)!!.isToutiaoChannel()
        //如果是外渠但是外渠分享未开启不初始化TapTap
        if (!isToutiaoChannel && !ShareKeyManager.getTapTapOutChannelEnable()) {
            logService.d(MODULE_NAME, "TapTapShareModule 外渠分享")
            // The early return still calls onApiExit so the monitor gets an exit to match the
            // enter above.
            moduleApiMonitor.onApiExit(
                "share:impl:taptap",
                "com.bytedance.ttgame.module.share.ITapTapShareService",
                "com.bytedance.ttgame.module.share.TapTapShareService",
                "initTapTapShareModule",
                arrayOf(),
                "void"
            )
            return
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)!!

        // Region and language are fixed to CN and simplified Chinese. Client key and token come
        // from ShareKeyManager, and the debug flag follows the main service's isDebug.
        TapTapSdk.init(
            mainService.appContext,
            TapTapSdkOptions(
                ShareKeyManager.getTapTapClientKey(),
                ShareKeyManager.getTapTapClientToken(),
                TapTapRegion.CN,
                tapTapLanguage = TapTapLanguage.ZH_HANS,
                debug = ModuleManager.getService(IMainInternalService::class.java)!!.isDebug()
            )
        )
        moduleApiMonitor.onApiExit(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "initTapTapShareModule",
            arrayOf(),
            "void"
        )
    }

    override fun share(activity: Activity, shareModel: TTShareModel?): GSDKError {
        moduleApiMonitor.onApiEnter(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "share",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"),
            "com.bytedance.ttgame.base.GSDKError"
        )
        logService.d(MODULE_NAME, "shareModel + $shareModel")
        // Hashtags are joined with commas, so [a, b] becomes "a,b"; a null model or a null list
        // gives an empty string.
        val hashTags = shareModel?.hashTag?.joinToString(",") ?: ""
        // A resolved image becomes the only footer image; a null Uri leaves the list empty instead
        // of adding null.
        val imageUri = getUriFromImagePath(shareModel?.imageUrl)
        val footerImage = ArrayList<Uri>()
        if (imageUri != null) {
            footerImage.add(imageUri)
        }
        logService.d(MODULE_NAME, "TapTapShareService hashTags + $hashTags")
        // When shareModel is null, title, text and group label go to the builder as null, while
        // the fail URL always comes from ShareKeyManager.
        val shareResult = TapTapShareBuilder()
            .addTitle(shareModel?.title)
            .addContents(shareModel?.text)
            .addHashtagIds(hashTags)
            .addGroupLabelId(shareModel?.groupLabelId)
            .addFailUrl(ShareKeyManager.getTapTapFailUrl())
            .addFooterImageUrls(footerImage)
            .build()
            .share(activity)

        // A result of 0 maps to code 0, -1 maps to -410002 (app not installed), and any other
        // value maps to -419999; the raw result is kept as the third argument.
        val gsdkError = when (shareResult) {
            0 -> {
                GSDKError(0, "share success", shareResult, "share success")
            }
            -1 -> {
                GSDKError(-410002, "app not install", shareResult, "app not install")
            }
            else -> {
                GSDKError(-419999, "share fail unknown error", shareResult, "share fail unknown error")
            }
        }
        moduleApiMonitor.onApiExit(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "share",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"),
            "com.bytedance.ttgame.base.GSDKError"
        )
        return gsdkError
    }

    /**
     * Asks FileUtils for a Uri using the share module's share activity and this service's package
     * name as authority. A null path is sent as an empty string, and any exception is logged and
     * returned as null.
     */
    private fun getUriFromImagePath(imagePath: String?): Uri? {
        logService.d(MODULE_NAME, "TapTapShareService getUriFromImagePath + $imagePath")
        val authority = getPackageName()
        try {
            return FileUtils.getUriFromPath(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                imagePath ?: "",
                true,
                authority
            )
        } catch (exception: Exception) {
            logService.e(MODULE_NAME, "TapTapShareService getUriFromImagePath error + ${exception.message}")
        }
        return null
    }


    /**
     * The activity result is received but ignored; only the monitor's enter and exit are recorded.
     */
    override fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "handleShareResult",
            arrayOf("int", "int", "android.content.Intent"),
            "void"
        )
        moduleApiMonitor.onApiExit(
            "share:impl:taptap",
            "com.bytedance.ttgame.module.share.ITapTapShareService",
            "com.bytedance.ttgame.module.share.TapTapShareService",
            "handleShareResult",
            arrayOf("int", "int", "android.content.Intent"),
            "void"
        )
    }

}
