/*
 * Defines the integer codes that report how a share ended, and the small value object that carries
 * one code with its panel type. dispatchResult builds that object from a ShareModel and hands it
 * to the model's event callback when one is set. Whether or not a callback exists, it then passes
 * the object to ShareResultUtils and ShareEventTracker. DouyinShareChannel sends codes from the
 * tables below through it, both for its own environment checks and from its download callbacks.
 */
package com.bytedance.ug.sdk.share.api.entity;

import android.os.Bundle;

import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.bytedance.ug.sdk.share.impl.utils.ShareResultUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享结果及错误码定义。
 */
public class ShareResult {

    public static final int ERROR_CODE_10052 = 10052;
    public static final int ERROR_CODE_10080 = 10080;
    public static final int ERROR_CODE_10201 = 10201;

    /**
     * The constructor and dispatchResult never set these, so they keep their default null or zero
     * unless a caller fills them in.
     */
    public Bundle extras;
    public String message;
    public String detailMessage;
    public int shareStatus;

    /**
     * dispatchResult first offers its arguments to PatchProxy through this field, and returns at
     * once when the proxy answers with a non-null result.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String LOG_TAG = "ShareResult";

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 面板类型
     */
    public SharePanelType panelType;

    public int sourceType;

    public ShareResult(int errorCode, SharePanelType panelType) {
        this.errorCode = errorCode;
        this.panelType = panelType;
    }

    /**
     * A null shareModel makes the whole call a no-op: nothing is logged, shown, notified or
     * tracked. When a callback is set, the order is onShareResult, then onSuccess only for code
     * 10000, then ShareManager.onShareFinished. Example: dispatchResult(10066, model) after a
     * failed video download reaches onShareResult but not onSuccess.
     */
    public static void dispatchResult(int errorCode, ShareModel shareModel) {
        if (PatchProxy.proxy(new Object[]{errorCode, shareModel}, null, patchRedirect, true, "b9b11e7d8da1c802ecb4baf2857c3a83") != null) {
            return;
        }
        if (shareModel == null) {
            return;
        }
        ShareResult shareResult = new ShareResult(errorCode, shareModel.getPanelType());
        if (shareModel.getEventCallback() != null) {
            ShareLogger.log(LOG_TAG, "share error code : " + errorCode);
            ShareToast.showText("error code : " + errorCode);
            shareModel.getEventCallback().onShareResult(shareResult);
            if (errorCode == 10000) {
                shareModel.getEventCallback().onSuccess(shareModel.getPanelType());
            }
            // This is called only inside the callback branch, so a model without an event callback
            // never signals onShareFinished from here.
            ShareManager.getInstance().onShareFinished();
        }

        ShareResultUtils.notifyResult(shareResult, shareModel);
        ShareEventTracker.trackShareResult(shareModel, errorCode);
    }

    /**
     * dispatchResult compares against the literal 10000 rather than this constant, so changing
     * only this value would stop onSuccess from firing.
     */
    public static final int SUCCESS = 10000;
    public static final int FAILED = 10001;

    public static final int ERROR_INVALID_PARAM = 10002;
    public static final int ERROR_UNKNOWN = 10003;

    public static final int ERROR_NO_CHANNEL = 10006;

    public static final int ERROR_CHANNEL_DISABLED = 10010;
    /**
     * Dispatched by DouyinShareChannel when neither the main client nor the lite client reports
     * itself installed.
     */
    public static final int APP_NOT_INSTALLED = 10011;
    public static final int ERROR_PERMISSION = 10012;
    public static final int ERROR_TIMEOUT = 10013;
    public static final int ERROR_NETWORK = 10014;
    /**
     * DouyinShareChannel dispatches this in three cases: both clients lack share support, an IM
     * share finds no contact support in the main client, or a story share passes neither API
     * check.
     */
    public static final int APP_NOT_SUPPORT_SHARE = 10015;
    /**
     * Dispatched when the channel's API objects were never created, because no top activity
     * existed at construction.
     */
    public static final int SDK_NOT_INITIALIZED = 10016;

    /**
     * This group is stored by DouyinShareChannel.shareHtml. Its cases are a non-IM panel, an empty
     * title, and an empty target URL (CONTACT_HTML_EMPTY).
     */
    public static final int CONTACT_PANEL_MISMATCH = 10020;
    public static final int CONTACT_TITLE_EMPTY = 10021;
    public static final int CONTACT_HTML_EMPTY = 10022;
    public static final int CONTACT_FAILED = 10023;

    /**
     * VIDEO_UNSUPPORTED and IMAGE_UNSUPPORTED are the values that the channel's reject methods
     * store in errorCode.
     */
    public static final int VIDEO_UNSUPPORTED = 10030;
    public static final int VIDEO_PATH_EMPTY = 10031;
    public static final int VIDEO_SHARE_FAILED = 10032;
    public static final int VIDEO_UNAVAILABLE = 10033;
    public static final int VIDEO_REJECTED = 10034;

    public static final int IMAGE_UNSUPPORTED = 10040;
    public static final int IMAGE_PATH_EMPTY = 10041;

    public static final int MEDIA_NOT_FOUND = 10050;
    /**
     * Stored by shareImage when the model has neither an image object nor an image URL.
     */
    public static final int CONTENT_EMPTY = 10051;
    public static final int ERROR_CODE_10053 = 10053;
    public static final int ERROR_CODE_10054 = 10054;
    public static final int IMAGE_CALLBACK_ERROR = 10055;
    /**
     * CONTACT_IM_MISMATCH and CONTENT_URL_EMPTY are stored by shareFile, for an IM panel and for
     * an empty video URL respectively.
     */
    public static final int CONTACT_IM_MISMATCH = 10060;
    public static final int CONTENT_URL_EMPTY = 10061;
    public static final int ERROR_CODE_10062 = 10062;
    public static final int ERROR_CODE_10063 = 10063;
    public static final int ERROR_CODE_10064 = 10064;
    public static final int ERROR_CODE_10065 = 10065;
    /**
     * Dispatched from the onFailed callback of the video file download.
     */
    public static final int FILE_CALLBACK_CANCEL = 10066;
    public static final int ERROR_CODE_10067 = 10067;

    public static final int ERROR_CODE_10070 = 10070;
    public static final int ERROR_CODE_10071 = 10071;
    public static final int ERROR_CODE_10072 = 10072;
    public static final int ERROR_CODE_10073 = 10073;

    public static final int ERROR_CODE_10081 = 10081;
    public static final int ERROR_CODE_10082 = 10082;
    public static final int ERROR_CODE_10083 = 10083;
    public static final int ERROR_CODE_10084 = 10084;
    public static final int ERROR_CODE_10085 = 10085;
    public static final int ERROR_CODE_10086 = 10086;

    public static final int ERROR_CODE_10090 = 10090;
    public static final int ERROR_CODE_10091 = 10091;
    public static final int ERROR_CODE_10092 = 10092;

    public static final int ERROR_CODE_10100 = 10100;
    public static final int ERROR_CODE_10101 = 10101;
    public static final int ERROR_CODE_10102 = 10102;
    public static final int ERROR_CODE_10103 = 10103;

    public static final int ERROR_CODE_10200 = 10200;

    public static final int ERROR_CODE_10300 = 10300;

}
