/*
 * Measures free space with StatFs on the public DCIM directory. When DCIM does not exist it
 * measures the app's files directory instead, so the figure can come from internal storage.
 */
package helper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import java.io.File;

public final class StorageInfo {
    private StorageInfo() {
    }

    /** Free bytes on the storage that holds DCIM. */
    public static long getAvailableBytes(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir = context.getFilesDir();
        }
        return new StatFs(dir.getPath()).getAvailableBytes();
    }
}
