package exif;

import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The EXIF facts of a JPEG that the camera reads (orientation) and writes (GPS position). */
public class ExifData {
    private final int orientation;
    private boolean hasGps;
    private double latitude;
    private double longitude;

    ExifData(int orientation) {
        this.orientation = orientation;
    }

    /** ExifInterface.ORIENTATION_* of the image. */
    public int getOrientation() {
        return orientation;
    }

    public void setGpsLocation(double latitude, double longitude) {
        this.hasGps = true;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Copies the JPEG at input to output (may be the same path) with these facts written in. */
    public void saveAttributes(String input, String output) throws IOException {
        if (!input.equals(output)) {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (hasGps) {
            ExifInterface exif = new ExifInterface(output);
            exif.setLatLong(latitude, longitude);
            exif.saveAttributes();
        }
    }

    /** The JPEG bytes with these facts written in. */
    public byte[] applyTo(byte[] jpeg) throws IOException {
        if (!hasGps) {
            return jpeg;
        }
        File file = File.createTempFile("exif", ".jpg");
        try {
            Files.write(file.toPath(), jpeg);
            saveAttributes(file.getPath(), file.getPath());
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }
}
