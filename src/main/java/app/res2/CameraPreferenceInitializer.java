/*
 * Builds the PreferenceGroup trees that the camera settings menus show, with each leaf's current
 * value read from CameraSettingsStore by key or taken from a default. updateCapabilities records a
 * camera's capabilities, and getPreferenceGroup later reads them. It must therefore run first, or
 * the photo tree has no size list. formatExposureTime turns nanosecond times into the shutter
 * labels used by the manual group.
 */
package app.res2;

import android.content.Context;
import android.media.MediaActionSound;
import android.util.SparseArray;
import camera.CameraSize;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import common.PreferenceGroups;
import java.text.DecimalFormat;
import java.util.List;
import zoom.ZoomLimits;

/**
 * Camera settings helpers: the settings tree the camera screen's menus show, with the stored
 * values, for one camera and mode.
 */
public class CameraPreferenceInitializer {

    /** The pro panel's icons, one per SceneMode and WhiteBalance constant, in their order. */
    private static final int[] SCENE_MODE_ICONS = {R.drawable.pro_icon_auto, R.drawable.pro_scene_action,
            R.drawable.pro_scene_portrait, R.drawable.pro_scene_landscape, R.drawable.pro_scene_night,
            R.drawable.pro_scene_sunset, R.drawable.pro_scene_sports, R.drawable.pro_scene_hdr};
    private static final int[] WHITE_BALANCE_ICONS = {R.drawable.pro_icon_auto, R.drawable.pro_wb_incandescent,
            R.drawable.pro_wb_fluorescent, R.drawable.pro_wb_daylight, R.drawable.pro_wb_cloudy_daylight};

    private final CameraSettingsStore store;
    /**
     * Keyed by camera id; a later updateCapabilities for the same id replaces the earlier entry.
     */
    private final SparseArray<CameraCapabilities> capabilities = new SparseArray<>();

    public CameraPreferenceInitializer(CameraSettingsStore store, Context context) {
        this.store = store;
    }

    public void updateCapabilities(int cameraId, CameraCapabilities cameraCapabilities) {
        capabilities.put(cameraId, cameraCapabilities);
        // ZoomLimits gets the same capabilities in the same call, so zoom and the size lists use
        // one source per camera.
        ZoomLimits.INSTANCE.setCapabilities(cameraId, cameraCapabilities);
    }

    /** Whether the platform lets the shutter sound be turned off. */
    public boolean isSupportDisableShutterSound() {
        // mustPlayShutterSound is true when the device requires the sound, so the negation answers
        // whether turning it off is allowed.
        return !MediaActionSound.mustPlayShutterSound();
    }

    public PreferenceGroup getPreferenceGroup(PreferenceGroups kind, int cameraId, CameraMode mode) {
        PreferenceGroup root = new PreferenceGroup(kind == PreferenceGroups.PHOTO ? "pref_photo_key" : "pref_video_key");
        root.addChild(list("pref_camera_id_key", "0", "0", "1"));
        root.addChild(list("pref_picture_time", "0", "0", "3", "5", "10"));
        if (kind == PreferenceGroups.PHOTO) {
            root.addChild(icons("pref_camera_flash_mode_key", "off", "off", "on", "auto", "torch"));
            // Without capabilities for this camera, the size list is left out of the tree rather
            // than built empty.
            CameraCapabilities caps = capabilities.get(cameraId);
            if (caps != null) {
                List<CameraSize> sizes = caps.getSupportedPreviewSizes();
                String[] values = new String[sizes.size()];
                for (int i = 0; i < values.length; i++) {
                    // A 1920 by 1080 size becomes "1920x1080", which is also the stored value.
                    values[i] = sizes.get(i).getWidth() + "x" + sizes.get(i).getHeight();
                }
                // Camera id 0 stores its size under the back key, and every other id under the
                // front key.
                String key = cameraId == 0 ? "picture_size_back" : "picture_size_front";
                root.addChild(list(key, values[0], values));
            }
            PreferenceGroup more = new PreferenceGroup("pref_photo_more_key");
            more.addChild(list("pref_spirit_level", "false", "false", "true"));
            root.addChild(more);
            PreferenceGroup manual = new PreferenceGroup("pref_camera_manual_key");
            manual.addChild(list("pref_camera_iso_key", "AUTO", names(CameraCapabilities.IsoMode.values())));
            // Nanosecond values; Long.parseLong below is needed because those from "4000000000" up
            // exceed the int range.
            String[] times = {"1000000", "4000000", "16666666", "33333333", "100000000", "250000000",
                    "500000000", "1000000000", "2000000000", "4000000000", "8000000000"};
            // The ring shows the times as shutter speeds; the stored values stay in nanoseconds.
            String[] speeds = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                // For example, "33333333" gives round(1e9 / 33333333) = 30, shown as "1/30", and
                // "1000000000" gives "1s".
                speeds[i] = formatExposureTime(Long.parseLong(times[i]));
            }
            manual.addChild(list("pref_camera_exposure_time_key", "0", speeds, times));
            manual.addChild(icons("pref_camera_scene_mode_key", "AUTO", SCENE_MODE_ICONS, names(CameraCapabilities.SceneMode.values())));
            manual.addChild(icons("pref_camera_white_balance_key", "AUTO", WHITE_BALANCE_ICONS, names(CameraCapabilities.WhiteBalance.values())));
            root.addChild(manual);
        } else {
            // Video flash offers only off and torch; the short icons overload gives each a zero
            // icon id.
            root.addChild(icons("pref_camera_video_flash_mode_key", "off", "off", "torch"));
            if (mode == CameraMode.TIME_LAPSE) {
                PreferenceGroup timeLapse = new PreferenceGroup("pref_camera_time_lapse_key");
                timeLapse.addChild(list("time_lapse_video_rate", "3", "3", "5", "10", "30"));
                timeLapse.addChild(list("time_lapse_video_duration", "0", "0", "30", "60", "300"));
                root.addChild(timeLapse);
            }
        }
        return root;
    }

    private ListPreference list(String key, String def, String... values) {
        return list(key, def, values, values);
    }

    private ListPreference list(String key, String def, String[] entries, String[] values) {
        // getString returns def when the store holds null or an empty string for the key, so def
        // is shown until a value is saved.
        return new ListPreference(key, entries, values, store.getString(key, def));
    }

    private IconListPreference icons(String key, String def, String... values) {
        // One zero icon id per value keeps the icon and value arrays the same length.
        return icons(key, def, new int[values.length], values);
    }

    private IconListPreference icons(String key, String def, int[] iconIds, String... values) {
        return new IconListPreference(key, values, values, store.getString(key, def), iconIds);
    }

    private static String[] names(Enum<?>[] constants) {
        String[] names = new String[constants.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = constants[i].name();
        }
        return names;
    }

    /**
     * Label for an exposure time in nanoseconds: "AUTO" for 0, a fraction such as "1/50" below one
     * second, and seconds such as "2s" or "1.5s" from one second up.
     */
    public static String formatExposureTime(long exposureTime) {
        if (exposureTime <= 0) {
            return "AUTO";
        }
        if (exposureTime < 1_000_000_000L) {
            // For example, 16666666 ns gives 1e9 / 16666666 ≈ 60.0000024, which rounds to "1/60".
            return "1/" + Math.round(1_000_000_000d / exposureTime);
        }
        // The "0.#" pattern keeps at most one decimal, so 8000000000 gives "8s" and 1250000000
        // gives "1.2s" under DecimalFormat's default half-even rounding.
        return new DecimalFormat("0.#").format(exposureTime / 1_000_000_000d) + "s";
    }
}
