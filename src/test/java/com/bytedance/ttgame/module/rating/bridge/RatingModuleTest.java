/*
 * Exercises the rating module through the script bridge. It covers the default dialog, the channel
 * rules that pick a store app, the server judge, the game-driven custom UI, the TapTap custom-UI
 * check and boot setup, and the older show and dismiss API. Every test resets the harness and the
 * last recorded dialog, then launches the engine activity. Most also install a fake market
 * package, because no dialog is shown while the chosen market app is missing. Outcomes are read
 * back from the dialog shown, from started intents and from the session log entries that results
 * turns into result/page pairs.
 */
package com.bytedance.ttgame.module.rating.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;
import com.bytedance.ttgame.module.rating.Task;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.taptap.sdk.core.TapTapSdk;
import com.vizta.weflycn.GSDKBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class RatingModuleTest {
    /**
     * Request template; the %s slot takes extra configInfo fields such as serverJudge, which must
     * carry their own leading comma.
     */
    private static final String SHOW = "{\"configInfo\":{\"title\":\"Enjoying it?\",\"secondTitle\":\"Rate us\","
            + "\"positiveBtnText\":\"Love it\",\"negativeBtnText\":\"Not really\"%s}}";
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // ShadowDialog keeps the last dialog in a static field across tests, so it is cleared to
        // stop an earlier dialog being mistaken for a new one.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
    }

    private void launch() throws Exception {
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
    }

    /**
     * Registers a bare package with the shadow package manager so the module sees that market app
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(engine.getPackageManager()).installPackage(info);
    }

    /**
     * Each rating pop log event becomes result/page_type; the show event carries no result, so
     * show is its default, giving for example show/general_page.
     */
    private List<String> results() {
        List<String> results = new ArrayList<>();
        for (JSONObject log : RocketCn.getInstance().getComponent(IMainInternalService.class).getSessionLogs()) {
            if (log.optString("event").startsWith("gsdk_rating_pop")) {
                results.add(log.optJSONObject("params").optString("result", "show") + "/"
                        + log.optJSONObject("params").optString("page_type"));
            }
        }
        return results;
    }

    /** Asks for the rating view and lets the settings and judge answer; the dialog shown, or null. */
    private AlertDialog requestRating(String extra) throws Exception {
        // Cleared on every request so the loop below only returns a dialog this request produced.
        AppHarness.setStatic(ShadowDialog.class, "latestDialog", null);
        GSDKBridge.CallBridge("rating", "requestShowRatingView", String.format(SHOW, extra));
        // Polls for up to 1500 ms, running the main looper every 20 ms, because settings and the
        // judge answer asynchronously; a null return means no dialog appeared in time.
        long end = System.currentTimeMillis() + 1500;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppHarness.idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void defaultDialogFollowsTheChannelRuleAndReportsEachChoice() throws Exception {
        launch();
        // With no market app installed the request shows nothing.
        assertNull("market app missing", requestRating(""));
        install("com.taptap");
        AlertDialog dialog = requestRating("");
        assertEquals("Rate us", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Love it", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not really", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        // The positive button starts the store package on the market details page of this
        // application's own package name.
        Intent market = shadowOf(engine).getNextStartedActivity();
        assertEquals("com.taptap", market.getPackage());
        assertEquals("market://details?id=" + engine.getPackageName(), market.getDataString());

        requestRating("").getButton(Dialog.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        // The negative button sends exactly one feedback click event to the game.
        assertEquals(1, AppHarness.events("rating", "requestFeedbackBtnClickResult").size());
        requestRating("").cancel();
        AppHarness.idle();
        // Each of the three requests logs a show and then the choice made: positive is good,
        // negative is bad, and cancelling the dialog is cancel.
        assertEquals(List.of("show/general_page", "good/general_page", "show/general_page", "bad/general_page",
                "show/general_page", "cancel/general_page"), results());
    }

    @Test
    public void rulesDecideInOrderAndWithoutRulesTheChannelMarketsApply() throws Exception {
        // The settings for app 10001 hold a rule only for another channel, so even with that
        // rule's market installed the running channel finds no rule and nothing is shown.
        AppHarness.useBackendData(new JSONObject("{\"apps\":{\"10001\":{\"settings\":{\"gsdk_rating_channel\":"
                + "[{\"channel\":\"xiaomi\",\"market\":\"com.xiaomi.market\"}]}}}}"));
        launch();
        install("com.xiaomi.market");
        assertNull("no rule for the channel", requestRating(""));

        AppHarness.reset();
        // Two rules for the same channel: the first names a market that is not installed, and it
        // still decides, so the second rule's installed store is never reached.
        AppHarness.useBackendData(new JSONObject("{\"apps\":{\"10001\":{\"settings\":{\"gsdk_rating_channel\":"
                + "[{\"channel\":\"bsdk\",\"market\":\"com.missing.market\"},{\"channel\":\"bsdk\",\"market\":\"com.taptap\"}]}}}}"));
        launch();
        install("com.taptap");
        assertNull("the first matching rule decides", requestRating(""));

        AppHarness.reset();
        // With empty settings the built-in channel markets apply, so the other market app alone is
        // enough and the positive button opens it.
        AppHarness.useBackendData(new JSONObject("{\"apps\":{\"10001\":{\"settings\":{}}}}"));
        launch();
        install("com.xiaomi.market");
        requestRating("").getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals("com.xiaomi.market", shadowOf(engine).getNextStartedActivity().getPackage());
    }

    @Test
    public void serverJudgeShowsOnlyOnItsYes() throws Exception {
        launch();
        install("com.taptap");
        // With serverJudge set, the dialog shows only after the judge says yes; the second request
        // on the same device gets no dialog.
        AlertDialog first = requestRating(",\"serverJudge\":true");
        assertTrue(first.isShowing());
        first.dismiss();
        assertNull("the judge asks a device once", requestRating(",\"serverJudge\":true"));
    }

    @Test
    public void customUiIsDrivenByTheGame() throws Exception {
        launch();
        install("com.taptap");
        // useDefaultUI false hands the UI to the game, which gets one requestCPAPPRateUIShowEvent
        // event and then reports each step through the customView methods.
        GSDKBridge.CallBridge("rating", "requestShowRatingView", "{\"configInfo\":{\"useDefaultUI\":false}}");
        // events can throw a checked exception, so the condition wraps it in an AssertionError.
        AppHarness.await(() -> {
            try {
                return AppHarness.events("rating", "requestCPAPPRateUIShowEvent").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        GSDKBridge.CallBridge("rating", "customViewShow", "{}");
        GSDKBridge.CallBridge("rating", "customViewPraise", "{}");
        assertEquals("com.taptap", shadowOf(engine).getNextStartedActivity().getPackage());
        GSDKBridge.CallBridge("rating", "customViewFeedback", "{}");
        assertEquals(1, AppHarness.events("rating", "requestFeedbackBtnClickResult").size());
        GSDKBridge.CallBridge("rating", "customViewCancel", "{}");
        // Custom steps log with page type custom_page, with praise recorded as good and feedback
        // as bad.
        assertEquals(List.of("show/custom_page", "good/custom_page", "bad/custom_page", "cancel/custom_page"), results());
    }

    @Test
    public void tapCustomUiFollowsLoginWayAndApkChannel() throws Exception {
        launch();
        assertEquals("false", GSDKBridge.CallBridge("rating", "checkIfNeedTapCustomUI", "{}"));
        // A login_way of taptap alone switches the answer to true; after login_way moves
        // elsewhere, the package's apk_channel meta-data naming taptap keeps it true.
        new AccountBridgeModule().updatePassInfo(new d(engine), new JSONObject().put("login_way", "taptap"));
        assertEquals("true", GSDKBridge.CallBridge("rating", "checkIfNeedTapCustomUI", "{}"));
        new AccountBridgeModule().updatePassInfo(new d(engine), new JSONObject().put("login_way", "douyin"));
        Bundle meta = new Bundle();
        meta.putString("apk_channel", "taptap");
        shadowOf(engine.getPackageManager()).getInternalMutablePackageInfo(engine.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("true", GSDKBridge.CallBridge("rating", "checkIfNeedTapCustomUI", "{}"));
    }

    @Test
    public void bootSetsUpTapTapAndTheReviewOpensWhenTheStoreIsThere() throws Exception {
        // options is cleared so the client id asserted below can only come from the setup done
        // during this launch.
        AppHarness.setStatic(TapTapSdk.class, "options", null);
        Bundle meta = new Bundle();
        meta.putString("apk_channel", "taptap");
        // The channel meta-data is written before launch because the boot step reads it when it
        // configures TapTapSdk.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        launch();
        assertEquals("tap-client-10001", TapTapSdk.INSTANCE.getOptions().getClientId());

        // Without the store installed the review request starts nothing and logs nothing; once it
        // is installed the request starts the store and logs good on custom_page.
        GSDKBridge.CallBridge("rating", "requestShowTapTapReview", "{}");
        assertTrue(results().isEmpty());
        install("com.taptap");
        GSDKBridge.CallBridge("rating", "requestShowTapTapReview", "{}");
        Intent review = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.taptap", review.getPackage());
        assertEquals(List.of("good/custom_page"), results());
    }

    @Test
    public void olderRatingViewShowsAndIsDismissedAlsoOnRelease() throws Exception {
        launch();
        IRatingService rating = RocketCn.getInstance().getComponent(IRatingService.class);
        List<String> seen = new ArrayList<>();
        IRatingViewCallback callback = new IRatingViewCallback() {
            public void onShow() {
                seen.add("show");
            }

            public void onDismiss() {
                seen.add("dismiss");
            }
        };
        rating.showRatingView(engine, callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rating.dismissRatingView();
        AppHarness.idle();
        rating.showRatingView(engine, callback);
        // Releasing the module's Task dismisses a shown view just as dismissRatingView does, so
        // the callback sees show and dismiss twice.
        new Task(new SubModuleContext(engine.getApplication(), RocketCn.getInstance().getSdkConfig())).release();
        AppHarness.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("show", "dismiss", "show", "dismiss"), seen);
    }
}
