// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): setting values.
package com.fenvaro.lib.cameracompat;

public final class CameraSettings {

    private CameraSettings() {
    }

    public enum FlashMode { OFF, ON, TORCH, AUTO }
}
