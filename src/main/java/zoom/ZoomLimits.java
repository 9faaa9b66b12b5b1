package zoom;

import camerautil.LensRegistry;
import cameradata.LensInfo;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import java.util.HashMap;
import java.util.Map;

/**
 * Zoom limits per camera id, as each camera reports them when it opens, and the lenses a zoom
 * switches between: a camera whose range reaches below 1x reaches there through the ultra-wide lens.
 */
public final class ZoomLimits {
    public static final ZoomLimits INSTANCE = new ZoomLimits();

    private final Map<Integer, CameraCapabilities> capabilities = new HashMap<>();

    private ZoomLimits() {
    }

    public void setCapabilities(int cameraId, CameraCapabilities cameraCapabilities) {
        capabilities.put(cameraId, cameraCapabilities);
    }

    /** 1x (no zoom) for a camera that has not opened yet. */
    public float getMaxZoomRatio(int cameraId) {
        CameraCapabilities reported = capabilities.get(cameraId);
        return reported != null ? reported.getMaxZoomRatio() : 1f;
    }

    public float getMinZoomRatio(int cameraId) {
        CameraCapabilities reported = capabilities.get(cameraId);
        return reported != null ? reported.getMinZoomRatio() : 1f;
    }

    public boolean supportsLensSwitch(int cameraId) {
        return getMinZoomRatio(cameraId) < 1f;
    }

    public LensInfo getMainLens() {
        return LensRegistry.INSTANCE.getDefaultBackLens();
    }

    public LensInfo getFrontLens() {
        return LensRegistry.INSTANCE.getDefaultFrontLens();
    }

    public LensInfo getUltraWideLens() {
        return LensRegistry.INSTANCE.getUltraWideLens();
    }
}
