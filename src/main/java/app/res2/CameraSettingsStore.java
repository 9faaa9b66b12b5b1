package app.res2;

import android.content.Context;
import android.content.SharedPreferences;

/** The camera settings, read and written by key. */
public class CameraSettingsStore {
    private static CameraSettingsStore instance;
    private final SharedPreferences prefs;

    private CameraSettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("camera_settings", Context.MODE_PRIVATE);
    }

    public static synchronized CameraSettingsStore getInstance(Context context) {
        if (instance == null) instance = new CameraSettingsStore(context);
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
