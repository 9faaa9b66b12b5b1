package res;

/** Strings of the camera error toast and the storage permission item. */
public final class Strings {
    public static final int cameraError = R.string.camera_error;
    public static final int permissionTitle = R.string.permission_media_title;
    public static final int permissionDescription = R.string.permission_media_desc;

    private Strings() {
    }
}
