/*
 * Reads the device's free memory through ActivityManager: getMemoryInfo fills a fresh MemoryInfo,
 * and its availMem is returned.
 */
package core;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Free memory of the device in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}
