/*
 * Drawable ids for permission rows: STORAGE and media name the same storage icon, and MICROPHONE
 * and audio name the same microphone icon.
 */
package permissionres;

import hd.camera.photo.gallery.editor.R;

public final class PermissionIcons {
    public static final int STORAGE = R.drawable.ic_permission_storage;
    public static final int MICROPHONE = R.drawable.ic_permission_microphone;
    public static final int media = R.drawable.ic_permission_storage;
    public static final int audio = R.drawable.ic_permission_microphone;

    private PermissionIcons() {
    }
}
