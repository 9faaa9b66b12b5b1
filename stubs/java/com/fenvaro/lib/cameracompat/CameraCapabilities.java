// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: what one camera can do, as the app's views read it. The stand-in device's cameras
// have fixed values per facing.
package com.fenvaro.lib.cameracompat;

import camera.CameraSize;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CameraCapabilities {

    public enum FocusMode { AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, MACRO, MANUAL }

    public enum SceneMode { AUTO, ACTION, PORTRAIT, LANDSCAPE, NIGHT, SUNSET, SPORTS, HDR }

    public enum WhiteBalance { AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY_DAYLIGHT }

    public enum IsoMode { AUTO, ISO100, ISO200, ISO400, ISO800, ISO1600, ISO3200 }

    private final Set<FocusMode> focusModes;
    private final float minZoomRatio;
    private final float maxZoomRatio;

    public CameraCapabilities(Set<FocusMode> focusModes, float minZoomRatio, float maxZoomRatio) {
        this.focusModes = EnumSet.copyOf(focusModes);
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    /**
     * The stand-in device's camera: the back one (0) reaches 0.5x through the ultra-wide lens (2),
     * which, like the front one (1), has fixed focus and less zoom.
     */
    CameraCapabilities(int id) {
        this(id != 0 ? EnumSet.of(FocusMode.AUTO)
                : EnumSet.of(FocusMode.AUTO, FocusMode.CONTINUOUS_PICTURE, FocusMode.CONTINUOUS_VIDEO, FocusMode.MANUAL),
                id == 0 ? 0.5f : 1f, id == 0 ? 8f : id == 1 ? 4f : CameraDevice.WIDE_VIEW);
    }

    public boolean isFocusModeSupported(FocusMode focusMode) {
        return focusModes.contains(focusMode);
    }

    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    /** Tap-to-focus areas: none with fixed focus. */
    public int getMaxFocusAreas() {
        return focusModes.contains(FocusMode.CONTINUOUS_PICTURE) ? 1 : 0;
    }

    public int getMaxMeteringAreas() {
        return 1;
    }

    public List<CameraSize> getSupportedPreviewSizes() {
        return Arrays.asList(new CameraSize(1920, 1080), new CameraSize(1440, 1080), new CameraSize(1280, 720),
                new CameraSize(960, 720), new CameraSize(640, 480));
    }

    public List<CameraSize> getSupportedVideoSizes() {
        return Arrays.asList(new CameraSize(1920, 1080), new CameraSize(1280, 720), new CameraSize(640, 480));
    }
}
