/*
 * Shows ModuleDownloadDialog for the photoeditor module in a set-up activity and follows its two
 * buttons: OK starts the install and ends with the finish callback and the dialog gone, and Cancel
 * calls only the cancel callback. Each callback adds its name to calls, so the tests can check
 * which ran and in what order.
 */
package app.ui2

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.modules.DynamicFeatureManager
import app.res2.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ModuleDownloadDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val dialog = ModuleDownloadDialog()

    @Before
    fun setUp() {
        DynamicFeatureManager.init(activity)
        dialog.showForModule("photoeditor", { calls += "ok" }, { calls += "cancel" }, { calls += "finish" },
            { _, _ -> calls += "error" }, activity.supportFragmentManager, "download")
        // Runs the pending fragment transaction so the dialog's view exists before any test reads
        // it.
        runFor(0)
    }

    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int) = dialog.requireView().findViewById<View>(id)

    @Test
    fun okShowsTheProgressAndFinishesOnceInstalled() {
        assertEquals(View.VISIBLE, view(R.id.layout_confirm).visibility)
        view(R.id.tv_ok).performClick()
        // 700 ms in, the confirm layout has given way to the progress layout.
        runFor(700)
        assertEquals(View.GONE, view(R.id.layout_confirm).visibility)
        assertEquals(View.VISIBLE, view(R.id.layout_progress).visibility)
        runFor(2000)
        assertEquals(listOf("ok", "finish"), calls)
        // Once finished, the dialog is no longer in the fragment manager under its tag.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("download"))
    }

    @Test
    fun cancelCallsCancel() {
        view(R.id.tv_cancel).performClick()
        runFor(0)
        assertEquals(listOf("cancel"), calls)
    }
}
