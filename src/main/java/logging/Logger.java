/*
 * Static-only class whose private constructor blocks instances; debug passes its tag and message
 * to Log.d unchanged.
 */
package logging;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
