package zoom;

import camerautil.LensRegistry;
import cameradata.LensInfo;

/**
 * Zoom limits per camera id and the lenses a zoom switches between. The device has no ultra-wide
 * lens, so no camera switches lens while zooming and the ultra-wide lens is the main one.
 */
public final class ZoomLimits {
    public static final ZoomLimits INSTANCE = new ZoomLimits();

    private ZoomLimits() {
    }

    public float getMaxZoomRatio(int cameraId) {
        return cameraId == 1 ? 4f : 8f;
    }

    public float getMinZoomRatio(int cameraId) {
        return 1f;
    }

    public boolean supportsLensSwitch(int cameraId) {
        return false;
    }

    public LensInfo getMainLens() {
        return LensRegistry.INSTANCE.getDefaultBackLens();
    }

    public LensInfo getFrontLens() {
        return LensRegistry.INSTANCE.getDefaultFrontLens();
    }

    public LensInfo getUltraWideLens() {
        return LensRegistry.INSTANCE.getDefaultBackLens();
    }
}
