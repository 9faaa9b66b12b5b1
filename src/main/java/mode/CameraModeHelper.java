package mode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import camera.CameraSize;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import media.MediaStoreUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Live photo: owns the texture that receives the camera's post-processed frames (handed to the
 * screen through onTextureCreated) and turns a shot into the photo plus its short clip. The frame is
 * read back from the texture, the live effects applied; the clip is saved as a video under
 * DCIM/Camera and the photo handed to onLivePhotoTaken (after addExif), off the main thread.
 */
public class CameraModeHelper {

    public interface Callback {
        void onTextureCreated(SurfaceTexture texture);

        void onLivePhotoTaken(byte[] bytes, int width, int height);

        boolean addExif(File file, File output);

        void onError(Exception e);

        void onReleased();
    }

    private final Callback callback;
    private final Context context;
    private final SurfaceTexture texture;
    private final List<Object> liveEffects = new ArrayList<>();

    public CameraModeHelper(Context context, Callback callback) {
        this.callback = callback;
        this.context = context.getApplicationContext();
        texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(1920, 1080);
        callback.onTextureCreated(texture);
    }

    /** The stand-in's clip is one frame at the frame's own size, so the sizes are not kept. */
    public void setSizes(int previewWidth, int previewHeight, int videoWidth, int videoHeight) {
    }

    public void setLiveEffects(List<?> effects) {
        liveEffects.clear();
        liveEffects.addAll(effects);
    }

    public void takeLivePhoto(int orientation) {
        Bitmap frame = CameraController.getTextureFrame(texture);
        if (frame == null) {
            callback.onError(new IllegalStateException("no frame from the camera yet"));
            return;
        }
        List<Object> effects = new ArrayList<>(liveEffects);
        new Thread(() -> {
            try {
                Bitmap shot = frame;
                for (Object effect : effects) {
                    shot = ((Algorithm) effect).apply(shot);
                }
                saveClip(shot);
                File file = File.createTempFile("live", ".jpg", context.getCacheDir());
                File output = new File(file.getPath() + ".exif.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                File result = callback.addExif(file, output) ? output : file;
                byte[] jpeg = Files.readAllBytes(result.toPath());
                file.delete();
                output.delete();
                callback.onLivePhotoTaken(jpeg, shot.getWidth(), shot.getHeight());
            } catch (Exception e) {
                callback.onError(e);
            }
        }, "LivePhoto").start();
    }

    // The short clip, as a finished MP4 entry under DCIM/Camera.
    private void saveClip(Bitmap frame) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStoreUtils.insertVideo(resolver, "DCIM/Camera/",
                new CameraSize(frame.getWidth(), frame.getHeight()), null);
        MediaStoreUtils.write(resolver, uri, CameraController.encodeClip(frame));
        MediaStoreUtils.publish(resolver, uri);
    }
}
