package util;

import cameradata.CameraInfo;

/** The lens each camera opens on: the back and the front camera each start on their main lens. */
public final class CameraConfig {
    public static final CameraConfig INSTANCE = new CameraConfig();

    private final CameraInfo backConfig = new CameraInfo();
    private final CameraInfo frontConfig = new CameraInfo();

    private CameraConfig() {
    }

    public CameraInfo getBackConfig() {
        return backConfig;
    }

    public CameraInfo getFrontConfig() {
        return frontConfig;
    }
}
