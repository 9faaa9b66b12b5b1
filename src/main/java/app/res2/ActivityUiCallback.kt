/*
 * Implements EncryptionUiCallback mostly with empty hooks: ad setup, ad display, initialize and
 * onActivityCreated do nothing, and isAdVisible reports the adVisible field. A configuration
 * change reapplies the "night" named theme. showDeleteDialog builds a confirmation dialog whose OK
 * button runs the caller's listener and then dismisses the dialog.
 */
package app.res2

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.R
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity
import encryption.EncryptionUiCallback
import theme.ThemeManager
import themedata.ThemeSource

class ActivityUiCallback : EncryptionUiCallback {

    /**
     * A public mutable flag that starts false; isAdVisible returns whatever was last assigned
     * here.
     */
    var adVisible = false

    override fun isAdVisible(): Boolean = adVisible

    override fun setupBottomAd(
        activity: AppCompatActivity,
        adBottomLayout: ViewGroup,
        adBottomEmptyLayout: ViewGroup
    ) {
        // The AppLockActivity branch is empty, so setupBottomAd has no effect for any activity.
        if (activity is AppLockActivity) {
            // Nothing to do for the lock screen.
        }
    }

    override fun showBottomAd(
        activity: AppCompatActivity,
        adBottomLayout: ViewGroup
    ) {
    }

    override fun initialize() {

    }

    override fun onConfigurationChanged(
        activity: AppCompatActivity,
        newConfig: Configuration
    ) {
        // newConfig is not consulted, so every configuration change applies the "night" theme
        // source.
        ThemeManager.applyTheme(
            activity,
            ThemeSource.Named("night")
        )
    }

    override fun onActivityCreated(activity: AppCompatActivity) {

    }

    /**
     * Returns true even when the fragment has no activity; in that case no dialog appears and
     * onPositiveListener never runs.
     */
    override fun showDeleteDialog(fragment: Fragment, onPositiveListener: () -> Unit): Boolean {
        fragment.activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setMessage(R.string.delete_dialog_encryption_message)
                .setTitle(R.string.delete_dialog_encryption_title)
                .setPositiveButton(
                    android.R.string.ok,
                    { di: DialogInterface?, i: Int ->
                        onDialogConfirm(onPositiveListener, di, i)
                    }
                )
                .create()
                .show()
        }
        return true
    }

    private fun onDialogConfirm(
        onPositiveListener: () -> Unit,
        di: DialogInterface?,
        i: Int
    ) {
        // The listener runs before dismissal; if di is null, only the listener runs.
        onPositiveListener.invoke()
        di?.dismiss()
    }
}
