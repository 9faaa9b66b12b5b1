package cameradata;

/** The lens in use. */
public class CameraInfo {
    public LensType lensType = LensType.Main;
}
