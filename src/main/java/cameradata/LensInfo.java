package cameradata;

/** One selectable lens: its camera id, kind and the zoom ratio it stands for at 1x. */
public class LensInfo {
    private final int cameraId;
    private final LensType type;
    private final float baseZoomRatio;
    private final boolean auxiliary;

    public LensInfo(int cameraId, LensType type, float baseZoomRatio, boolean auxiliary) {
        this.cameraId = cameraId;
        this.type = type;
        this.baseZoomRatio = baseZoomRatio;
        this.auxiliary = auxiliary;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isAuxiliary() {
        return auxiliary;
    }

    public boolean isWideAngle() {
        return type == LensType.Wide;
    }

    /** An auxiliary lens (the ultra-wide) is switched on in place of the main one. */
    public boolean isEnabled() {
        return auxiliary;
    }

    public float getBaseZoomRatio() {
        return baseZoomRatio;
    }
}
