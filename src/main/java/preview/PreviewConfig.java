package preview;

/** Whether the preview runs in high definition (the "pref_hd_preview" setting as last applied). */
public final class PreviewConfig {
    public static final PreviewConfig INSTANCE = new PreviewConfig();

    private boolean hdPreviewEnabled;

    private PreviewConfig() {
    }

    public void setHdPreviewEnabled(boolean enabled) {
        hdPreviewEnabled = enabled;
    }
}
