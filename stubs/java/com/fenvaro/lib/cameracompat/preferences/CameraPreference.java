// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat.preferences): a camera
// setting, named by its key.
package com.fenvaro.lib.cameracompat.preferences;

public class CameraPreference {
    private final String key;

    public CameraPreference(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
