/*
 * A ContentProvider that keeps the media store in memory, for tests that register it under the
 * media store authority. Rows sit in a list, and a row's id is its position plus one, so item URIs
 * ending in an id index straight into the list. insert gives each row a DATA path under the cache
 * dir, and openFile creates that file on demand, so writes through the resolver land in a real
 * file. Every cursor that query returns is kept, so tests can check that each one was closed.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store, in memory: rows by id, files under the app's cache. */
public class FakeMediaProvider extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    /**
     * Copy-on-write, so a test can stream over the cursors while a query adds one.
     */
    public final List<Cursor> cursors = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values, so later changes to the caller's ContentValues do not touch the
        // stored row.
        ContentValues row = new ContentValues(values);
        // The first insert gets id 1 and the path media-1 under the cache dir.
        long id = rows.size() + 1;
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(), "media-" + id).getPath());
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    private ContentValues row(Uri uri) {
        // Id 1 maps to index 0; an id outside the list throws IndexOutOfBoundsException.
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Merges the values into the row, ignores the selection and always reports one row
        // changed.
        row(uri).putAll(values);
        return 1;
    }

    /** An item URI gives its row; a collection gives the rows added in [args0, args1], newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        // A last segment made only of digits marks an item URI; anything else is the whole
        // collection.
        if (uri.getLastPathSegment().matches("\\d+")) {
            found.add(row(uri));
        } else {
            for (ContentValues row : rows) {
                long added = row.getAsLong(MediaStore.MediaColumns.DATE_ADDED);
                // DATE_ADDED is compared in seconds, inclusive at both ends; null args match every
                // row.
                if (args == null || (added >= Long.parseLong(args[0]) && added <= Long.parseLong(args[1]))) {
                    // Putting each match at the front reverses insertion order, so the newest row
                    // comes first; sortOrder is not used.
                    found.add(0, row);
                }
            }
        }
        // With no projection, six columns are returned; a requested column that a row lacks comes
        // back as null.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_TAKEN};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        File file = new File(row(uri).getAsString(MediaStore.MediaColumns.DATA));
        try {
            // Creates the row's file if it is not there, so the first write by id works.
            file.createNewFile();
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so an IOException is rethrown as one.
            throw new java.io.FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes the row that the id maps to and always reports one row deleted.
        rows.remove(row(uri));
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
