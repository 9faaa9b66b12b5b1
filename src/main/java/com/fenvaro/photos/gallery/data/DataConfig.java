package com.fenvaro.photos.gallery.data;

/** Where the gallery was opened from; 0 is the gallery's own screens. */
public final class DataConfig {
    private static int sourceType = 0;

    private DataConfig() {
    }

    public static int getSourceType() {
        return sourceType;
    }
}
