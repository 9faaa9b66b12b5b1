package app.res2;

/** The capture modes; each has the title its mode tab shows. */
public enum CameraMode {
    PHOTO(R.string.mode_photo),
    VIDEO(R.string.mode_video),
    TIME_LAPSE(R.string.mode_time_lapse),
    SHORT_VIDEO(R.string.mode_short_video),
    PORTRAIT(R.string.mode_portrait),
    BEAUTY(R.string.mode_beauty),
    HDR(R.string.mode_hdr),
    DEHAZE(R.string.mode_dehaze),
    PRO(R.string.mode_pro),
    DOCUMENT(R.string.mode_document),
    DARK_CORNER(R.string.mode_dark_corner);

    private final int titleRes;

    CameraMode(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /** The modes whose shutter starts and stops a recording. */
    public boolean isVideo() {
        return this == VIDEO || this == TIME_LAPSE || this == SHORT_VIDEO;
    }
}
