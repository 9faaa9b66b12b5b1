/*
 * Builds an AlertDialog whose body is a vertical list with a bold, icon-led name and a plain
 * description for each PermissionItem; create assembles it and show displays it. Cancel only
 * closes the dialog, and only Continue calls the listener.
 */
package permissiondialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import hd.camera.photo.gallery.editor.R;
import java.util.ArrayList;
import permissionmodel.PermissionItem;

/** Explains the permissions about to be asked for; Continue reports onConfirm. */
public class PermissionDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final AlertDialog dialog;

    private PermissionDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static PermissionDialog create(Activity activity, int title, ArrayList<PermissionItem> items,
            OnConfirmListener listener) {
        // 16dp in pixels: at density 2.0 pad is 32px. It pads the list edges and follows each
        // description, and half of it (16px there) separates the icon from the name.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // No bottom padding on the list, because each description already ends with pad below it.
        list.setPadding(pad, pad, pad, 0);
        for (PermissionItem item : items) {
            TextView name = new TextView(activity);
            name.setText(item.title);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            // The icon sits at the start edge, which is the right side in right-to-left layouts; 0
            // means no drawable for the other sides.
            name.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
            name.setCompoundDrawablePadding(pad / 2);
            TextView description = new TextView(activity);
            description.setText(item.description);
            description.setPadding(0, 0, 0, pad);
            list.addView(name);
            list.addView(description);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(list)
                .setPositiveButton(R.string.permission_continue, (d, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The dialog is built but not shown; the caller must call show.
        return new PermissionDialog(dialog);
    }

    public void show() {
        dialog.show();
    }
}
