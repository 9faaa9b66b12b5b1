package helper;

/** The zoom of the camera screen, asked whether a pinch should move in finer steps. */
public interface ZoomController {
    boolean isHighRatio();
}
