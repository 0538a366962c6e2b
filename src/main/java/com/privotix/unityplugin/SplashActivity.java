/*
 * Entry activity that records any incoming deep link, then starts
 * MobaGameMainActivityWithExtractor and finishes itself. The intent is passed to GSDKBridge, and
 * its data URI is written as text to a file in app-private storage, with a lock file present
 * during the write. If Unity has a current activity, a Unity message announces that the file was
 * written. onNewIntent repeats the same handling for intents delivered to an existing instance.
 */
package com.privotix.unityplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.vizta.weflycn.GSDKBridge;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    /**
     * Both files live in getFilesDir(); the link file is overwritten each time, so it holds only
     * the latest link.
     */
    private static final String DEEP_LINK_FILE = "cached_deep_link.txt";
    private static final String DEEP_LINK_LOCK = "cached_deep_link.lock";
    /**
     * A lock left by another writer is waited on for at most 5 × 100 ms = 500 ms, and the write
     * then goes ahead anyway.
     */
    private static final int MAX_ATTEMPTS = 5;
    private static final long RETRY_DELAY = 100; // milliseconds

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set on the window, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            // Failures are only logged so the hand-off to the main activity still happens.
            handleDeepLink(getIntent());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "handleDeepLink onCreate Exception? " + e.getMessage());        }

        Intent i = new Intent(this, MobaGameMainActivityWithExtractor.class);
        // Saved state is forwarded as extras to the started activity.
        if (savedInstanceState != null) i.putExtras(savedInstanceState);
        startActivity(i);
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            handleDeepLink(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "handleDeepLink onNewIntent Exception? " + e.getMessage());
        }
    }

    private void handleDeepLink(Intent intent) {
        Log.d(TAG, "handleDeepLink intent is null? " + (intent == null));
        if (intent == null) return;

        try {
            GSDKBridge.OnDeeplinkParseNewIntent(intent);
        } catch (Throwable e) {
            Log.e(TAG, "GSDKBridge.OnDeeplinkParseNewIntent, Throwable: " + e.toString());
        }

        // The bridge call runs for every non-null intent, but only an intent that carries a data
        // URI is written.
        Uri data = intent.getData();
        Log.d(TAG, "handleDeepLink data is null? " + (data == null));
        if (data != null) {
            String deepLink = data.toString();
            // write to deep link file
            writeDeepLink(deepLink);
            Log.d(TAG, "handleDeepLink Received deep link: " + deepLink);
            Log.d(TAG, "handleDeepLink Scheme: " + data.getScheme());
            Log.d(TAG, "handleDeepLink Host: " + data.getHost());
        }
    }

    private void writeDeepLink(String deepLink) {
        File deepLinkFile = new File(getFilesDir(), DEEP_LINK_FILE);
        File lockFile = new File(getFilesDir(), DEEP_LINK_LOCK);

        Log.d(TAG, "writeDeepLink deepLinkFile:" + deepLinkFile.getAbsolutePath());
        Log.d(TAG, "writeDeepLink lockFile:" + lockFile.getAbsolutePath());

        // Wait if another process is writing
        int attempts = 0;
        // Stops when the lock file disappears or after 5 tries; an interrupted sleep is logged and
        // still counts as a try.
        while (lockFile.exists() && attempts < MAX_ATTEMPTS) {
            try {
                Thread.sleep(RETRY_DELAY);
            } catch (InterruptedException e) {
                Log.e(TAG, "Sleep interrupted while waiting for lock", e);
            }
            attempts++;
        }

        // Write the deep link
        FileWriter lockWriter = null;
        FileWriter writer = null;

        try {
            lockWriter = new FileWriter(lockFile);
            lockWriter.write("lock");
            lockWriter.flush();

            Log.d(TAG, "writeDeepLink write lockFile success!");

            writer = new FileWriter(deepLinkFile);
            writer.write(deepLink);
            writer.flush();


            Log.d(TAG, "writeDeepLink write deepLinkFile success!");

            // The message is sent only when Unity has a current activity; otherwise the link is
            // recorded only in the file.
            if (UnityPlayer.currentActivity != null) {
                UnityPlayer.UnitySendMessage("AceCraftDeepLinkManager", "OnDeepLinkFileWritten", "");
                Log.d(TAG, "writeDeepLink UnitySendMessage success!");
            }

        } catch (IOException e) {
            Log.e(TAG, "writeDeepLink Error writing deep link", e);
        } finally {
            try {
                if (lockWriter != null) lockWriter.close();
                if (writer != null) writer.close();
            } catch (IOException e) {
                Log.e(TAG, "writeDeepLink Error closing writers", e);
            }

            // Always try to remove lock file
            if (lockFile.exists()) {
                lockFile.delete();
                Log.d(TAG, "writeDeepLink delete deepLinkFile success!");
            }
        }
    }
}
