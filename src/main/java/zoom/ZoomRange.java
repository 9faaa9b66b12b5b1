package zoom;

/** The lowest and highest zoom ratio of a camera. */
public class ZoomRange {
    private final float min;
    private final float max;

    public ZoomRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
