/*
 * Exposes five R.string ids as snake_case constants so code can reach these tip and dialog strings
 * through one holder that is never instantiated.
 */
package app;

/** Strings of the camera screen's tips and dialogs. */
public final class StringIds {
    public static final int flash_disabled_tips = R.string.flash_disabled_tips;
    public static final int live_photo_tips = R.string.live_photo_tips;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int time_lapse_off = R.string.time_lapse_off;
    public static final int time_lapse_seconds_unit = R.string.time_lapse_seconds_unit;

    private StringIds() {
    }
}
