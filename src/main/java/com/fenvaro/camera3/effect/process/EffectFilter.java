package com.fenvaro.camera3.effect.process;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * An effect of the camera preview and of captures, named by its type, with its values. The GPU
 * renderer of the camera is not rebuilt: each type runs here on android.graphics (see apply).
 */
public class EffectFilter {

    public enum Type {
        ORIGINAL, PORTRAIT_BLUR, BEAUTY, DARK_CORNER, LUT, ROTATION, HDR, MIRROR, BLEND
    }

    /** The colour filter in use: none, or a lookup table. */
    public enum FilterType {
        ORIGINAL, LUT
    }

    // Decoded lookup tables by resource id, for loadLut(..., true).
    private static final Map<Integer, int[]> lutCache = new HashMap<>();

    private final Type type;
    // Portrait blur: index 0 the background blur, index 1 the subject brightness (AdjustType order).
    private final float[] values = new float[2];
    private float strength;
    private float radius = 0.5f;
    private int rotation;
    private boolean mirror;
    private boolean hdrEnabled;
    private Bitmap blendBitmap;
    private boolean recycleBlend;
    private int[] lut;

    public EffectFilter(Type type, Context context) {
        this.type = type;
        strength = type == Type.DARK_CORNER ? 0.5f : 1f;
    }

    public static EffectFilter copy(EffectFilter effect) {
        EffectFilter copy = new EffectFilter(effect.type, null);
        System.arraycopy(effect.values, 0, copy.values, 0, effect.values.length);
        copy.strength = effect.strength;
        copy.radius = effect.radius;
        copy.rotation = effect.rotation;
        copy.mirror = effect.mirror;
        copy.hdrEnabled = effect.hdrEnabled;
        copy.blendBitmap = effect.blendBitmap;
        copy.recycleBlend = effect.recycleBlend;
        copy.lut = effect.lut;
        return copy;
    }

    public static Processor getProcessor(EffectFilter effect) {
        return new Processor(effect);
    }

    /** Hands an effect to the image pipeline as one algorithm step. */
    public static class Processor {
        private final EffectFilter effect;

        Processor(EffectFilter effect) {
            this.effect = effect;
        }

        /** Null for ORIGINAL, which changes nothing. */
        public Algorithm getAlgorithm() {
            return effect.type == Type.ORIGINAL ? null : effect::apply;
        }
    }

    public Type getType() {
        return type;
    }

    public FilterType getFilterType() {
        return lut != null ? FilterType.LUT : FilterType.ORIGINAL;
    }

    /** Portrait blur and dark corner have values the user adjusts. */
    public boolean isAdjustable() {
        return type == Type.PORTRAIT_BLUR || type == Type.DARK_CORNER;
    }

    /** The effects here work in proportions of the image they run on, so none needs a size. */
    public boolean isSizeDependent() {
        return false;
    }

    /** The frame size (preview or picture) the GPU renderer needed; unused here (see above). */
    public void setSize(int width, int height, boolean preview) {
    }

    public void setValue(int index, float value) {
        values[index] = value;
    }

    public void setAdjustValue(int index, float value) {
        setValue(index, value);
    }

    /** Lookup-table mix, or dark-corner darkness, 0..1. */
    public void setStrength(float strength) {
        this.strength = strength;
    }

    /** Dark corner: where darkening starts, as a part (0..1) of the half diagonal. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Degrees clockwise. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setHdrEnabled(boolean hdrEnabled) {
        this.hdrEnabled = hdrEnabled;
    }

    /** The overlay drawn in the bottom-left corner; recycled after use when recycle is true. */
    public void setBlendBitmap(Bitmap bitmap, boolean recycle) {
        blendBitmap = bitmap;
        recycleBlend = recycle;
    }

    /**
     * Reads a lookup table image: a square of tiles, one per blue step, each holding red across
     * and green down (64x64 for 16 steps, 512x512 for 64). cache keeps it decoded for later
     * choices of the same table.
     */
    public void loadLut(Resources resources, int resId, boolean cache) {
        int[] table = cache ? lutCache.get(resId) : null;
        if (table == null) {
            Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(resId));
            table = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(table, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (cache) {
                lutCache.put(resId, table);
            }
        }
        lut = table;
    }

