// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: a group of camera settings, which may hold groups in turn.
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

    /** A group holds no value of its own. */
    @Override
    public void setValue(String value) {
        throw new UnsupportedOperationException("PreferenceGroup " + getKey() + " has no value");
    }

    /** Searches the children, and the groups among them, depth first. */
    public CameraPreference findPreference(String key) {
        for (CameraPreference child : children) {
            if (key.equals(child.getKey())) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                CameraPreference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Removes the child with this key (at any depth); true if one was there. */
    public boolean removePreference(String key) {
        for (int i = 0; i < children.size(); i++) {
            CameraPreference child = children.get(i);
            if (key.equals(child.getKey())) {
                children.remove(i);
                return true;
            }
            if (child instanceof PreferenceGroup && ((PreferenceGroup) child).removePreference(key)) {
                return true;
            }
        }
        return false;
    }
}
