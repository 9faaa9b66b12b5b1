/*
 * A single instance, built on first request from the application context, reads the live resource
 * configuration on each isDarkMode call instead of caching it.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;

/** The gallery's display settings: dark mode follows the system's night mode. */
public final class GallerySettings {
    private static GallerySettings instance;
    private final Context context;

    private GallerySettings(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized GallerySettings getInstance(Context context) {
        if (instance == null) instance = new GallerySettings(context.getApplicationContext());
        return instance;
    }

    public boolean isDarkMode() {
        // Masking uiMode keeps only the night bits, so the result is true only for
        // UI_MODE_NIGHT_YES and false for NO or UNDEFINED.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
