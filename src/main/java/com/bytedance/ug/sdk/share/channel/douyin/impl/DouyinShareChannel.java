/*
 * Shares content to the short-video app through its open API, covering both the main client and
 * the lite client. The constructor builds one API object per client from the current top activity.
 * checkShareEnvironment vets those objects and the installed clients. isShareAvailable then tries
 * four routes in a fixed order: HTML to a contact, a video file, an image, and the fallback. Each
 * route that fails leaves its reason in errorCode. The file and image routes may download first
 * and finish the send in a callback, which reports download failures through
 * ShareResult.dispatchResult. Every send goes through the main-client API object; the lite one is
 * only consulted in support checks.
 */
package com.bytedance.ug.sdk.share.channel.douyin.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.share_channel_douyin.R;
import com.bytedance.ug.sdk.share.api.entity.ShareExtra;
import com.bytedance.ug.sdk.share.api.entity.ShareModel;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.channel.douyin.model.DouyinShareModel;
import com.bytedance.ug.sdk.share.impl.callback.FileCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.ShareFileHelper;
import com.bytedance.ug.sdk.share.impl.helper.ShareImageHelper;
import com.bytedance.ug.sdk.share.impl.share.ShareChannelBase;
import com.bytedance.ug.sdk.share.impl.utils.FileProviderUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareAppUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 抖音分享渠道，同时支持抖音与抖音极速版
 */
public class DouyinShareChannel extends ShareChannelBase {

    /**
     * Most methods first pass their arguments to PatchProxy through this field. A non-null
     * PatchProxyResult is returned in place of the method's own work. The two reject methods skip
     * this step.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both API objects stay null when no top activity existed at construction.
     * checkShareEnvironment is the only method here that tests them for null; the others
     * dereference douyinApi directly.
     */
    private DouYinOpenApi douyinApi;
    private DouYinOpenApi douyinLiteApi;

    /**
     * The factory is initialised with the configured client key before either API object is
     * created, and both objects are bound to the current top activity. Without an activity the
     * constructor returns early, and checkShareEnvironment later reports SDK_NOT_INITIALIZED.
     */
    public DouyinShareChannel(Context context) {
        super(context);
        Activity currActivity = ShareConfig.getInstance().getTopActivity();
        if (currActivity == null) {
            return;
        }
        final DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(ShareConfig.getInstance().getDouyinClientKey());
        DouYinOpenApiFactory.init(douYinOpenConfig);
        douyinApi = DouYinOpenApiFactory.create(currActivity);
        douyinLiteApi = DouYinOpenApiFactory.createDouYinLite(currActivity, douYinOpenConfig);
    }

