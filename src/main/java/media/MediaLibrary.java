/*
 * Lists each file in the shared DCIM/Camera folder and hands all their absolute paths to the media
 * scanner in a single call; refresh is reached through the shared INSTANCE.
 */
package media;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import java.io.File;

/** Brings files of the camera folder that MediaStore does not list yet into it. */
public final class MediaLibrary {
    public static final MediaLibrary INSTANCE = new MediaLibrary();

    private MediaLibrary() {
    }

    public void refresh(Activity activity) {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        // listFiles gives null when the folder is missing or unreadable, and an empty folder gives
        // a zero-length array; either way nothing is scanned.
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // The application context keeps the scan from holding the activity; null mime types let
        // the scanner infer each type, and no completion callback is used.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), paths, null, null);
    }
}