    Bitmap apply(Bitmap src) {
        switch (type) {
            case ROTATION: {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                return rotation % 360 == 0 ? src : transform(src, matrix);
            }
            case MIRROR: {
                Matrix matrix = new Matrix();
                matrix.postScale(-1, 1);
                return mirror ? transform(src, matrix) : src;
            }
            case BLEND:
                return blend(src);
            case LUT:
                return lut == null ? src : lookUp(src);
            case DARK_CORNER:
                return darkCorner(src);
            case PORTRAIT_BLUR:
                return portraitBlur(src);
            case BEAUTY: {
                // Soft skin: a lightly blurred copy over the image at half strength.
                Bitmap out = mutableCopy(src);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(128);
                new Canvas(out).drawBitmap(blur(src, 3), 0, 0, paint);
                return out;
            }
            case HDR:
                // A contrast step around mid grey.
                return hdrEnabled ? withColorMatrix(src, new ColorMatrix(new float[]{
                        1.3f, 0, 0, 0, -38.4f, 0, 1.3f, 0, 0, -38.4f, 0, 0, 1.3f, 0, -38.4f, 0, 0, 0, 1, 0})) : src;
            default:
                return src;
        }
    }

    private static Bitmap transform(Bitmap src, Matrix matrix) {
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private static Bitmap mutableCopy(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static Bitmap withColorMatrix(Bitmap src, ColorMatrix colorMatrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    // Scaling down and back up with filtering: a box-like blur of about the given factor.
    private static Bitmap blur(Bitmap src, int factor) {
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / factor),
                Math.max(1, src.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
    }

    private Bitmap blend(Bitmap src) {
        if (blendBitmap == null || blendBitmap.isRecycled()) {
            return src;
        }
        Bitmap out = mutableCopy(src);
        int margin = Math.min(src.getWidth(), src.getHeight()) / 50;
        new Canvas(out).drawBitmap(blendBitmap, margin, src.getHeight() - blendBitmap.getHeight() - margin, null);
        if (recycleBlend) {
            blendBitmap.recycle();
        }
        return out;
    }

    // Each pixel takes its colour from the table, mixed with the original by strength.
    private Bitmap lookUp(Bitmap src) {
        int side = (int) Math.round(Math.sqrt(lut.length));
        int steps = (int) Math.round(Math.cbrt(lut.length));
        int tiles = side / steps;
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            int blue = (b * (steps - 1) + 127) / 255;
            int x = (blue % tiles) * steps + (r * (steps - 1) + 127) / 255;
            int y = (blue / tiles) * steps + (g * (steps - 1) + 127) / 255;
            int t = lut[y * side + x];
            pixels[i] = Color.argb(Color.alpha(c), mix(r, Color.red(t)), mix(g, Color.green(t)), mix(b, Color.blue(t)));
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private int mix(int from, int to) {
        return Math.round(from + (to - from) * strength);
    }

    // Darkens from radius out to the corners, to black at strength 1.
    private Bitmap darkCorner(Bitmap src) {
        Bitmap out = mutableCopy(src);
        float cx = src.getWidth() / 2f;
        float cy = src.getHeight() / 2f;
        float start = Math.max(0f, Math.min(radius, 0.99f));
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(cx, cy, (float) Math.hypot(cx, cy),
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(Math.round(255 * strength), 0, 0, 0)},
                new float[]{0f, start, 1f}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, src.getWidth(), src.getHeight(), paint);
        return out;
    }

    // Without a segmentation mask the subject is the centre oval: the rest is blurred by
    // values[0], the subject brightened by values[1].
    private Bitmap portraitBlur(Bitmap src) {
        Bitmap out = mutableCopy(blur(src, 2 + Math.round(values[0] * 14)));
        Canvas canvas = new Canvas(out);
        Path subject = new Path();
        subject.addOval(src.getWidth() * 0.2f, src.getHeight() * 0.1f, src.getWidth() * 0.8f,
                src.getHeight() * 0.9f, Path.Direction.CW);
        canvas.clipPath(subject);
        float lift = values[1] * 64;
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, lift, 0, 1, 0, 0, lift, 0, 0, 1, 0, lift, 0, 0, 0, 1, 0}));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}
