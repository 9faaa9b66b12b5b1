package camera;

/** A picture, preview or video size in pixels, as "WxH". */
public class CameraSize {
    private final int width;
    private final int height;
    /** width / height; equal sizes of one shape have the same value. */
    public final float aspectRatio;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.aspectRatio = height == 0 ? 0f : (float) width / height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
