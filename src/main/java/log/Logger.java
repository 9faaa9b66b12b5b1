/*
 * Static-only wrappers that pass a tag and message straight to android.util.Log at debug or error
 * level.
 */
package log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
