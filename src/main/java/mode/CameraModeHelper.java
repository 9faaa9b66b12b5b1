package mode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Live photo: owns the texture that receives the camera's post-processed frames (handed to the
 * screen through onTextureCreated) and turns a shot into the photo plus its short clip. Reading the
 * frames back needs the GL renderer, which this build does not have, so takeLivePhoto reports an
 * error instead of a photo.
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
    private final List<Object> liveEffects = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;
    private int videoWidth;
    private int videoHeight;

    public CameraModeHelper(Context context, Callback callback) {
        this.callback = callback;
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(1920, 1080);
        callback.onTextureCreated(texture);
    }

    public void setSizes(int previewWidth, int previewHeight, int videoWidth, int videoHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setLiveEffects(List<?> effects) {
        liveEffects.clear();
        liveEffects.addAll(effects);
    }

    public void takeLivePhoto(int orientation) {
        callback.onError(new UnsupportedOperationException("live photo needs the GL frame reader"));
    }
}
