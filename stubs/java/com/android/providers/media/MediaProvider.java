// Stand-in for the Android host's MediaStore provider (authority "media"), which Robolectric
// does not have: images, videos and files in one SQLite table, the files themselves in the
// public folders of external storage. Register it in a test or the start command with
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores media rows in one SQLite table and keeps the files at their _data paths. Insert fills in
 * the path, names, bucket and dates. Query, update and delete narrow the caller's selection by the
 * URI's media type and id, while getType and openFile read a single item's row. No caller
 * permission or ownership checks are made, unlike the platform's provider.
 */
public class MediaProvider extends ContentProvider {
    private static final String TABLE = "files";
    private static final int ANY_TYPE = -1;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0,"
                        + " relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT, volume_name TEXT,"
                        + " _size INTEGER, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER,"
                        + " resolution TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                        + " date_expires INTEGER, is_pending INTEGER DEFAULT 0, latitude REAL, longitude REAL,"
                        + " description TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://media/VOLUME/images/media[/ID], .../video/media[/ID] or .../file[/ID]. */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        switch (kind) {
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "file": return ANY_TYPE;
            // Only image, video and file URIs are served here, and any other kind, such as audio,
            // throws, whereas the platform's provider also serves audio.
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String itemId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int idIndex = mediaType(uri) == ANY_TYPE ? 2 : 3;
        return segments.size() > idIndex ? String.valueOf(Long.parseLong(segments.get(idIndex))) : null;
    }

    /** The caller's selection narrowed to the URI's media type and item; its arguments go first. */
    private static String where(Uri uri, String selection, List<String> args, boolean hidePending) {
        List<String> parts = new ArrayList<>();
        if (selection != null && !selection.isEmpty()) parts.add("(" + selection + ")");
        if (mediaType(uri) != ANY_TYPE) {
            parts.add("media_type=?");
            args.add(String.valueOf(mediaType(uri)));
        }
        String id = itemId(uri);
        if (id != null) {
            parts.add("_id=?");
            args.add(id);
        } else if (hidePending) {
            // As on a device, a listing leaves out entries that are still being written.
            parts.add("is_pending=0");
        }
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    private static List<String> argList(String[] selectionArgs) {
        return selectionArgs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(selectionArgs));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = argList(selectionArgs);
        String where = where(uri, selection, args, true);
        Cursor cursor = helper.getReadableDatabase()
                .query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = mediaType(uri);
        if (itemId(uri) != null) return null;
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        if (type != ANY_TYPE) row.put(FileColumns.MEDIA_TYPE, type);
        if (!row.containsKey(FileColumns.DATA)) {
            String relative = row.getAsString(FileColumns.RELATIVE_PATH);
            if (relative == null) relative = type == FileColumns.MEDIA_TYPE_VIDEO ? "Movies/" : "Pictures/";
            row.put(FileColumns.RELATIVE_PATH, relative);
            // A public folder (DCIM, Pictures, Movies, ...) is where the platform says it is.
            String[] folder = relative.split("/", 2);
            File dir = new File(Environment.getExternalStoragePublicDirectory(folder[0]), folder.length > 1 ? folder[1] : "");
            row.put(FileColumns.DATA, new File(dir, row.getAsString(FileColumns.DISPLAY_NAME)).getPath());
        }
        File file = new File(row.getAsString(FileColumns.DATA));
        File parent = file.getParentFile();
        if (!row.containsKey(FileColumns.DISPLAY_NAME)) row.put(FileColumns.DISPLAY_NAME, file.getName());
        if (!row.containsKey(FileColumns.TITLE)) row.put(FileColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put(FileColumns.BUCKET_ID, parent.getPath().toLowerCase().hashCode());
        row.put(FileColumns.BUCKET_DISPLAY_NAME, parent.getName());
        row.put(FileColumns.VOLUME_NAME, uri.getPathSegments().get(0));
        long now = System.currentTimeMillis() / 1000;
        if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, now);
        if (!row.containsKey(FileColumns.DATE_MODIFIED)) row.put(FileColumns.DATE_MODIFIED, now);
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) return null;
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = argList(selectionArgs);
        String where = where(uri, selection, args, false);
        int count = helper.getWritableDatabase().update(TABLE, values, where, args.toArray(new String[0]));
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = argList(selectionArgs);
        String where = where(uri, selection, args, false);
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query(TABLE, new String[] {FileColumns.DATA}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) new File(cursor.getString(0)).delete();
            }
        }
        int count = db.delete(TABLE, where, whereArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private String column(Uri uri, String column) {
        if (itemId(uri) == null) return null;
        try (Cursor cursor = query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // A collection URI without an id gives null here, unlike the platform's provider, which
        // returns a directory type for image and video collections.
        return column(uri, FileColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, FileColumns.DATA);
        if (path == null) throw new FileNotFoundException("No media for " + uri);
        File file = new File(path);
        if (!"r".equals(mode)) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
