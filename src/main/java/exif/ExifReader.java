package exif;

/** Reads the EXIF facts of a processed JPEG (the same reading as ExifUtils.readExif). */
public final class ExifReader {
    private ExifReader() {
    }

    public static ExifData read(byte[] jpeg) {
        return ExifUtils.readExif(jpeg);
    }
}
