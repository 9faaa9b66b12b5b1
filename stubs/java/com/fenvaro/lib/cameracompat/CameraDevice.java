// Stand-in for the camera device itself, under the maker's camera library: three cameras (0 back,
// 1 front, 2 the ultra-wide back lens) with fixed capabilities, whose frames are a drawn test
// pattern. The pattern shows the camera in use (its colour and name), the zoom (the stripes scale
// with it, the ratio is printed; the ultra-wide lens sees 1.5 times wider) and the exposure (the
// brightness follows the compensation, the value is printed). On auto it picks its own ISO and
// exposure time.
package com.fenvaro.lib.cameracompat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.util.Locale;

final class CameraDevice {
    static final int COUNT = 3;
    /** How much wider the ultra-wide lens sees than the main one. */
    static final float WIDE_VIEW = 1.5f;
    /** The exposure auto keeps: ISO x exposure time of ISO 100 at 1/50 s. */
    private static final long EXPOSURE = 100 * 20_000_000L;

    final int id;
    final CameraCapabilities capabilities;

    CameraDevice(int id) {
        this.id = id;
        this.capabilities = new CameraCapabilities(id);
    }

    static boolean isFront(int id) {
        return id == 1;
    }

    static int sensorOrientation(int id) {
        return isFront(id) ? 270 : 90;
    }

    /** Draws one frame of width x height (sensor orientation, landscape) with the given settings. */
    Bitmap drawFrame(int width, int height, CameraParameters parameters) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(isFront(id) ? Color.rgb(40, 140, 70) : Color.rgb(40, 80, 160));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float zoom = Math.max(parameters.zoomRatio, 0.1f);
        float stripe = Math.max(width / 16f * zoom / (id == 2 ? WIDE_VIEW : 1f), 1f);
        int[] colors = {Color.RED, Color.YELLOW, Color.WHITE, Color.MAGENTA};
        float start = width / 2f - stripe * 2;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(start + i * stripe, height / 2f - stripe, start + (i + 1) * stripe, height / 2f + stripe, paint);
        }
        // Exposure compensation: each step brightens (or darkens) the whole frame by 1/8.
        int ev = parameters.exposureCompensation;
        if (ev != 0) {
            paint.setColor(ev > 0 ? Color.WHITE : Color.BLACK);
            paint.setAlpha(Math.min(255, Math.abs(ev) * 32));
            canvas.drawRect(0, 0, width, height, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);
        paint.setTextSize(Math.max(height / 12f, 8f));
        canvas.drawText(String.format(Locale.US, "%s %.1fx EV %+d", isFront(id) ? "FRONT" : id == 2 ? "WIDE" : "BACK", zoom, ev),
                paint.getTextSize(), paint.getTextSize() * 1.5f, paint);
        return bitmap;
    }

    /** The ISO, exposure time (ns) and zoom ratio a frame runs with; on auto, the device's own choice. */
    CaptureInfo.Values captureInfo(CameraParameters parameters) {
        int iso = parameters.iso == CameraCapabilities.IsoMode.AUTO ? 0 : Integer.parseInt(parameters.iso.name().substring(3));
        long time = parameters.exposureTime > 0 ? parameters.exposureTime : iso > 0 ? EXPOSURE / iso : EXPOSURE / 100;
        if (iso == 0) {
            iso = (int) Math.max(100, Math.min(3200, EXPOSURE / time));
        }
        return new CaptureInfo.Values().put(CaptureInfo.ISO, iso).put(CaptureInfo.EXPOSURE_TIME, time)
                .put(CaptureInfo.ZOOM_RATIO, parameters.zoomRatio);
    }
}
