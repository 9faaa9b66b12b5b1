/*
 * String resource ids for two title-and-description pairs, the required-permission prompt and the
 * microphone prompt; each constant holds the R.string id of the same name.
 */
package permissionres;

import hd.camera.photo.gallery.editor.R;

public final class PermissionStrings {
    public static final int permission_required_title = R.string.permission_required_title;
    public static final int permission_required_desc = R.string.permission_required_desc;
    public static final int permission_microphone_title = R.string.permission_microphone_title;
    public static final int permission_microphone_desc = R.string.permission_microphone_desc;

    private PermissionStrings() {
    }
}
