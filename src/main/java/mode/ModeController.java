package mode;

/** Work a camera mode keeps running while the screen shows; paused and ended with the screen. */
public interface ModeController {
    void pause();

    void destroy();
}
