/*
 * Covers parts of the web view module: MediaSaver copying a file into a new media store row, the
 * file chooser of a page opened through IWebViewService, and the storage size texts of
 * StorageSizeUtil. engine is the game activity that AppHarness launches, used as the context and
 * as the starter of the web page.
 */
package gsdk.impl.webview.DEFAULT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.ttgame.module.webview.WebViewActivity;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.AppHarness;
import testsupport.FakeMediaProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private Activity engine;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        engine = AppHarness.launch(AppHarness.launcherIntent(), null).get();
    }

    @Test
    public void saveToGalleryCopiesIntoANewMediaRow() throws Exception {
        // Registered in this test only, so MediaSaver's inserts and file writes go to the
        // in-memory rows.
        FakeMediaProvider media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        File photo = new File(engine.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String path = MediaSaver.INSTANCE.saveMediaFileToPublic(engine, photo, MimeType.MIME_TYPE_IMAGE, "photo.png", true);
        // The returned path is the new row's file, which FakeMediaProvider names media-1 under the
        // cache dir, and it holds the copied bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
        assertEquals("photo.png", media.rows.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The saved row ends with IS_PENDING at 0.
        assertEquals(0, (int) media.rows.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING));

        // A source file that does not exist gives null and leaves no new row, so the count stays
        // at one.
        assertNull(MediaSaver.INSTANCE.saveMediaFileToPublic(engine, new File(engine.getCacheDir(), "gone.png"), MimeType.MIME_TYPE_IMAGE, "gone.png", true));
        assertEquals(1, media.rows.size());
    }

    /**
     * showWebView starts an activity with an intent; the test builds WebViewActivity from it and
     * checks that the page loaded the URL.
     */
    private WebViewActivity openPage() {
        RocketCn.getInstance().getComponent(IWebViewService.class).showWebView(engine, "Help", "http://127.0.0.1/help", null);
        Intent intent = shadowOf(engine).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/help", shadowOf(webView(page)).getLastLoadedUrl());
        return page;
    }

    /**
     * Expects the WebView to be the first child of the content view; any other layout makes the
     * cast fail.
     */
    private static WebView webView(Activity page) {
        return (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private Uri[] choose(WebViewActivity page, String accept, Uri picked) {
        WebView webView = webView(page);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Starts as an empty array, so a null result shows that the page passed null to the
        // callback.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = chosen::set;
        // Offers one accept type and open mode; the page is expected to start a picker for result.
        chrome.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // A picked URI comes back as RESULT_OK with it as data; no URI comes back as
        // RESULT_CANCELED with no data.
        shadowOf(page).receiveResult(pick, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        return chosen.get();
    }

    @Test
    public void pageFileChooserPicksImagesAndVideos() {
        WebViewActivity page = openPage();
        Uri image = Uri.parse("content://media/picker/0/1");
        assertArrayEquals(new Uri[]{image}, choose(page, "image/*", image));
        Uri video = Uri.parse("content://media/picker/0/2");
        assertArrayEquals(new Uri[]{video}, choose(page, "video/mp4", video));
        // A cancelled pick gives null, not an empty array.
        assertNull(choose(page, "image/*", null));
    }

    @Test
    public void storageSizeTexts() {
        // Robolectric's StatFs block size is 4096, so 262144 blocks make 1073741824 bytes, shown
        // as 1.00GB, and 256 available blocks make 1048576, shown as 1.00MB, which means the units
        // step by 1024.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 0, 256);
        assertEquals("1.00GB", StorageSizeUtil.Companion.getTotalStorageSize());
        assertEquals("1.00MB", StorageSizeUtil.Companion.getAvailableStorageSize());
        // Zero blocks give "0B".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 0, 0, 0);
        assertEquals("0B", StorageSizeUtil.Companion.getTotalStorageSize());
    }
}
