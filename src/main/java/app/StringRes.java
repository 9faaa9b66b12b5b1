package app;

/** Strings of the camera screen's exposure lock, gallery and permission messages. */
public final class StringRes {
    public static final int exposureLocked = R.string.exposure_locked;
    public static final int exposureUnlocked = R.string.exposure_unlocked;
    public static final int mediaNotFound = R.string.media_not_found;
    public static final int permissionDialogTitle = R.string.permission_dialog_title;

    private StringRes() {
    }
}
