package camerautil;

import android.app.Activity;
import android.graphics.Point;
import android.view.Surface;
import camera.CameraSize;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Orientation rounding, preview size choice, and the names and clock texts of captures. */
public final class CameraUtils {
    private static final int ORIENTATION_HYSTERESIS = 5;

    private CameraUtils() {
    }

    /** "IMG_yyyyMMdd_HHmmss" for a capture at the given time. */
    public static String createTitle(long timeMillis) {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date(timeMillis));
    }

    /** The file name (without extension) of a processed photo: the title with milliseconds. */
    public static String formatFileName(long timeMillis) {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(timeMillis));
    }

    /** "mm:ss", "hh:mm:ss" with hours, and ".cc" hundredths with millis. */
    public static String formatTime(long millis, boolean withMillis, boolean withHours) {
        long seconds = millis / 1000;
        String text = withHours
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return withMillis ? text + String.format(Locale.US, ".%02d", millis % 1000 / 10) : text;
    }

    /** Surface.ROTATION_* to degrees. */
    public static int getDisplayRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Rounds a sensor orientation to 0/90/180/270. Near the middle between two steps the last
     * rounded value is kept (5 degrees either way), so the result does not flicker.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * The size of the given aspect ratio (within 0.01) whose short side is nearest the screen's
     * short side; if none has the ratio, the size whose ratio is nearest.
     */
    public static CameraSize getOptimalPreviewSize(Activity activity, List<CameraSize> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int targetHeight = Math.min(point.x, point.y);
        CameraSize optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (CameraSize size : sizes) {
            double ratio = (double) Math.max(size.getWidth(), size.getHeight()) / Math.min(size.getWidth(), size.getHeight());
            double target = targetRatio < 1 ? 1 / targetRatio : targetRatio;
            if (Math.abs(ratio - target) > 0.01) {
                continue;
            }
            int diff = Math.abs(Math.min(size.getWidth(), size.getHeight()) - targetHeight);
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        if (optimal == null) {
            for (CameraSize size : sizes) {
                double diff = Math.abs((double) size.getWidth() / size.getHeight() - targetRatio);
                if (diff < minDiff) {
                    optimal = size;
                    minDiff = diff;
                }
            }
        }
        return optimal;
    }
}
