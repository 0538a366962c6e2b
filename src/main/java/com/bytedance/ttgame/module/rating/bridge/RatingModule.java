/*
 * Exposes rating dialog operations to a bridge tunnel, where callers invoke the annotated methods
 * by call name and each method resolves IRatingService from ServiceManager and delegates to it.
 * showPraiseView turns a JSON config into a RatingUIConfig and a RatingConfig, registers the
 * bridge events it may send, and asks the service to show the rating view on the current activity.
 * On the custom UI path, the service's custom UI callback captures the praise dialog callback from
 * CustomDialogManager. After that, the customView bridge calls forward the caller's show, dismiss,
 * praise, feedback and cancel actions to it. Feedback clicks inside the rating flow return through
 * RatingConfig.goToFeedback and go out as a bridge event on the same tunnel.
 */
package com.bytedance.ttgame.module.rating.bridge;

import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import org.json.JSONObject;

public class RatingModule implements BaseModule {

    /**
     * Event names sent back over the tunnel; each is registered in showPraiseView before anything
     * can send it.
     */
    private static final String FEEDBACK_CLICK = "requestFeedbackBtnClickResult";
    private static final String CUSTOMER_VIEW_SHOW = "requestCPAPPRateUIShowEvent";
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    /**
     * Set only inside onCustomRatingShow, so every customView bridge call needs the custom UI path
     * to have shown its dialog first.
     */
    private IRatingDialogCallback mPraiseDialogCallback;

    public RatingModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * This is the only bridge method marked sync and the only one that returns a value, which
     * comes straight from the service.
     */
    @GBridgeMethod(callName = "checkIfNeedTapCustomUI", sync = true)
    public boolean checkIfNeedTapCustomUI() {
        SdkLog.v("SdkInteraction", "checkIfNeedTapCustomUI");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        return ratingService.checkIfNeedTapCustomUI();
    }

    @GBridgeMethod(callName = "requestShowTapTapReview")
    public void showTapTapReview() {
        SdkLog.v("SdkInteraction", "showTapTapReview");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        ratingService.showTapTapReview();
    }

    @GBridgeMethod(callName = "requestShowRatingView")
    public void showPraiseView(@GBridgeParam("configInfo")JSONObject
            configInfo,
                               @GBridgeParam GBridgeContext context) {
        SdkLog.v("SdkInteraction", "showPraiseView");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        RatingUIConfig uiConfig = null;

        // Missing keys fall back to defaults: default UI on, server judge off, and, per org.json
        // optString, empty strings for the texts. For example, {"title":"Rate"} gives the default
        // UI with title "Rate", the other three texts "" and serverJudge false.
        boolean useDefaultUI = configInfo.optBoolean("useDefaultUI", true);
        boolean serverJudgeEvaluate = configInfo.optBoolean("serverJudge", false);
        if (useDefaultUI) {
            String mainTitleStr = configInfo.optString("title");
            String secondTitleStr = configInfo.optString("secondTitle");
            String positiveBtnStr = configInfo.optString("positiveBtnText");
            String negativeBtnStr = configInfo.optString("negativeBtnText");
            uiConfig = new RatingUIConfig(mainTitleStr, secondTitleStr, positiveBtnStr,
                    negativeBtnStr);
        } else {
            // The show event is registered on the tunnel before the callback that sends it is
            // handed to the service, so it exists by the time the custom UI fires.
            GBridgeManager.registerEvent(mTunnel, CUSTOMER_VIEW_SHOW);
            ratingService.setCustomUICallback(new ICustomRatingDialog() {
                @Override
                public void onCustomRatingShow() {
                    // The callback must be stored before customViewShow runs on the next line,
                    // because customViewShow reads it to report the dialog as shown.
                    mPraiseDialogCallback = CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
                    customViewShow();
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "code", 0);
                    BaseModule.add(jsonObject, "message", "show cp app rate ui");
                    GBridgeManager.sendEvent(mTunnel, CUSTOMER_VIEW_SHOW, jsonObject);
                }
            });
        }

