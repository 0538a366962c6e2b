/*
 * Watches the system image MediaStore for newly added pictures and reports those whose path looks
 * like a screenshot. startListen registers one content observer on the internal image URI and one
 * on the external image URI. Each change puts the observed collection URI into a shared concurrent
 * map, and a single background worker drains that map, calling onMediaContentChanged for each
 * pending URI. That method queries the newest row added in the last ten seconds, drops names
 * already reported, and passes the path and timestamp to an age and keyword check before firing
 * the screenshot callback. The media-content callback receives a status hint for every query, and
 * stopListen unregisters both observers and clears the callbacks.
 */
package com.privotix.unityplugin;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.muf.sdk.Utile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class ScreenshotListener {

    /**
     * Columns read below API 16 (JELLY_BEAN), where WIDTH and HEIGHT are not requested.
     */
    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * Columns read from API 16 up to, but not including, Q; adds WIDTH and HEIGHT to the basic
     * set.
     */
    private static final String[] MEDIA_PROJECTIONS_API_16 = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * From Q, DATA is replaced by RELATIVE_PATH and DISPLAY_NAME, which onMediaContentChanged
     * joins to build the path that is matched.
     */
    private static final String[] MEDIA_PROJECTIONS_API_Q = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.RELATIVE_PATH,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * Static and shared by every instance; filled with defaults only on the first construction.
     * Matching lowercases the path but not these keywords, and a path matches if it contains any
     * one of them.
     */
    private static List<String> mKeywords = null;

    /**
     * Receives the value handed to onScreenshot, which handleMediaRowData sets to a fixed marker
     * string rather than the image path.
     */
    public interface ScreenshotCallback {
        void onNotify(String filePath);
    }

    /**
     * Receives an empty string when a row was read, or else a short text saying why the query
     * failed.
     */
    public interface MediaContentChangedCallback {
        void onNotify(String hint);
    }

    private static final String TAG = "ScreenshotListener";
    private static ScreenshotListener mInstance = null;
    /**
     * Recently reported names (from Q) or full paths (below Q), used by checkCallback to suppress
     * repeats; capped near 20 entries.
     */
    private final List<String> mHasCallbackPaths = new ArrayList<String>();
    private boolean mDebug = false;
    /**
     * From Q, a detection is dropped unless this is non-empty; the code here only checks that it
     * is non-empty.
     */
    private String mCopyFilePath = null;
    private Context mContext = null;
    private MediaContentChangedCallback mMediaContentChangedCallback = null;
    private ScreenshotCallback mScreenshotCallback = null;
    /**
     * The last URI given to onMediaContentChanged, replayed by redo(); cleared after a row is
     * handled and by stopListen.
     */
    private android.net.Uri mContentUri = null;
    private String mFilePath = "";
    private boolean mIsListened = false;
    /**
     * Wall-clock milliseconds at which listening began; images taken earlier are rejected. Zero
     * while not listening.
     */
    private long mStartListenTime = 0;
    /**
     * Observers deliver onChange on the main looper through this handler, so the map put in the
     * shared callback runs on the main thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private MediaContentObserver mInternalObserver = null;
    private MediaContentObserver mExternalObserver = null;
    /**
     * One callback shared by both observers; built lazily in startListen and dropped by
     * stopListen.
     */
    private MediaContentObserver.ChangedCallback onMediaContentChangedCallback = null;
    /**
     * The single drain worker, or null when none is running; created and cleared only while
     * holding this instance's monitor.
     */
    private Thread mNotifyThread = null;
    /**
     * Pending URIs keyed by their string form. Both observers report fixed collection URIs, so at
     * most two keys can be pending, and a repeat notification for a pending key is merged into the
     * work already queued.
     */
    private ConcurrentHashMap<String, Uri> mLastNotifiedURIInfos = new ConcurrentHashMap<String, Uri>();

    private ScreenshotListener() {
        if (mKeywords == null) {
            mKeywords = new ArrayList<String>();
            mKeywords.addAll(Arrays.asList("screenshot", "screen shot", "screen-shot", "screen_shot",
                    "screencapture", "screen capture", "screen-capture", "screen_capture",
                    "screencap", "screen cap", "screen-cap", "screen_cap", "截屏"));
        }
    }

    /**
     * Lazy singleton with double-checked locking, so only the first call constructs the instance.
     */
    public static ScreenshotListener getInstance() {
        if (mInstance == null) {
            synchronized (ScreenshotListener.class) {
                if (mInstance == null) {
                    mInstance = new ScreenshotListener();
                }
            }
        }
        return mInstance;
    }

    public void setCopyFilePath(String path) {
        mCopyFilePath = path;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Null or empty keywords are ignored; duplicates are appended, not rejected.
     */
    public void addKeyword(String keyword) {
        if (keyword != null && ! keyword.isEmpty() && mKeywords != null) {
            mKeywords.add(keyword);
        }
    }

    /**
     * ArrayList.remove deletes only the first matching entry, so a duplicate added twice needs two
     * removals.
     */
    public void removeKeyword(String keyword) {
        if (keyword != null && ! keyword.isEmpty() && mKeywords != null) {
            mKeywords.remove(keyword);
        }
    }

    /**
     * Does nothing when context is null or when already listening. Listening counts as active if
     * at least one of the two observer registrations succeeds.
     */
    public void startListen(Context context,
                            final MediaContentChangedCallback mediaContentChangedCallback,
                            final ScreenshotCallback screenshotCallback) {
        if (context == null) {
            if (mDebug) {
                Utile.LogWarn(TAG, "startListen, context is null");
            }
            return;
        }
        if (mIsListened) {
            return;
        }
        mContext = context;
        mMediaContentChangedCallback = mediaContentChangedCallback;
        mScreenshotCallback = screenshotCallback;
        mStartListenTime = 0;
        // Kept across restarts until stopListen sets it to null, so a later startListen builds a
        // fresh one.
        if (onMediaContentChangedCallback == null) {
            onMediaContentChangedCallback = new MediaContentObserver.ChangedCallback() {
                @Override
                public void onNotify(Uri uri) {
                    if (uri == null) {
                        return;
                    }
                    try {
                        String url = uri.toString();
                        if (url == null || url.isEmpty()) {
                            return;
                        }
                        // A pending URI will be queried anyway, and the query picks the newest row
                        // at that moment, so a second notification adds nothing.
                        if (mLastNotifiedURIInfos.containsKey(url)) {
                            if (mDebug) {
                                Utile.LogWarn(TAG, "startListen, onNotify, exist uri: " + url);
                            }
                            return;
                        }
                        mLastNotifiedURIInfos.put(url, uri);
                        if (mDebug) {
                            Utile.LogDebug(TAG, "startListen, onNotify, uri: " + url);
                        }
                        // Starts the drain worker only if none is running.
                        checkNotifyThread();
                    } catch (Throwable e) {
                        if (mDebug) {
                            Utile.LogError(TAG, "startListen, onNotify, Throwable: " + e.toString());
                        }
                    }
                }
            };
        }
        // From Q, notifyForDescendants is true so changes to individual item URIs under each
        // collection also fire.
        boolean passImmediate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        try {
            mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUIHandler, onMediaContentChangedCallback);
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, passImmediate, mInternalObserver);
            mIsListened = true;
        } catch (Throwable e) {
            if (mDebug) {
                Utile.LogError(TAG, "startListen, Throwable: " + e.toString());
            }
        }
        try {
            mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUIHandler, onMediaContentChangedCallback);
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, passImmediate, mExternalObserver);
            mIsListened = true;
        } catch (Throwable e) {
            if (mDebug) {
                Utile.LogError(TAG, "startListen, Throwable: " + e.toString());
            }
        }
        // The start time is set only after registration succeeds, so checkScreenShot compares
        // against the actual start.
        if (mIsListened) {
            mStartListenTime = System.currentTimeMillis();
        }
        mContentUri = null;
    }

    /**
     * Synchronized so at most one worker is created. The worker picks a pending URI, runs the
     * query, removes that URI, and exits under the same lock once the map is empty; otherwise it
     * sleeps 100 ms and repeats.
     */
    private synchronized void checkNotifyThread() {
        if (mNotifyThread == null) {
            try {
                mNotifyThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        } catch (Throwable e) {
                            if (mDebug) {
                                Log.w(TAG, "checkNotifyThread, run, setThreadPriority Throwable: " + e.toString());
                            }
                        }
                        Uri info;
                        while (true) {
                            info = null;
                            try {
                                // takes the last entry of the pending uris
                                for (Map.Entry<String, Uri> entry : mLastNotifiedURIInfos.entrySet()) {
                                    // ConcurrentHashMap iteration order is not insertion order, so
                                    // which of the pending URIs is taken is not fixed.
                                    info = entry.getValue();
                                }
                            } catch (Throwable e) {
                                if (mDebug) {
                                    Utile.LogError(TAG, "checkNotifyThread, run, entrySet Throwable: " + e.toString());
                                }
                            }
                            if (info == null) {
                                break;
                            }
                            try {
                                // The query runs before the URI is removed, so a notification
                                // arriving during the query finds the key present and is merged
                                // instead of adding a new entry.
                                onMediaContentChanged(info);
                            } catch (Throwable e) {
                                if (mDebug) {
                                    Utile.LogError(TAG, "checkNotifyThread, run, onMediaContentChanged Throwable: " + e.toString());
                                }
                            }
                            try {
                                String url = info.toString();
                                if (url != null && ! url.isEmpty()) {
                                    mLastNotifiedURIInfos.remove(url);
                                    // The empty check and clearing mNotifyThread share the lock
                                    // that checkNotifyThread holds, so a URI added after this
                                    // check always starts a new worker and is not lost.
                                    synchronized (ScreenshotListener.this) {
                                        if (mLastNotifiedURIInfos.isEmpty()) {
                                            mNotifyThread = null;
                                            break;
                                        }
                                    }
                                    try {
                                        // Spaces successive queries by 100 ms while more URIs are
                                        // pending.
                                        Thread.sleep(100);
                                    } catch (Throwable e) {
                                        if (mDebug) {
                                            Utile.LogError(TAG, "checkNotifyThread, run, sleep Throwable: " + e.toString());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } catch (Throwable e) {
                                if (mDebug) {
                                    Utile.LogError(TAG, "checkNotifyThread, run, remove Throwable: " + e.toString());
                                }
                                break;
                            }
                        }
                    }
                }, TAG + "-checkNotifyThread");
                mNotifyThread.start();
            } catch (Throwable e) {
                if (mDebug) {
                    Utile.LogError(TAG, "checkNotifyThread, run, new thread Throwable: " + e.toString());
                }
            }
        }
    }

    /**
     * Clears callbacks and state even when not listening; the saved context is kept in a local so
     * both observers can still be unregistered after mContext is nulled.
     */
    public void stopListen() {
        Context context = mContext;
        mContext = null;
        mMediaContentChangedCallback = null;
        mScreenshotCallback = null;
        mStartListenTime = 0;
        onMediaContentChangedCallback = null;
        mContentUri = null;
        if (! mIsListened) {
            return;
        }
        mIsListened = false;
        if (mInternalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(mInternalObserver);
            } catch (Throwable e) {
                if (mDebug) {
                    Utile.LogError(TAG, "stopListen, Throwable: " + e.toString());
                }
            }
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(mExternalObserver);
            } catch (Throwable e) {
                if (mDebug) {
                    Utile.LogError(TAG, "stopListen, Throwable: " + e.toString());
                }
            }
            mExternalObserver = null;
        }
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Re-runs the last query; it has no effect when no URI is stored or when not listening.
     */
    public void redo() {
        onMediaContentChanged(mContentUri);
    }

    /**
     * Stores the URI before the listening check, so redo can retry even when this call returns
     * early or the query fails.
     */
    private void onMediaContentChanged(Uri contentUri) {
        mContentUri = contentUri;
        if (! mIsListened) {
            return;
        }
        if (contentUri == null) {
            return;
        }
        if (mDebug) {
            Utile.LogDebug(TAG, "onMediaContentChanged, contentUri: " + contentUri.toString());
        }
        Cursor cursor = null;
        try {
            // DATE_ADDED is in seconds, hence the division. Example: with now at 1,700,000,000 s
            // the window is 1,699,999,990 to 1,700,000,000.
            long dateNow = System.currentTimeMillis() / 1000;
            String selection = String.format("%s >= ? and %s <= ?", MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_ADDED);
            String[] selectionArgs = new String[]{String.valueOf(dateNow - 10), String.valueOf(dateNow)};
            String[] PROJECTIONS;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                PROJECTIONS = MEDIA_PROJECTIONS;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PROJECTIONS = MEDIA_PROJECTIONS_API_Q;
            } else {
                PROJECTIONS = MEDIA_PROJECTIONS_API_16;
            }
            try {
                // "limit 1" is appended to the sort order, and some providers reject this. The
                // fallbacks drop the limit, then request all columns, and finally sort ascending,
                // in which case the first row is the oldest in the window.
                cursor = mContext.getContentResolver().query(contentUri, PROJECTIONS, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC limit 1");
            } catch (Throwable e) {
                if (mDebug) {
                    Utile.LogWarn(TAG, "onMediaContentChanged, MEDIA_PROJECTIONS, DESC limit 1, Throwable: " + e.toString());
                }
            }
            if (cursor == null) {
                try {
                    cursor = mContext.getContentResolver().query(contentUri, PROJECTIONS, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                } catch (Throwable e) {
                    if (mDebug) {
                        Utile.LogWarn(TAG, "onMediaContentChanged, MEDIA_PROJECTIONS, DESC, Throwable: " + e.toString());
                    }
                }
            }
            if (cursor == null) {
                try {
                    cursor = mContext.getContentResolver().query(contentUri, null, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC limit 1");
                } catch (Throwable e) {
                    if (mDebug) {
                        Utile.LogWarn(TAG, "onMediaContentChanged, null, DESC limit 1, Throwable: " + e.toString());
                    }
                }
            }
            if (cursor == null) {
                try {
                    cursor = mContext.getContentResolver().query(contentUri, null, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                } catch (Throwable e) {
                    if (mDebug) {
                        Utile.LogWarn(TAG, "onMediaContentChanged, null, DESC, Throwable: " + e.toString());
                    }
                }
            }
            if (cursor == null) {
                try {
                    cursor = mContext.getContentResolver().query(contentUri, null, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED);
                } catch (Throwable e) {
                    if (mDebug) {
                        Utile.LogWarn(TAG, "onMediaContentChanged, null, , Throwable: " + e.toString());
                    }
                }
            }

            if (cursor == null) {
                if (mDebug) {
                    Utile.LogWarn(TAG, "onMediaContentChanged, cursor is null");
                }
                // The String overload reports the failure as a hint to the media-content callback.
                onMediaContentChanged("cursor is null");
                return;
            }
            if (! cursor.moveToFirst()) {
                if (mDebug) {
                    Utile.LogWarn(TAG, "onMediaContentChanged, cursor can not moveToFirst");
                }
                onMediaContentChanged("cursor can not moveToFirst");
                return;
            }
            // An empty hint tells the media-content callback that a row was found.
            onMediaContentChanged("");
            // From Q the keyword check runs on RELATIVE_PATH followed by DISPLAY_NAME.
            int columnIndex = cursor.getColumnIndex((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                    MediaStore.Images.ImageColumns.RELATIVE_PATH : MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            String data = cursor.getString(columnIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);
            // DATE_TAKEN is in milliseconds; when it is missing or zero, DATE_ADDED seconds are
            // converted. Example: 1,700,000,000 s becomes 1,700,000,000,000 ms.
            if (dateTaken <= 0) {
                if (mDebug) {
                    Utile.LogDebug(TAG, "onMediaContentChanged, dateTaken < 0");
                }
                int dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                dateTaken = TimeUnit.SECONDS.toMillis(cursor.getLong(dateAddedIndex));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mCopyFilePath == null || mCopyFilePath.isEmpty()) {
                    if (mDebug) {
                        Utile.LogError(TAG, "onMediaContentChanged, mCopyFilePath is null or empty");
                    }
                    return;
                }
                // The column name is not in the projection fallback chain's first two queries
                // below Q, so this is read only on Q and above, where MEDIA_PROJECTIONS_API_Q
                // includes it.
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                // De-duplication runs on DISPLAY_NAME alone. Below Q the full path is used
                // instead.
                if (checkCallback(displayName)) {
                    return;
                }
                // Example: RELATIVE_PATH "Pictures/Screenshots/" plus "Screenshot_1.png" gives
                // "Pictures/Screenshots/Screenshot_1.png"; a null path leaves just the name.
                data = (data == null ? "" : data) + displayName;
            } else {
                if (checkCallback(data)) {
                    return;
                }
            }

            handleMediaRowData(data, dateTaken);
        } catch (Throwable e) {
            if (mDebug) {
                Utile.LogError(TAG, "onMediaContentChanged, Throwable: " + e.toString());
            }
            // Any failure while reading the row is sent as a hint carrying the exception text.
            onMediaContentChanged(e.toString());
        } finally {
            // The cursor is closed on every path, including the early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * On a match, fires the screenshot callback with a fixed marker rather than the path.
     * mContentUri is cleared afterwards, so redo has nothing left to replay.
     */
    private void handleMediaRowData(String data, long dateTaken) {
        try {
            if (checkScreenShot(data, dateTaken)) {
                if (mDebug) {
                    Utile.LogDebug(TAG, "handleMediaRowData, data: " + data + ", dateTaken: " + dateTaken);
                }
                if (mScreenshotCallback != null) {
                    onScreenshot("please_use_unity_screenshot");
                }
            } else {
                if (mDebug) {
                    Utile.LogWarn(TAG, "handleMediaRowData, data: " + data + ", dateTaken: " + dateTaken + " may not be a sreenshot");
                }
            }
        } catch (Throwable e) {
            if (mDebug) {
                Utile.LogError(TAG, "handleMediaRowData, Throwable: " + e.toString());
            }
        }
        mContentUri = null;
    }

    /**
     * Accepts a row only if it was taken no earlier than the start of listening and no more than
     * 10 s ago, has a non-empty path, and contains a keyword. Example: with now at 50,000 ms and
     * dateTaken at 38,000 ms the gap is 12,000, so the row is rejected.
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        if (dateTaken < mStartListenTime) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - dateTaken > 10 * 1000) {
            return false;
        }
        if (data == null || data.isEmpty()) {
            return false;
        }
        boolean match = false;
        String lowcaseData = data.toLowerCase();
        for (int i = 0; i < mKeywords.size(); i++) {
            if (lowcaseData.contains(mKeywords.get(i))) {
                match = true;
                break;
            }
        }
        if (! match) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for a name already seen; otherwise records it and returns false. At 20 entries
     * the 5 oldest are dropped first, so the list holds between 16 and 20 names, and a null name
     * is stored like any other.
     */
    private boolean checkCallback(String displayName) {
        if (mHasCallbackPaths.contains(displayName)) {
            return true;
        }
        if (mHasCallbackPaths.size() >= 20) {
            for (int i = 0; i < 5; i++) {
                mHasCallbackPaths.remove(0);
            }
        }
        mHasCallbackPaths.add(displayName);
        return false;
    }

    private void onMediaContentChanged(String hint) {
        if (mMediaContentChangedCallback != null) {
            mMediaContentChangedCallback.onNotify(hint);
        }
    }

    private void onScreenshot(String filePath) {
        mFilePath = filePath;
        if (mScreenshotCallback != null) {
            mScreenshotCallback.onNotify(filePath);
        }
    }

    /**
     * Forwards every change with its own fixed collection URI and ignores the URI of the changed
     * item.
     */
    private static final class MediaContentObserver extends ContentObserver {
        public interface ChangedCallback {
            void onNotify(Uri uri);
        }

        private Uri mContentUri = null;
        private ChangedCallback mChangedCallback = null;

        public MediaContentObserver(Uri contentUri, Handler handler, ChangedCallback changedCallback) {
            super(handler);
            mContentUri = contentUri;
            mChangedCallback = changedCallback;
        }

        /**
         * Only the one-argument onChange is overridden; ContentObserver's default newer overloads
         * route to it.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mChangedCallback != null) {
                mChangedCallback.onNotify(mContentUri);
            }
        }
    }
}
