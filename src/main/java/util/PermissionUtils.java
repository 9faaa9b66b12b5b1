package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import permissioncheck.PermissionChecker;

/** The permissions the camera screen needs, and the way to the app settings when they are refused for good. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Camera, and storage where the platform still asks for it to save into DCIM. */
    public static String[] getRequiredPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[] {Manifest.permission.CAMERA}
                : new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** What the gallery thumbnail needs to read the saved media. */
    public static String[] getMediaPermissions() {
        return StorageUtils.getStoragePermissions();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionChecker.hasPermissions(context, permissions);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