    @Override
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fccfe999dea6fd53cf5b87dda07e3b34");
        if (result != null) {
            return (String) result.result;
        }
        // Prefers the main client, then the lite client. When neither is installed it still
        // returns the main package name, so the result is never null.
        if (ShareAppUtils.isAppInstalled("com.ss.android.ugc.aweme")) {
            return "com.ss.android.ugc.aweme";
        }
        if (ShareAppUtils.isAppInstalled("com.ss.android.ugc.aweme.lite")) {
            return "com.ss.android.ugc.aweme.lite";
        }
        return "com.ss.android.ugc.aweme";
    }

    @Override
    protected boolean isShareAvailable(ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "38b53cdfc29facb48761d793444d017c");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The short-circuit order matters, because each route that returns false overwrites
        // errorCode, so the code left behind belongs to the last route tried. Example: on a non-IM
        // panel with no video URL, shareHtml stores CONTACT_PANEL_MISMATCH and shareFile replaces
        // it with CONTENT_URL_EMPTY. shareImage then either starts work and returns true, or
        // stores CONTENT_EMPTY before shareFallback runs.
        return shareHtml(shareModel) || shareFile(shareModel) || shareImage(shareModel) || shareFallback();
    }

    private boolean isImShare(ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "b2bfdb164b31e425d5e0d36cc586615b");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return shareModel.getPanelType() == SharePanelType.DOUYIN_IM;
        }
    }

    private boolean isStoryShare(ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "b66d454c5534568ed6ec086346750859");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return shareModel.getPanelType() == SharePanelType.DOUYIN_STORY;
        }
    }

    /**
     * Both support checks pass the same two arguments. shareVideo and shareImageFile use this
     * main-client check alone to decide whether to send as a story.
     */
    private boolean isApiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e286ab4926369be865a2bd354f412c2c");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return douyinApi.isSupportApi(2, 5);
        }
    }

    private boolean isLiteApiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "76f2b63778b34cc455975869c97c57df");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            return douyinLiteApi.isSupportApi(2, 5);
        }
    }

    @Override
    protected boolean shareHtml(ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "85110052e78ccc75d026c7843f01c641");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Only the IM panel can use the HTML route; every other panel falls through to the file
        // and image routes.
        if (!isImShare(shareModel)) {
            errorCode = ShareResult.CONTACT_PANEL_MISMATCH;
            return false;
        }

        // The target URL is checked before the title, so a model missing both reports
        // CONTACT_HTML_EMPTY.
        if (TextUtils.isEmpty(shareModel.getTargetUrl())) {
            errorCode = ShareResult.CONTACT_HTML_EMPTY;
            return false;
        }

        if (TextUtils.isEmpty(shareModel.getTitle())) {
            errorCode = ShareResult.CONTACT_TITLE_EMPTY;
            return false;
        }
        ContactHtmlObject contactHtmlObject = new ContactHtmlObject();
        contactHtmlObject.setHtml(shareModel.getTargetUrl());
        contactHtmlObject.setTitle(shareModel.getTitle());
        // Description and thumbnail are optional and are copied only when non-empty.
        if (!TextUtils.isEmpty(shareModel.getDescription())) {
            contactHtmlObject.setDiscription(shareModel.getDescription());
        }

        if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
            contactHtmlObject.setThumbUrl(shareModel.getImageUrl());
        }

        if (sendContactHtml(contactHtmlObject)) {
            return true;
        }
        return false;
    }

    /**
     * Sends through the main-client API only. fillRequestExtras runs only when the API accepts the
     * request, and the API's boolean is returned unchanged.
     */
    private boolean sendContactHtml(ContactHtmlObject contactHtmlObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contactHtmlObject}, this, patchRedirect, false, "06aa573d072c7c5ecef5bfd892aa6a35");
        if (result != null) {
            return (Boolean) result.result;
        }
        ShareToContact.Request request = new ShareToContact.Request();
        request.htmlObject = contactHtmlObject;
        boolean share = douyinApi.shareToContacts(request);
        if (share) {
            fillRequestExtras();
        }
        return share;
    }

    @Override
    protected boolean rejectVideoShare(ShareModel shareModel) {
        // Stores the code and reports the route as unavailable, without touching either API
        // object.
        errorCode = ShareResult.VIDEO_UNSUPPORTED;
        return false;
    }

    @Override
    protected boolean rejectImageShare(ShareModel shareModel) {
        errorCode = ShareResult.IMAGE_UNSUPPORTED;
        return false;
    }

    @Override
    protected boolean shareFile(final ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "007447451e399fddc8d427bd12c46056");
        if (result != null) {
            return (Boolean) result.result;
        }
        // IM shares never take the video route, which leaves only the HTML and image routes for
        // that panel.
        if (isImShare(shareModel)) {
            errorCode = ShareResult.CONTACT_IM_MISMATCH;
            return false;
        }
        if (TextUtils.isEmpty(shareModel.getVideoUrl())) {
            errorCode = ShareResult.CONTENT_URL_EMPTY;
            return false;
        }

        // Returns true as soon as the download has started, before anything is sent. The send
        // happens later in the callback, so its outcome does not affect this return value.
        new ShareFileHelper().download(shareModel, new FileCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(String path) {
                if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "ec65713bcf00c1b14eebe2420372a7ed") != null) {
                    return;
                }
                shareVideo(shareModel, path);
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "48f9d08af0bea98d06b97fc4a816d426") != null) {
                    return;
                } else {
                    // A failed download is reported through dispatchResult rather than errorCode,
                    // because isShareAvailable has already returned true by the time this callback
                    // runs.
                    ShareResult.dispatchResult(ShareResult.FILE_CALLBACK_CANCEL, shareModel);
                }

            }
        });
        return true;
    }

    @Override
    public boolean checkShareEnvironment(ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "6e41caa62cb7af50a7525d52f6c123a5");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The checks run in a fixed order and stop at the first failure, each failure dispatching
        // its own result. Only the uninitialised case shows no toast.
        if (douyinApi == null || douyinLiteApi == null) {
            ShareResult.dispatchResult(ShareResult.SDK_NOT_INITIALIZED, shareModel);
            return false;
        }
        // The install check and the general share-support check each pass when either client
        // qualifies. Example: if only the lite client is installed and supports sharing, both
        // checks pass.
        if (!douyinApi.isAppInstalled() && !douyinLiteApi.isAppInstalled()) {
            ShareResult.dispatchResult(ShareResult.APP_NOT_INSTALLED, shareModel);
            ShareToast.showToast(context, shareModel, 101, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_install);
            return false;
        }
        if (!douyinApi.isAppSupportShare() && !douyinLiteApi.isAppSupportShare()) {
            ShareResult.dispatchResult(ShareResult.APP_NOT_SUPPORT_SHARE, shareModel);
            ShareToast.showToast(context, shareModel, 114, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_support);
            return false;
        }
        // Contact support is asked of the main-client API only, whichever clients are installed.
        if (isImShare(shareModel) && !douyinApi.isAppSupportShareToContacts()) {
            ShareResult.dispatchResult(ShareResult.APP_NOT_SUPPORT_SHARE, shareModel);
            ShareToast.showToast(context, shareModel, 114, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_support);
            return false;
        }
        // A story share fails here only when neither the main nor the lite API passes its support
        // check.
        if (isStoryShare(shareModel) && !isApiSupported() && !isLiteApiSupported()) {
            ShareResult.dispatchResult(ShareResult.APP_NOT_SUPPORT_SHARE, shareModel);
            ShareToast.showToast(context, shareModel, 114, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_support);
            return false;
        }
        return true;
    }


    private String toProviderPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "22acb72d53cabe114f9a7f10be1ef8dc");
        if (result != null) {
            return (String) result.result;
        }
        // Converts the path to a FileProvider URI granted to both client packages, but only when
        // the main-client API accepts provider URIs and provider use is enabled. Otherwise the
        // plain file path is returned unchanged.
        if (douyinApi.isShareSupportFileProvider() && FileProviderUtils.isFileProviderEnabled()) {
            List<String> targetPkgList = Arrays.asList("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite");
            path = FileProviderUtils.getFileProviderUri(context, targetPkgList, path);
        }

        return path;
    }

    private boolean shareVideo(ShareModel shareModel, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel, path}, this, patchRedirect, false, "d63f59db1a109a6cb87490149d4ab28f");
        if (result != null) {
            return (Boolean) result.result;
        }
        // An empty path makes shareVideo return false without building or sending a request.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ArrayList<String> mVideoPaths = new ArrayList<>();
        mVideoPaths.add(toProviderPath(path));
        VideoObject mideoObject = new VideoObject();
        mideoObject.mVideoPaths = mVideoPaths;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = mideoObject;

        Share.Request request = new Share.Request();
        request.mMediaContent = mediaContent;

        // Channel-specific parameters are applied before the story fields are set, so the story
        // settings are added on top of them.
        applyDouyinParams(shareModel, request);

        // A story panel gets the story settings only when the main API passes its check. Otherwise
        // the request goes out as an ordinary share, including when only the lite API would pass.
        if (isStoryShare(shareModel) && isApiSupported()) {
            request.shareToType = 1;
            request.requireApi = 5;
            boolean share = douyinApi.share(request);
            if (share) {
                fillRequestExtras();
                return true;
            }
        } else {
            boolean share = douyinApi.share(request);
            if (share) {
                fillRequestExtras();
                return true;
            }
        }
        return false;
    }

    private void applyDouyinParams(ShareModel shareModel, Share.Request request) {
        if (PatchProxy.proxy(new Object[]{shareModel, request}, this, patchRedirect, false, "d3977aea4770037a5becd7396faaeb7e") != null) {
            return;
        }
        // Nothing is copied unless the extra holds a DouyinShareModel. Each field is then copied
        // only when non-empty or non-null, so unset values keep the request's defaults.
        ShareExtra shareExtra = shareModel.getExtra();
        if (shareExtra != null && shareExtra.getChannelModel() instanceof DouyinShareModel) {
            DouyinShareModel douyinShareModel = (DouyinShareModel) shareExtra.getChannelModel();
            if (!TextUtils.isEmpty(douyinShareModel.getState())) {
                request.mState = douyinShareModel.getState();
            }

            if (douyinShareModel.getMicroAppInfo() != null) {
                request.mMicroAppInfo = douyinShareModel.getMicroAppInfo();
            }

            if (douyinShareModel.getAnchorInfo() != null) {
                request.mAnchorInfo = douyinShareModel.getAnchorInfo();
            }

            if (douyinShareModel.getHashTags() != null && douyinShareModel.getHashTags().size() > 0) {
                request.mHashTagList = douyinShareModel.getHashTags();
            }

            // Publishing always sets both request flags together.
            if (douyinShareModel.isShareToPublish()) {
                request.shareToPublish = true;
                request.newShare = true;
            }

            // The ShareParam is attached for story panels only, and it is attached even when none
            // of its fields get set.
            if (isStoryShare(shareModel)) {
                ShareParam shareParam = new ShareParam();
                if (!TextUtils.isEmpty(douyinShareModel.getDailyH5Path())) {
                    shareParam.shareDailyH5Path = douyinShareModel.getDailyH5Path();
                }
                if (!TextUtils.isEmpty(douyinShareModel.getDailyBgUrl())) {
                    shareParam.shareDailyBGUrl = douyinShareModel.getDailyBgUrl();
                }
                if (douyinShareModel.getDailyBgBaseColor() != null) {
                    shareParam.shareDailyBGBaseColor = douyinShareModel.getDailyBgBaseColor();
                }
                if (douyinShareModel.getDailyBgComplementaryColor() != null) {
                    shareParam.shareDailyBGComplementaryColor = douyinShareModel.getDailyBgComplementaryColor();
                }
                request.shareParam = shareParam;
            }
        }
    }

    @Override
    protected boolean shareImage(final ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareModel}, this, patchRedirect, false, "f4ce87f6e736ed8f46d2d269fe02ab00");
        if (result != null) {
            return (Boolean) result.result;
        }
        // CONTENT_EMPTY is stored only when there is neither an image object nor an image URL.
        if (shareModel.getImage() == null && TextUtils.isEmpty(shareModel.getImageUrl())) {
            errorCode = ShareResult.CONTENT_EMPTY;
            return false;
        }

        ShareImageHelper imageHelper = new ShareImageHelper();
        // A non-empty URL takes precedence over an image object. A local path is shared at once,
        // while a remote one is downloaded first, and a failed download is dispatched as
        // IMAGE_CALLBACK_ERROR.
        if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
            if (imageHelper.isLocalImage(shareModel.getImageUrl())) {
                shareImageFile(shareModel.getImageUrl(), shareModel);
            } else {
                imageHelper.downloadImage(shareModel, new ImageCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(String path) {
                        if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "9279cab9d768636046a48b5abadc5bdb") != null) {
                            return;
                        }
                        shareImageFile(path, shareModel);
                    }

                    @Override
                    public void onFailed() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cf1c612e482bae520058b687d326cfa2") != null) {
                            return;
                        } else {
                            ShareResult.dispatchResult(ShareResult.IMAGE_CALLBACK_ERROR, shareModel);
                        }
                    }
                }, false);

            }
        } else {
            // Without a URL the in-memory image is saved to a file first. An empty saved path
            // means no send is attempted.
            String path = imageHelper.saveImage(shareModel.getImage());
            if (!TextUtils.isEmpty(path)) {
                shareImageFile(path, shareModel);
            }
        }
        // true is returned on every path past the CONTENT_EMPTY check.
        return true;
    }

    /**
     * This is the shared tail of the image route. An empty path returns false, and every other
     * path is first mapped through toProviderPath.
     */
    private boolean shareImageFile(String path, ShareModel shareModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, shareModel}, this, patchRedirect, false, "5604862c598515f2e4f759a2520e1ff8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ArrayList<String> mImagePaths = new ArrayList<>();
        mImagePaths.add(toProviderPath(path));
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = mImagePaths;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;
        // IM panels send the image to contacts without channel parameters. Other panels follow the
        // same story-or-ordinary logic as shareVideo.
        if (isImShare(shareModel)) {
            ShareToContact.Request request = new ShareToContact.Request();
            request.mMediaContent = mediaContent;
            boolean contacts = douyinApi.shareToContacts(request);
            if (contacts) {
                fillRequestExtras();
                return true;
            }
        } else {
            Share.Request request = new Share.Request();
            request.mMediaContent = mediaContent;
            applyDouyinParams(shareModel, request);
            if (isStoryShare(shareModel) && isApiSupported()) {
                request.shareToType = 1;
                request.requireApi = 5;
                boolean share = douyinApi.share(request);
                if (share) {
                    fillRequestExtras();
                    return true;
                }
            } else {
                boolean share = douyinApi.share(request);
                if (share) {
                    fillRequestExtras();
                    return true;
                }
            }
        }
        return false;
    }
}
