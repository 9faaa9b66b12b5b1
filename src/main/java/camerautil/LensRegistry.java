package camerautil;

import cameradata.LensInfo;
import cameradata.LensType;

/**
 * The lenses of the device: camera 0 is the main back lens, camera 1 the front one and camera 2 the
 * ultra-wide back lens, whose zoom ratio 1.5 shows what the main lens shows at 1x.
 */
public final class LensRegistry {
    public static final LensRegistry INSTANCE = new LensRegistry();

    private final LensInfo back = new LensInfo(0, LensType.Main, 1f, false);
    private final LensInfo front = new LensInfo(1, LensType.Front, 1f, false);
    private final LensInfo ultraWide = new LensInfo(2, LensType.Wide, 1.5f, true);

    private LensRegistry() {
    }

    public LensInfo getDefaultBackLens() {
        return back;
    }

    public LensInfo getDefaultFrontLens() {
        return front;
    }

    public LensInfo getUltraWideLens() {
        return ultraWide;
    }
}
