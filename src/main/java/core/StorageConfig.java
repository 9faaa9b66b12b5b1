package core;

/** Where captures go: with useDefaultDcim they always go to DCIM/Camera. */
public final class StorageConfig {
    public static boolean useDefaultDcim = true;

    private StorageConfig() {
    }
}
