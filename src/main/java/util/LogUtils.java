package util;

import android.util.Log;

/** Debug and error logging of the camera screen. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e("LogUtils", message, throwable);
    }
}
