package util;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import java.io.File;
import permission.ActivityHolder;

/** Storage permissions and whether a saved item is still there. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String[] getStoragePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** A file uri is there when its file is; a content uri when the resolver (of the camera activity) finds its row. */
    public static boolean isUriAvailable(Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).exists();
        }
        Activity activity = ActivityHolder.INSTANCE.getActivity();
        if (activity == null) {
            return false;
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
