/*
 * Checks that pre-downloaded files are copied into the game directory, verified against an MD5
 * digest when one is given, and reported through a callback on the main thread. The helper info
 * only fills the three fields the copier reads. The single test runs two copies in sequence, and
 * each one waits for its callback through the shared result reference before anything is asserted.
 */
package com.bytedance.ttgame.channelapi.predownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ttgame.channelapi.pojo.predownload.CopyPreDownloadResult;
import com.bytedance.ttgame.channelapi.pojo.predownload.PreDownloadFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class PreDownLoadManagerTest {
    /**
     * Lowercase hex digest this test expects for the five bytes written to the source file; its
     * uppercase form is used below as a mismatching digest.
     */
    private static final String HELLO_MD5 = "5d41402abc4b2a76b9719d911017c592";
    private final Application app = RuntimeEnvironment.getApplication();

    private PreDownloadFileInfo info(String uri, String name, String md5) {
        PreDownloadFileInfo info = new PreDownloadFileInfo();
        info.fileUri = uri;
        info.fileName = name;
        info.md5 = md5;
        return info;
    }

    @Test
    public void copiesWithMd5CheckAndAnswersOnTheMainThread() throws Exception {
        File source = new File(app.getCacheDir(), "src.bin");
        Files.write(source.toPath(), "hello".getBytes());
        PreDownloadFileInfo byUri = info(Uri.fromFile(source).toString(), "a.bin", HELLO_MD5);
        // An empty md5 skips the digest check, so this entry succeeds on the plain file path; the
        // entry with an empty name fails instead.
        PreDownloadFileInfo byPath = info(source.getPath(), "b.bin", "");
        PreDownloadFileInfo wrongMd5 = info(source.getPath(), "c.bin", HELLO_MD5.toUpperCase());
        PreDownloadFileInfo noName = info(source.getPath(), "", "");
        AtomicReference<CopyPreDownloadResult> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();

        // The three-argument overload is tried first; a successful copy writes its target path
        // back into the descriptor's filePath, which the digest check below reads.
        PreDownLoadManager.copyPreDownloadedFilesToGameDirectory(app, Arrays.asList(byUri), (code, r) -> result.set(r));
        AppHarness.await(() -> result.get() != null);
        assertEquals(Arrays.asList(byUri), result.get().copySuccessList);
        assertEquals(0, byUri.status);
        assertEquals(HELLO_MD5, PreDownLoadManager.getMd5(new File(byUri.filePath)));

        // Cleared so the second await waits for the new callback instead of returning on the first
        // result.
        result.set(null);
        PreDownLoadManager.copyPreDownloadedFilesToGameDirectory(app, false, Arrays.asList(byPath, wrongMd5, noName),
                (code, r) -> {
                    thread.set(Thread.currentThread());
                    result.set(r);
                });
        AppHarness.await(() -> result.get() != null);
        // The recorded callback thread must be the main looper's thread, so the answer is posted
        // there and not given on a worker.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(Arrays.asList(byPath), result.get().copySuccessList);
        assertEquals(Arrays.asList(wrongMd5, noName), result.get().copyFailList);
        // A failed copy leaves filePath empty, and no c.bin is kept beside the successful copy.
        assertEquals("", wrongMd5.filePath);
        assertFalse(new File(new File(byPath.filePath).getParentFile(), "c.bin").exists());
        // getMd5 answers an empty string for a file that does not exist rather than throwing.
        assertEquals("", PreDownLoadManager.getMd5(new File(app.getCacheDir(), "missing")));
    }
}
