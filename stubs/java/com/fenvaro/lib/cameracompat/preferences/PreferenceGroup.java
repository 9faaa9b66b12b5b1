// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat.preferences): a group of
// settings, searched by key through nested groups.
package com.fenvaro.lib.cameracompat.preferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends CameraPreference {
    private final List<CameraPreference> children = new ArrayList<>();

    public PreferenceGroup(String key) {
        super(key);
    }

    public void addChild(CameraPreference preference) {
        children.add(preference);
    }

    public CameraPreference findPreference(String key) {
        for (CameraPreference child : children) {
            if (key.equals(child.getKey())) return child;
            if (child instanceof PreferenceGroup) {
                CameraPreference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) return found;
            }
        }
        return null;
    }
}
