/*
 * String resource ids for permission rows under two naming styles: MICROPHONE and audioTitle are
 * the same microphone title id, mediaTitle and mediaMessage pair the media texts, and audioMessage
 * is the microphone description.
 */
package permissionres;

import hd.camera.photo.gallery.editor.R;

public final class PermissionTexts {
    public static final int STORAGE = R.string.permission_storage;
    public static final int MICROPHONE = R.string.permission_microphone_title;
    public static final int mediaTitle = R.string.permission_media_title;
    public static final int mediaMessage = R.string.permission_media_desc;
    public static final int audioTitle = R.string.permission_microphone_title;
    public static final int audioMessage = R.string.permission_microphone_desc;

    private PermissionTexts() {
    }
}
