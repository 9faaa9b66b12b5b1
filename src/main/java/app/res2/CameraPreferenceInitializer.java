package app.res2;

import java.text.DecimalFormat;

/**
 * Camera settings helpers.
 */
public class CameraPreferenceInitializer {

    /**
     * Label for an exposure time in nanoseconds: "AUTO" for 0, a fraction such as "1/50" below one
     * second, and seconds such as "2s" or "1.5s" from one second up.
     */
    public static String formatExposureTime(long exposureTime) {
        if (exposureTime <= 0) {
            return "AUTO";
        }
        if (exposureTime < 1_000_000_000L) {
            return "1/" + Math.round(1_000_000_000d / exposureTime);
        }
        return new DecimalFormat("0.#").format(exposureTime / 1_000_000_000d) + "s";
    }
}
