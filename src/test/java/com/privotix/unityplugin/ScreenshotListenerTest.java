/*
 * Checks ScreenshotListener against image rows added to FakeMediaProvider, which setUp registers
 * under the media store authority. takeImage inserts a row, sends a change notice for the images
 * collection and then runs the main looper until the listener has added a hint and closed every
 * cursor it opened. The listener reports into two lists, hints and shots. setUp starts the shared
 * instance with the cache directory as copy target, and tearDown stops it so that the next setUp
 * starts it listening again.
 */
package com.privotix.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppHarness;
import testsupport.FakeMediaProvider;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotListenerTest {
    /**
     * Copy-on-write lists, so the listener's callbacks can append while AppHarness.await reads the
     * sizes on the test thread.
     */
    private final List<String> hints = new CopyOnWriteArrayList<>();
    private final List<String> shots = new CopyOnWriteArrayList<>();
    private FakeMediaProvider media;
    private Application app;
    private final ScreenshotListener listener = ScreenshotListener.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Queries the listener makes through the content resolver on media URIs reach the
        // in-memory rows of this provider.
        media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // The copy path must be non-empty for shots to be reported; the third test clears it and
        // sees none.
        listener.setCopyFilePath(app.getCacheDir().getPath());
        listener.startListen(app, hints::add, shots::add);
    }

    @After
    public void tearDown() {
        listener.stopListen();
    }

    private void takeImage(String name, long takenMs) throws InterruptedException {
        // The hint count is taken before the insert, so the wait below only passes on a hint this
        // insert caused, not on one left from earlier.
        int before = hints.size();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; FakeMediaProvider filters on
        // DATE_ADDED, while takenMs lets a test date a shot before listening began.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, takenMs);
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Every change notice is expected to yield a hint, even for rows not reported as shots;
        // the second test relies on this for both of its rows.
        AppHarness.await(() -> hints.size() > before);
        // Waiting for all cursors to close means the listener's query has finished before the test
        // checks shots.
        AppHarness.await(() -> media.cursors.stream().allMatch(android.database.Cursor::isClosed));
    }

    @Test
    public void newScreenshotIsReportedOnce() throws Exception {
        takeImage("Screenshot_1.png", System.currentTimeMillis());
        // The first hint is the empty string, and the one shot reported is the constant text,
        // which getFilePath also returns.
        assertEquals("", hints.get(0));
        assertEquals(List.of("please_use_unity_screenshot"), shots);
        assertEquals("please_use_unity_screenshot", listener.getFilePath());

        // The same display name a second time produces no new shot, so the count stays at one.
        takeImage("Screenshot_1.png", System.currentTimeMillis());
        assertEquals(1, shots.size());
    }

    @Test
    public void rowsOutsideTheWindowOrWithoutKeywordAreNotReported() throws Exception {
        // Taken 60 seconds ago, before listening began, so it falls outside the listener's window;
        // the camera name lacks the screenshot keyword.
        takeImage("Screenshot_before_listening.png", System.currentTimeMillis() - 60_000);
        takeImage("IMG_camera.jpg", System.currentTimeMillis());
        assertTrue(shots.isEmpty());
    }

    @Test
    public void stopListenEndsReportsAndRedoRepeatsTheLastQuery() throws Exception {
        // Built now but inserted only after stopListen, to show that a late screenshot is no
        // longer reported.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_late.png");
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        listener.setCopyFilePath("");
        takeImage("Screenshot_2.png", System.currentTimeMillis());
        assertTrue(shots.isEmpty());
        listener.setCopyFilePath(app.getCacheDir().getPath());
        // redo runs the last query again; now that the copy path is back, the row that was skipped
        // is reported.
        listener.redo();
        assertEquals(1, shots.size());

        listener.stopListen();
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Runs the main looper and then sleeps 200 ms so that any delayed report would have landed
        // before the count is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(1, shots.size());
    }
}
