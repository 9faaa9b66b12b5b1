// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: what one camera can do, as the app's views read it.
package com.fenvaro.lib.cameracompat;

import java.util.EnumSet;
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

    public boolean isFocusModeSupported(FocusMode focusMode) {
        return focusModes.contains(focusMode);
    }

    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }
}
