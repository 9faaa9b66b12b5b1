/*
 * The items and both callbacks must come through this class's show(items, …), which stores them
 * before showing, because onCreateDialog builds everything from those fields. The fields are not
 * kept in the saved fragment state, so after recreation onConfirm is null and the dialog closes
 * itself. The message is the intro text, then one bullet line per item, with the item's
 * description added after a colon unless it is -1.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import hd.camera.photo.gallery.editor.R;
import java.util.ArrayList;
import java.util.List;
import permission.PermissionDenyItem;

/** Lists permissions turned off for good; Settings runs onConfirm, Cancel runs onCancel. */
public class PermissionDenyDialog extends DialogFragment {
    private List<PermissionDenyItem> items = new ArrayList<>();
    private Runnable onConfirm;
    private Runnable onCancel;

    public void show(List<PermissionDenyItem> items, Runnable onConfirm, Runnable onCancel,
            FragmentManager manager, String tag) {
        // A copy, so later changes to the caller's list do not change the message.
        this.items = new ArrayList<>(items);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (onConfirm == null) {
            // Recreated without its callbacks: nothing to report to.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        StringBuilder message = new StringBuilder(getString(R.string.permission_deny_message));
        for (PermissionDenyItem item : items) {
            message.append("\n• ").append(getString(item.text));
            // -1 marks an item that has no description line.
            if (item.description != -1) {
                message.append(": ").append(getString(item.description));
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission_deny_title)
                .setMessage(message)
                .setPositiveButton(R.string.permission_go_settings, (d, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCancel.run())
                .create();
    }
}
