package com.fenvaro.camera3.effect.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraController;

import effects.CameraEffectProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera preview: its SurfaceTexture goes to every added SurfaceTextureListener (the screen
 * hands it to the camera, which draws its frames into it), and it keeps the preview's effect
 * chain. The GPU renderer that drew the chain over the frames, into the recording surfaces and
 * into the detector texture, and that found faces, is not rebuilt: a software draw runs the chain
 * over the frame read back from the texture, and the calls that fed that renderer do nothing.
 */
public class CameraPreview extends TextureView {

    public interface Listener {
        void onTextureAvailable(SurfaceTexture texture);

        void onFaceDetection(ArrayList<RectF> faces);

        CameraCapabilities getCapabilities();
    }

    private final List<SurfaceTextureListener> textureListeners = new CopyOnWriteArrayList<>();
    private final CameraEffectProcess effectProcess = new CameraEffectProcess();
    private Listener listener;
    private SurfaceTexture detectorTexture;
    private int previewWidth;
    private int previewHeight;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (previewWidth > 0) {
                    texture.setDefaultBufferSize(previewWidth, previewHeight);
                }
                for (SurfaceTextureListener l : textureListeners) {
                    l.onSurfaceTextureAvailable(texture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                for (SurfaceTextureListener l : textureListeners) {
                    l.onSurfaceTextureSizeChanged(texture, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                boolean release = true;
                for (SurfaceTextureListener l : textureListeners) {
                    release &= l.onSurfaceTextureDestroyed(texture);
                }
                return release;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                for (SurfaceTextureListener l : textureListeners) {
                    l.onSurfaceTextureUpdated(texture);
                }
            }
        });
    }

    public void setPreviewListener(Listener listener) {
        this.listener = listener;
    }

    public void addSurfaceTextureListener(SurfaceTextureListener textureListener) {
        textureListeners.add(textureListener);
    }

    public CameraEffectProcess getCameraEffectProcess() {
        return effectProcess;
    }

    public void setEffects(List<EffectFilter> effects) {
        effectProcess.setEffects(effects);
    }

    /** After a lens switch: the same chain for the new camera. */
    public void updateEffects(List<EffectFilter> effects) {
        setEffects(effects);
    }

    /** Portrait segmentation came with the portrait module, which the GPU renderer ran. */
    public void initPortrait(Context context) {
    }

    public void setSegmentationConsumer(boolean enabled) {
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        if (getSurfaceTexture() != null) {
            getSurfaceTexture().setDefaultBufferSize(width, height);
        }
    }

    /** Frames run: the texture for a frame consumer (the document detector) is handed out once. */
    public void onPreviewStarted() {
        if (detectorTexture == null && listener != null) {
            detectorTexture = new SurfaceTexture(false);
            listener.onTextureAvailable(detectorTexture);
        }
    }

    public void addSurfaceTexture(SurfaceTexture texture, boolean recordable) {
    }

    public void removeSurfaceTexture(SurfaceTexture texture) {
    }

    public void addOutputSurface(Surface surface, boolean recordable) {
    }

    public void removeOutputSurface(Surface surface) {
    }

    // A TextureView makes its texture on its first hardware-layer draw, which a host without a GPU
    // (Robolectric) never does: the preview makes it as soon as it has a size, and hands it on.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && getSurfaceTexture() == null) {
            SurfaceTexture texture = new SurfaceTexture(false);
            setSurfaceTexture(texture);
            getSurfaceTextureListener().onSurfaceTextureAvailable(texture, w, h);
        }
    }

    // A TextureView draws nothing on a canvas without hardware acceleration (a screenshot under
    // Robolectric): the preview skips that draw there and shows the camera stand-in's last frame in
    // its texture, through the effect chain, instead; a hardware canvas gets the TextureView's own draw.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (canvas.isHardwareAccelerated()) {
            draw(canvas);
            return;
        }
        Bitmap frame = CameraController.getTextureFrame(getSurfaceTexture());
        if (frame != null) {
            canvas.drawBitmap(effectProcess.apply(frame), null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    // With a hardware layer TextureView reports the end of the texture itself and drops it.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null && getSurfaceTextureListener().onSurfaceTextureDestroyed(texture)) {
            texture.release();
        }
    }
}
