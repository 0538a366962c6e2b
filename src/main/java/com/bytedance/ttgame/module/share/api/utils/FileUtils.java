/*
 * Turns a file path into a URI that can be shared, either through a FileProvider or as a plain
 * file URI.
 */
package com.bytedance.ttgame.module.share.api.utils;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    /**
     * The file at path as a content URI of the provider with that authority (or a file URI when
     * useProvider is false); null when there is no such file.
     */
    public static Uri getUriFromPath(Activity activity, String path, Boolean useProvider, String authority) {
        File file = new File(path);
        if (path.isEmpty() || !file.isFile()) {
            return null;
        }
        // Boolean.TRUE.equals treats a null useProvider as false, so it gives a file URI instead
        // of failing on unboxing.
        return Boolean.TRUE.equals(useProvider) ? FileProvider.getUriForFile(activity, authority, file) : Uri.fromFile(file);
    }
}
