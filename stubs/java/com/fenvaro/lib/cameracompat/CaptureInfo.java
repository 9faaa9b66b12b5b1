// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: values measured for one capture, by key.
package com.fenvaro.lib.cameracompat;

import java.util.HashMap;
import java.util.Map;

public final class CaptureInfo {

    /** Sensitivity, an Integer. */
    public static final Key ISO = new Key("iso");
    /** Exposure time in nanoseconds, a Long. */
    public static final Key EXPOSURE_TIME = new Key("exposure_time");
    /** Zoom ratio, a Float. */
    public static final Key ZOOM_RATIO = new Key("zoom_ratio");

    public static final class Key {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final class Values {
        private final Map<Key, Object> values = new HashMap<>();

        public Values put(Key key, Object value) {
            values.put(key, value);
            return this;
        }

        public Object get(Key key) {
            return values.get(key);
        }
    }
}
