/*
 * Exposes two drawable resource ids, the required-permission icon and the microphone icon, as int
 * constants.
 */
package permissionres;

import hd.camera.photo.gallery.editor.R;

public final class PermissionDrawables {
    public static final int ic_permission_required = R.drawable.ic_permission_required;
    public static final int ic_permission_microphone = R.drawable.ic_permission_microphone;

    private PermissionDrawables() {
    }
}
