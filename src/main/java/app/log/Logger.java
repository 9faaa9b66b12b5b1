package app.log;

import android.util.Log;

/** Debug log of the app's own classes. */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