        // Registered on every call, in both UI modes, because the feedback listener below can fire
        // in either.
        GBridgeManager.registerEvent(mTunnel, FEEDBACK_CLICK);
        // uiConfig is still null here on the custom UI path, so RatingConfig carries no UI config
        // in that case.
        IRatingConfig ratingConfig = new RatingConfig(useDefaultUI, serverJudgeEvaluate, uiConfig, new IFeedbackListener() {
            @Override
            public void onFeedbackClick(String packageName) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "feedback click");
                GBridgeManager.sendEvent(mTunnel, FEEDBACK_CLICK, jsonObject);
            }
        });
        // The view is shown on whichever activity the application provider reports as current at
        // call time.
        ratingService.showRatingView(mGameApplication.getCurrentActivity(),
                ratingConfig);
    }

    @GBridgeMethod(callName = "customViewShow")
    public void customViewShow() {
        SdkLog.v("SdkInteraction", "customViewShow");
        mPraiseDialogCallback.onDialogShow();
    }

    @GBridgeMethod(callName = "customViewDismiss")
    public void customViewDismiss() {
        SdkLog.v("SdkInteraction", "customViewDismiss");
        mPraiseDialogCallback.onDialogDismiss();
    }

    @GBridgeMethod(callName = "customViewPraise")
    public void customViewPraise() {
        SdkLog.v("SdkInteraction", "customViewPraise");
        mPraiseDialogCallback.onPraiseBtnClick();
    }

    @GBridgeMethod(callName = "customViewFeedback")
    public void customViewFeedback() {
        SdkLog.v("SdkInteraction", "customViewFeedback");
        mPraiseDialogCallback.onFeedbackBtnClick();
    }

    /**
     * Cancel reports the same dismissal to the dialog callback as customViewDismiss does, so the
     * two calls are indistinguishable to the rating flow.
     */
    @GBridgeMethod(callName = "customViewCancel")
    public void customViewCancel() {
        SdkLog.v("SdkInteraction", "customViewCancel");
        mPraiseDialogCallback.onDialogDismiss();
    }

    /**
     * Carries feedback clicks from RatingConfig.goToFeedback back into the module, which turns
     * them into the feedback bridge event.
     */
    public interface IFeedbackListener {
        void onFeedbackClick(String packageName);
    }

    /**
     * Only the four text getters are overridden, so colours, sizes and resource ids come from
     * IRatingUIConfig's own implementations.
     */
    public class RatingUIConfig extends IRatingUIConfig {

        private String mTitle;
        private String mSecondTitle;
        private String mPositiveBtnText;
        private String mNegativeBtnText;

        public RatingUIConfig(String title, String secondTitle, String positiveBtnText, String negativeBtnText) {
            this.mTitle = title;
            this.mSecondTitle = secondTitle;
            this.mPositiveBtnText = positiveBtnText;
            this.mNegativeBtnText = negativeBtnText;
        }

        @Override
        public String getMainTitleString() {
            return mTitle;
        }

        @Override
        public String getSecondTitleString() {
            return mSecondTitle;
        }

        @Override
        public String getPositiveBtnText() {
            return mPositiveBtnText;
        }

        @Override
        public String getNegativeBtnText() {
            return mNegativeBtnText;
        }
    }

    /**
     * Declared as an inner class, not a static one, so packageName can read the outer module's
     * mGameApplication.
     */
    public class RatingConfig implements IRatingConfig {

        private boolean mUseDefaultUI;
        private boolean mServerJudge;
        private RatingUIConfig mRatingUIConfig;
        private IFeedbackListener mListener;

        public RatingConfig(boolean useDefaultUI, boolean serverJudge, RatingUIConfig
                ratingUIConfig, IFeedbackListener listener) {
            this.mUseDefaultUI = useDefaultUI;
            this.mServerJudge = serverJudge;
            this.mRatingUIConfig = ratingUIConfig;
            this.mListener = listener;
        }

        /**
         * The context is not used; only the listener is told of the click.
         */
        @Override
        public void goToFeedback(Context context, String packageName) {
            mListener.onFeedbackClick(packageName);
        }

        @Override
        public boolean needShowDefaultDialog() {
            return mUseDefaultUI;
        }

        @Override
        public IRatingUIConfig defaultUIConfig() {
            return mRatingUIConfig;
        }

        @Override
        public boolean serverJudge() {
            return mServerJudge;
        }

        /**
         * Read from the application on every call rather than stored.
         */
        @Override
        public String packageName() {
            return mGameApplication.getApplication().getPackageName();
        }
    }
}
