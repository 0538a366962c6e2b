/*
 * Checks the reward video bridge: setting parameters, loading and showing an ad, adapter errors,
 * and behaviour when no ad adapter is attached. setUp resets and launches the app. call sends one
 * bridge method and then runs the main looper so the events it posts are recorded. statuses
 * collects the status of every showAd event in the order they arrived.
 */
package com.bytedance.ttgame.module.rewardvideo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.rewardvideo.api.ErrorCode;
import com.bytedance.ttgame.module.rewardvideo.api.IRewardVideoService;
import com.bytedance.ttgame.module.rewardvideo.impl.Proxy__RewardVideoService;
import com.bytedance.ttgame.module.rewardvideo.impl.RewardVideoService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.vizta.weflycn.GSDKBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoModuleTest {
    /**
     * Message that load, show and init all carry when the service has no channel ad.
     */
    private static final String NOT_IMPORTED = "The advertisement component is not in this app";

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        AppHarness.launch(AppHarness.launcherIntent(), null);
    }

    private void call(String name, String params) {
        GSDKBridge.CallBridge("rewardvideo", name, params);
        // Idling after each call lets the posted callbacks run before the events are read.
        AppHarness.idle();
    }

    private List<Integer> statuses() throws Exception {
        List<Integer> statuses = new ArrayList<>();
        for (JSONObject event : AppHarness.events("rewardvideo", "showAd")) {
            statuses.add(event.getInt("status"));
        }
        return statuses;
    }

    @Test
    public void loadAndShowReportEachStatusWithTheReward() throws Exception {
        // The userId and customData set here come back in the reward event of the later show.
        call("setAdParam", "{\"param\":{\"userId\":\"u1\",\"customData\":\"gold\"}}");
        call("loadAd", "{}");
        assertEquals(0, AppHarness.events("rewardvideo", "loadAd").get(0).getInt("code"));
        call("showAd", "{}");
        // One show produces five status events in this order, and the fourth of them carries the
        // reward data.
        assertEquals(List.of(1, 6, 7, 4, 2), statuses());
        JSONObject reward = AppHarness.events("rewardvideo", "showAd").get(3).getJSONObject("data");
        assertEquals("u1", reward.getString("userId"));
        assertEquals("gold", reward.getString("customData"));
    }

    @Test
    public void adapterErrorsCarryTheAdapterCode() throws Exception {
        // Showing before any load reports the error status with the show-fail code; the adapter's
        // own code 40002 is kept as extraErrorCode.
        call("showAd", "{}");
        JSONObject error = AppHarness.events("rewardvideo", "showAd").get(0);
        assertEquals(RewardVideoAdStatus.Error.getValue(), error.getInt("status"));
        assertEquals(ErrorCode.GSDK_REWARDVIDEO_SHOW_FAIL, error.getJSONObject("data").getInt("code"));
        assertEquals(40002, error.getJSONObject("data").getInt("extraErrorCode"));

        // After exit a new load fails with the load-fail code, and the adapter's code 40001 is
        // kept as extraErrorCode.
        call("exit", "{}");
        call("loadAd", "{}");
        JSONObject failed = AppHarness.events("rewardvideo", "loadAd").get(0);
        assertEquals(ErrorCode.GSDK_REWARDVIDEO_LOAD_FAIL, failed.getInt("code"));
        assertEquals(40001, failed.getInt("extraErrorCode"));
    }

    @Test
    public void withoutTheAdapterEverythingReportsComponentNotImported() throws Exception {
        IRewardVideoService service = RocketCn.getInstance().getComponent(IRewardVideoService.class);
        ((RewardVideoService) ((Proxy__RewardVideoService) service).getProxy()).setChannelRewardVideoAd(null);
        call("loadAd", "{}");
        JSONObject load = AppHarness.events("rewardvideo", "loadAd").get(0);
        assertEquals(ErrorCode.GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT, load.getInt("code"));
        assertEquals(NOT_IMPORTED, load.getString("message"));
        call("showAd", "{}");
        assertEquals(ErrorCode.GSDK_REWARDVIDEO_COMPONENT_NOT_IMPORT,
                AppHarness.events("rewardvideo", "showAd").get(0).getJSONObject("data").getInt("code"));

        // init reports its failure through onFailed with the init-fail code and the same
        // not-imported message.
        AtomicReference<GSDKError> failed = new AtomicReference<>();
        service.init(new ICallback<GSDKError>() {
            public void onSuccess(GSDKError result) {
            }

            public void onFailed(GSDKError result) {
                failed.set(result);
            }
        });
        assertEquals(ErrorCode.GSDK_REWARDVIDEO_INIT_FAIL, failed.get().getCode());
        assertEquals(NOT_IMPORTED, failed.get().getMessage());
        // Only one showAd event exists, the not-imported error, so no further statuses followed
        // it.
        assertTrue(statuses().size() == 1);
    }
}
