package camerautil;

import cameradata.LensInfo;
import cameradata.LensType;

/** The lenses of the device: camera 0 is the main back lens, camera 1 the front one. */
public final class LensRegistry {
    public static final LensRegistry INSTANCE = new LensRegistry();

    private final LensInfo back = new LensInfo(0, LensType.Main, 1f, false);
    private final LensInfo front = new LensInfo(1, LensType.Front, 1f, false);

    private LensRegistry() {
    }

    public LensInfo getDefaultBackLens() {
        return back;
    }

    public LensInfo getDefaultFrontLens() {
        return front;
    }
}
