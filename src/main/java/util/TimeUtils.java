package util;

import camerautil.CameraUtils;

/** Time labels of the recording views. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String formatTime(long millis, boolean withMillis, boolean withHours) {
        return CameraUtils.formatTime(millis, withMillis, withHours);
    }
}
