// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): what a camera of the
// stand-in device supports (fixed values per facing).
package com.fenvaro.lib.cameracompat;

import camera.CameraSize;
import java.util.Arrays;
import java.util.List;

public class CameraCapabilities {

    public enum WhiteBalance { AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY_DAYLIGHT }

    public enum IsoMode { AUTO, ISO_100, ISO_200, ISO_400, ISO_800, ISO_1600 }

    public enum FocusMode { AUTO, CONTINUOUS_PICTURE, MANUAL }

    public enum SceneMode { AUTO, NIGHT, PORTRAIT, LANDSCAPE, SPORTS }

    private final boolean front;

    CameraCapabilities(boolean front) {
        this.front = front;
    }

    public int getMaxFocusAreas() {
        return front ? 0 : 1;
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
