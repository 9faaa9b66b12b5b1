package com.fenvaro.camera3.effect.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.modules.DynamicFeatureManager;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns a captured picture into the result the camera saves: runs the effect chain over it in
 * order and reports a JPEG, or RGBA bytes for the document editor. Work handed to execute runs
 * on the renderer's own thread, one job at a time.
 */
public class EffectRenderer {

    public enum Format {
        RGBA, JPEG
    }

    public interface ResultListener {
        void onRgbaResult(byte[] rgba, int width, int height);

        void onJpegResult(byte[] jpeg, int width, int height);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ResultListener listener;
    // Portrait blur needs the portrait module; until it is installed the effect is left out.
    private boolean portraitReady;
    private volatile int jpegQuality = 95;

    public EffectRenderer(Context context, ResultListener listener) {
        this.listener = listener;
    }

    public void initPortrait(Context context) {
        portraitReady = DynamicFeatureManager.INSTANCE.getModule("portrait") != null;
    }

    /** The quality the camera encodes its captures at; the JPEG results keep it. */
    public void setJpegQuality(int quality) {
        jpegQuality = quality;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Runs on the calling thread; data is an encoded image (the camera's JPEG). */
    public void process(byte[] data, List<EffectFilter> effects, Format format) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        for (EffectFilter effect : effects) {
            Algorithm algorithm = EffectFilter.getProcessor(effect).getAlgorithm();
            if (algorithm != null && (portraitReady || effect.getType() != EffectFilter.Type.PORTRAIT_BLUR)) {
                bitmap = algorithm.apply(bitmap);
            }
        }
        if (format == Format.RGBA) {
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
            Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
            rgba.copyPixelsToBuffer(buffer);
            listener.onRgbaResult(buffer.array(), bitmap.getWidth(), bitmap.getHeight());
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            listener.onJpegResult(out.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void release() {
        executor.shutdown();
    }
}
