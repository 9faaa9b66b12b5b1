/*
 * All three save methods queue their work on one single-thread executor, so saves run one at a
 * time, in call order, off the caller's thread, and each callback fires on that worker thread.
 * saveImage builds the MediaStore row itself, saveVideo registers a file the recorder already
 * wrote, and finishVideo only publishes an entry inserted elsewhere. savePath is read only by the
 * image save below API 29 when directory is null, so it must be set before such a save. After
 * onCleared the executor rejects new work.
 */
package core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.lifecycle.ViewModel;
import exif.ExifData;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import log.Logger;
import media.MediaStoreUtils;

/**
 * Saves the camera's photos and videos into MediaStore, off the main thread. From API 29 entries
 * go under a relative path (e.g. "DCIM/Camera/") and stay pending until written; below it the file
 * is written under the save path and its path is registered.
 */
public class CameraViewModel extends ViewModel {

    public interface Callback {
        void onMediaSaved(Uri uri);
    }

    private static final String TAG = "CameraViewModel";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String savePath;

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void saveImage(byte[] jpeg, String directory, String title, long time, Location location, int width,
            int height, int orientation, ExifData exif, Callback callback, ContentResolver resolver, String format) {
        executor.execute(() -> {
            Uri uri = null;
            try {
                // EXIF goes into the bytes before SIZE is taken, so the stored size matches what
                // is written; with null exif the JPEG is written as given.
                byte[] data = exif == null ? jpeg : exif.applyTo(jpeg);
                // Only the extension maps "jpeg" to "jpg" while the MIME type keeps format: title
                // "IMG_1" with format "jpeg" gives "IMG_1.jpg" and "image/jpeg"; any other format
                // is used unchanged as the extension.
                String name = title + "." + ("jpeg".equals(format) ? "jpg" : format);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.TITLE, title);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + format);
                values.put(MediaStore.Images.Media.DATE_TAKEN, time);
                values.put(MediaStore.Images.Media.WIDTH, width);
                values.put(MediaStore.Images.Media.HEIGHT, height);
                values.put(MediaStore.Images.Media.ORIENTATION, orientation);
                values.put(MediaStore.Images.Media.SIZE, data.length);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, directory);
                    // The entry stays pending until MediaStoreUtils.publish runs after the write.
                    values.put(MediaStore.Images.Media.IS_PENDING, 1);
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    MediaStoreUtils.write(resolver, uri, data);
                    MediaStoreUtils.publish(resolver, uri);
                } else {
                    // A non-null directory wins; savePath is only the fallback.
                    File dir = new File(directory != null ? directory : savePath);
                    // The result is not checked; if the directory is still missing, the write
                    // below throws an IOException, which the catch handles.
                    dir.mkdirs();
                    File file = new File(dir, name);
                    java.nio.file.Files.write(file.toPath(), data);
                    // Below API 29 the row points to the file by its absolute path, and the file
                    // is complete before the insert.
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } catch (IOException | RuntimeException e) {
                Logger.e(TAG, "saveImage failed: " + e.getMessage());
                return;
            }
            // A null uri from insert also means no callback.
            if (uri != null && callback != null) {
                callback.onMediaSaved(uri);
            }
        });
    }

    /** Registers a video the recorder wrote to a file path (below API 29). */
    public void saveVideo(String path, long duration, ContentValues values, Callback callback, ContentResolver resolver) {
        executor.execute(() -> {
            // Copying leaves the caller's values untouched; null values start empty.
            ContentValues all = values == null ? new ContentValues() : new ContentValues(values);
            File file = new File(path);
            all.put(MediaStore.Video.Media.DATA, path);
            // File.length gives 0 for a file that does not exist.
            all.put(MediaStore.Video.Media.SIZE, file.length());
            all.put(MediaStore.Video.Media.DURATION, duration);
            // A MIME type the caller set is kept; only a missing one becomes "video/mp4".
            if (!all.containsKey(MediaStore.Video.Media.MIME_TYPE)) {
                all.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            }
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all);
            if (uri != null && callback != null) {
                callback.onMediaSaved(uri);
            }
        });
    }

    /** Ends the pending state of a video entry the recorder has written through its descriptor. */
    public void finishVideo(Uri uri, ContentResolver resolver, Callback callback) {
        // Checked on the caller's thread, so a null uri queues nothing and gives no callback.
        if (uri == null) {
            return;
        }
        executor.execute(() -> {
            MediaStoreUtils.publish(resolver, uri);
            if (callback != null) {
                callback.onMediaSaved(uri);
            }
        });
    }

    @Override
    protected void onCleared() {
        // shutdown lets queued saves finish but refuses new ones.
        executor.shutdown();
    }
}
