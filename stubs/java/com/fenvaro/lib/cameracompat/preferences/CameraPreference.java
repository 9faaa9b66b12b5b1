// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: one camera setting, found by its key.
package com.fenvaro.lib.cameracompat.preferences;

public abstract class CameraPreference {

    private final String key;

    protected CameraPreference(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract void setValue(String value);
}
