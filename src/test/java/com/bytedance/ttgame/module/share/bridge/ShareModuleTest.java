/*
 * Tests the share module through the bridge and the service. It covers the store-app panel, a
 * missing channel and an unknown panel, when TapTapSdk gets configured, and which modules receive
 * activity results. setUp resets the harness and launches the engine activity. share writes a
 * one-byte image, sends a share request for the given panel id and returns the newest shareResult
 * event.
 */
package com.bytedance.ttgame.module.share.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.IQQShareService;
import com.bytedance.ttgame.module.share.IWBShareService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.taptap.sdk.core.TapTapSdk;
import com.vizta.weflycn.GSDKBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gsdk.impl.share.DEFAULT.ShareUtilsKt;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
    }

    /**
     * The image file must exist because its path becomes the intent's stream; the two hashtag ids
     * reach the intent joined as h1,h2.
     */
    private JSONObject share(String panel) throws Exception {
        File image = new File(engine.getFilesDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{7});
        JSONObject content = new JSONObject().put("panelId", panel).put("title", "Victory").put("desc", "3 kills")
                .put("imagePath", image.getPath()).put("taptapGroupLabelId", "g1")
                .put("taptapHashtagIds", new org.json.JSONArray().put("h1").put("h2"));
        GSDKBridge.CallBridge("share", "share", new JSONObject().put("shareContent", content).toString());
        AppHarness.idle();
        List<JSONObject> results = AppHarness.events("share", "shareResult");
        // Only the newest result is returned, since earlier shares in the same test leave their
        // events behind.
        return results.get(results.size() - 1);
    }

    @Test
    public void tapTapPanelSharesThroughTheStoreApp() throws Exception {
        // With the store package missing the taptap panel answers -410002; once it is installed
        // the same share answers 0 and starts the share intent.
        assertEquals(-410002, share("taptap").getInt("code"));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.taptap";
        shadowOf(engine.getPackageManager()).installPackage(store);

        assertEquals(0, share("taptap").getInt("code"));
        Intent sent = shadowOf(engine).getNextStartedActivity();
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("Victory", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("3 kills", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("h1,h2", sent.getStringExtra("hashtag_ids"));
        assertEquals("g1", sent.getStringExtra("group_label_id"));
        // The fail page URL is the configured baseUrl followed by a fixed path.
        assertEquals(RocketCn.getInstance().getSdkConfig().baseUrl + "/pages/share-failed.html", sent.getStringExtra("fail_url"));
        Uri image = sent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The image is sent as a content URI whose authority equals the store package name, not as
        // a file path.
        assertEquals("content", image.getScheme());
        assertEquals("com.taptap", image.getAuthority());
        // The transfer fragment that launched the share has removed itself once the share is done.
        assertNull("the fragment removes itself", engine.getFragmentManager().findFragmentByTag("gsdk_share_transfer"));
    }

    @Test
    public void absentChannelsAndUnknownPanelsAreReported() throws Exception {
        // A channel whose module is absent and an unknown panel id give two different error codes.
        assertEquals(-410014, share("qq").getInt("code"));
        assertEquals(-410001, share("fax").getInt("code"));
    }

    @Test
    public void tapTapIsSetUpOnTheOfficialChannelOrWhenOtherChannelsMayShare() throws Exception {
        // On the launched default channel, boot has already set the TapTapSdk client options.
        assertEquals("tap-client-10001", TapTapSdk.INSTANCE.getOptions().getClientId());
        // The config is rebuilt with channel_op set to another channel, and the options are
        // cleared; init then leaves them unset until share_keys enables taptap_out_channel_enable.
        JSONObject raw = new JSONObject(RocketCn.getInstance().getSdkConfig().rawConfig.toString()).put("channel_op", "xiaomi");
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig", new SdkConfig(raw));
        AppHarness.setStatic(TapTapSdk.class, "options", null);
        ShareUtilsKt.initTapTapShareModule();
        assertNull(TapTapSdk.INSTANCE.getOptions());
        raw.getJSONObject("share_keys").put("taptap_out_channel_enable", true);
        AppHarness.setField(RocketCn.getInstance(), "sdkConfig", new SdkConfig(raw));
        ShareUtilsKt.initTapTapShareModule();
        assertNotNull(TapTapSdk.INSTANCE.getOptions());
    }

    @Test
    public void activityResultsGoToTheQqAndWeiboModulesOnly() throws Exception {
        List<String> received = new ArrayList<>();
        IQQShareService qq = new IQQShareService() {
            public void initQQShareModule() {
            }

            public void handleShareResult(int requestCode, int resultCode, Intent data) {
                received.add("qq " + requestCode);
            }
        };
        IWBShareService weibo = new IWBShareService() {
            public void initWBShareModule() {
            }

            public void handleShareResult(int requestCode, int resultCode, Intent data) {
                received.add("weibo " + requestCode);
            }
        };
        @SuppressWarnings("unchecked")
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) AppHarness.getField(ModuleManager.INSTANCE, "services");
        services.put(IQQShareService.class, qq);
        services.put(IWBShareService.class, weibo);

        IShareService service = RocketCn.getInstance().getComponent(IShareService.class);
        // The QZONE share comes first, and after it the service routes request code 1 only to the
        // qq recorder.
        service.share(engine, TTShareItemType.QZONE, new TTShareModel());
        service.handleShareResultOnActivityResult(1, Activity.RESULT_OK, null);
        ShareUtilsKt.handleShareResult(TTShareItemType.WEIBO_SG, 2, Activity.RESULT_OK, null);
        // A WX result reaches neither recorder, so only the qq and weibo entries are expected.
        ShareUtilsKt.handleShareResult(TTShareItemType.WX, 3, Activity.RESULT_OK, null);
        assertEquals(List.of("qq 1", "weibo 2"), received);
    }
}
