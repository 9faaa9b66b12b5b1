package exif;

import androidx.exifinterface.media.ExifInterface;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ExifUtils {
    private ExifUtils() {
    }

    /** The EXIF facts of a JPEG; an image without readable EXIF reads as upright. */
    public static ExifData readExif(byte[] jpeg) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(new ByteArrayInputStream(jpeg))
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            // not a readable JPEG: upright
        }
        return new ExifData(orientation);
    }

    /** Degrees clockwise that turn the image upright. */
    public static int getRotation(ExifData exif) {
        switch (exif.getOrientation()) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
