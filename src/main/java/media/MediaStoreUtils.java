package media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import camera.CameraSize;
import camerautil.CameraUtils;
import java.io.IOException;
import java.io.OutputStream;

/** Video entries in MediaStore: from API 29 videos are written through a pending MediaStore entry. */
public final class MediaStoreUtils {
    public static boolean useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private MediaStoreUtils() {
    }

    /** Inserts a pending MP4 entry under relativePath; the recorder writes to its descriptor. */
    public static Uri insertVideo(ContentResolver resolver, String relativePath, CameraSize size, Location location) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, CameraUtils.createTitle(now).replace("IMG", "VID") + ".mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, now);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        if (size != null) {
            values.put(MediaStore.Video.Media.WIDTH, size.getWidth());
            values.put(MediaStore.Video.Media.HEIGHT, size.getHeight());
        }
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Writes the bytes of a pending entry. */
    public static void write(ContentResolver resolver, Uri uri, byte[] data) throws IOException {
        if (uri == null) {
            throw new IOException("MediaStore refused the entry");
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            out.write(data);
        }
    }

    /** Ends the pending state of an entry, so other apps see it. */
    public static void publish(ContentResolver resolver, Uri uri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
    }
}
