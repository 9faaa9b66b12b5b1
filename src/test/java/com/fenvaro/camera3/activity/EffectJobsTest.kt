/*
 * Drives CameraUiFragment through effect features and checks the results in the preview or in the
 * JPEGs saved under DCIM/Camera. pick() reaches a mode by its tab or through the top-more menu.
 * installAndPick() also accepts the module download and starts the mode. shoot() presses the
 * shutter and waits in savedAfter() for a new MediaStore row it can decode. Results are judged by
 * comparing shots: level() and corners() average brightness in boxes given as fractions of the
 * size, and change() averages the green difference between two shots, so a test can require one
 * region to stay the same while another changes.
 */
package com.fenvaro.camera3.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.fx.FxResources
import app.modules.DynamicFeatureManager
import app.res2.CameraMode
import app.res2.IdRes
import app.ui2.ModuleDownloadDialog
import com.fenvaro.camera3.effect.process.EffectFilter
import com.fenvaro.camera3.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EffectJobsTest {
    private val resolver get() = ApplicationProvider.getApplicationContext<Context>().contentResolver

    /**
     * Depth-first and pre-order: the view itself is tested before its children, children go in
     * index order, and the first match wins. A non-group that fails the test gives null.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the mode's tab in the centre row, or opens the top-more menu, swipes its row until the mode's entry shows whole and taps that. */
    private fun CameraUiFragment.pick(mode: CameraMode) {
        // Matches the exact title text, so the tab or entry must show the same string as
        // getString(mode.titleRes).
        val title = getString(mode.titleRes)
        val isTitle = { v: View -> v is TextView && v.text == title }
        // The tab row is tried first. The top-more menu is opened only when no tab carries the
        // title, and then the entry must exist there or !! throws.
        val item = find(centeredTabLayout, isTitle) ?: run {
            tap(app.R.id.top_menu_more)
            find(topMoreView, isTitle)!!.also { item ->
                val shown = Rect()
                // Makes up to five swipes from 90% to 10% across the entry's grandparent, the row
                // holding it, until the entry's visible rect is as wide as the entry. Height is
                // not checked.
                repeat(5) { if (!item.getGlobalVisibleRect(shown) || shown.width() < item.width) drag(item.parent.parent as View, 0.9f, 0.1f) }
            }
        }
        tap(item)
        settle()
    }

    private fun CameraUiFragment.downloadDialog() =
        childFragmentManager.findFragmentByTag("DownloadDialogFragment") as ModuleDownloadDialog?

    /** Picks the mode, accepts the download its missing module asks for, waits for the install, starts the mode from the cover. */
    private fun CameraUiFragment.installAndPick(mode: CameraMode) {
        pick(mode)
        // tv_ok is the dialog's accept button, and the dialog must be present or !! throws.
        downloadDialog()!!.requireView().findViewById<View>(app.res2.R.id.tv_ok).performClick()
        // Two seconds of main-looper time let the install end; c16 checks the module state after
        // the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Start on the download cover enters the mode; the cover turning GONE confirms it took
        // effect.
        moduleDownloadingView.findViewById<View>(app.R.id.module_start_button).performClick()
        settle()
        assertEquals(View.GONE, moduleDownloadingView.visibility)
    }

    /** The photos under DCIM/Camera. */
    private fun images(): List<Long> = requireNotNull(resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf("_id"), "relative_path=?", arrayOf("DCIM/Camera/"), "_id")).use { c ->
        List(c.count) { c.moveToPosition(it); c.getLong(0) }
    }

    /** A shutter click; the JPEG it saves under DCIM/Camera, decoded. */
    private fun CameraUiFragment.shoot(): Bitmap {
        // The count is taken before the click so savedAfter can tell the new photo from older
        // ones.
        val before = images().size
        bottomView.findViewById<View>(app.R.id.bottom_shutter).performClick()
        return savedAfter(before)
    }

    /** The next photo saved under DCIM/Camera after the first `before` ones, decoded. */
    private fun savedAfter(before: Int): Bitmap {
        var saved: Bitmap? = null
        // Runs up to 150 rounds. A new row can exist before its file decodes, so a null decode
        // keeps the loop going instead of ending it.
        for (i in 0 until 150) {
            settle(1)
            val ids = images()
            if (ids.size > before) {
                // The newest id is last because images() sorts by _id.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.last())
                saved = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                if (saved != null) break
            }
        }
        // Throws if no decodable photo showed up in any round.
        return saved!!
    }

    private fun Bitmap.level(x0: Float, y0: Float, x1: Float, y1: Float): Double {
        var sum = 0L
        var n = 0
        // Box bounds are fractions, scaled and truncated, with exclusive ends. Example: on a 100 ×
        // 100 bitmap, level(0f, 0f, .05f, .05f) covers x and y from 0 to 4, which is 25 pixels.
        for (y in (y0 * height).toInt() until (y1 * height).toInt()) for (x in (x0 * width).toInt() until (x1 * width).toInt()) {
            val c = getPixel(x, y)
            sum += Color.red(c) + Color.green(c) + Color.blue(c); n++
        }
        // Gives the mean of the three channels over all pixels. A box with no pixels gives 0 /
        // 0.0, which is NaN.
        return sum / (3.0 * n)
    }

    /**
     * The order is top-left, top-right, bottom-left, bottom-right, each box 5% of the width and
     * height, so the zip in c12 pairs each corner with the same corner.
     */
    private fun Bitmap.corners() = listOf(level(0f, 0f, .05f, .05f), level(.95f, 0f, 1f, .05f),
        level(0f, .95f, .05f, 1f), level(.95f, .95f, 1f, 1f))

    /** Mean difference of the green level from another shot in a box (parts of the width and height). */
    private fun Bitmap.change(other: Bitmap, x0: Float, y0: Float, x1: Float, y1: Float): Double {
        var sum = 0L
        var n = 0
        // Box bounds come from this bitmap's size and other is indexed at the same x and y, so
        // other must be at least as large.
        for (y in (y0 * height).toInt() until (y1 * height).toInt()) for (x in (x0 * width).toInt() until (x1 * width).toInt()) {
            sum += abs(Color.green(getPixel(x, y)) - Color.green(other.getPixel(x, y))); n++
        }
        // Mean absolute green difference on the 0 to 255 scale; for example, 3.0 means green
        // differs by three levels on average.
        return sum / n.toDouble()
    }

    /** The preview and what lies over it, as the screen draws them. */
    private fun CameraUiFragment.previewShot(): Bitmap = (cameraPreview.parent as View).let { v ->
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // Settles so the scrolled-to row is laid out and bound. findViewHolderForAdapterPosition
        // returns null for an unbound position, and !! would then throw.
        settle(2)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun c10FilterPanelAppliesTheChosenEffectTheStrengthBarScalesItAndItIsKeptAcrossARestart() {
        val camera = startCamera()
        val ui = camera.ui
        ui.filterButton.performClick()
        settle()
        // The panel must be the same object the UI keeps as filterMenuFragment; they are compared
        // by identity.
        val panel = ui.childFragmentManager.findFragmentById(IdRes.filterMenuContainer)!!
        assertTrue(panel === ui.filterMenuFragment)
        val view = panel.requireView()
        val categories = view.findViewById<RecyclerView>(IdRes.idM)
        // There is one category row per entry of FxResources.categoryTextIds, each labelled with
        // that string.
        assertEquals(FxResources.categoryTextIds.size, categories.adapter!!.itemCount)
        FxResources.categoryTextIds.forEachIndexed { i, text ->
            assertEquals(ui.getString(text), categories.row(i).findViewById<TextView>(IdRes.idF1).text)
        }
        assertNotNull(categories.row(0).findViewById<ImageView>(IdRes.idLowerN0).drawable)
        // Opens category 1; idN turning visible shows that its effect list has opened.
        categories.row(1).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(IdRes.idN).visibility)
        val thumb = view.findViewById<RecyclerView>(IdRes.idL).row(2)
        // Row 2 must show effectNames[1][1] followed by a space, so positions in this list run one
        // ahead of the name index. This row becomes the selection (1, 2) asserted below.
        assertEquals(FxResources.effectNames[1][1] + " ", thumb.findViewById<TextView>(IdRes.idE1).text)
        assertNotNull(thumb.findViewById<ImageView>(IdRes.idLowerL0).drawable)
        // Taken before the pick, so later shots can be compared with the unfiltered preview.
        val plain = ui.previewShot()
        thumb.performClick()
        settle()
        // The preview draws its frames through the chosen LUT: what it shows now is the plain preview filtered.
        val filtered = ui.previewShot()
        // The preview must be more than 3 levels from the plain preview, yet under 1 level from
        // the plain preview run through the chosen effect's processor. So it shows that effect and
        // nothing else.
        assertTrue(filtered.change(plain, .3f, .3f, .7f, .7f) > 3.0)
        assertTrue(filtered.change(EffectFilter.getProcessor(ui.currentEffect).algorithm!!.apply(plain), .3f, .3f, .7f, .7f) < 1.0)
        // The chosen LUT heads the effect list the preview and the capture use; the button shows it.
        assertEquals(1 to 2, ui.selectedCategory to ui.selectedFilterIndex)
        assertEquals(EffectFilter.FilterType.LUT, ui.currentEffect.filterType)
        assertTrue(ui.effectList.contains(ui.currentEffect))
        assertTrue(ui.filterButton.isSelected)
        val grey = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }
        // The red shift the current effect gives the centre of a mid-grey 8 × 8 bitmap. An effect
        // that leaves grey alone would give 0.
        fun tint() = Color.red(EffectFilter.getProcessor(ui.currentEffect).algorithm!!.apply(grey).getPixel(4, 4)) - 128
        val full = tint()
        assertTrue(full != 0)
        // Reopening the chosen category shows the strength bar; fifty steps left drag it to 50%.
        categories.row(1).performClick()
        settle()
        assertEquals(View.VISIBLE, ui.filterStrengthLayout.visibility)
        // Sends fifty DPAD_LEFT key presses to the seek bar, after which the test expects 50%.
        repeat(50) { ui.indicatorSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)) }
        settle()
        assertEquals("50%", ui.filterProgressText.text.toString())
        // Requires 1 ≤ |tint| < |full|: half strength moves grey less than full strength does, but
        // still moves it. Example: full = -40 needs a tint of magnitude 1 to 39.
        assertTrue(abs(tint()) in 1 until abs(full))
        // Clicking idK is expected to hide the strength bar.
        view.findViewById<View>(IdRes.idK).performClick()
        settle()
        assertEquals(View.GONE, ui.filterStrengthLayout.visibility)

        // The activity is taken down fully and a new one started, so the values read next come
        // from what was stored, not from the old fragment.
        camera.pause().stop().destroy()
        val again = startCamera().ui
        assertEquals(1 to 2, again.selectedCategory to again.selectedFilterIndex)
        // Strength is kept as a fraction, so 50% reads back as 0.5.
        assertEquals(0.5f, again.filterStrength, 0.001f)
        assertEquals(EffectFilter.FilterType.LUT, again.currentEffect.filterType)
        assertTrue(again.filterButton.isSelected)
    }

    @Test
    fun c11PortraitBlursTheBackgroundOfTheSavedPhoto() {
        val ui = startCamera().ui
        // The plain shot is taken first, in the starting mode, as the reference for the portrait
        // shot.
        val photo = ui.shoot()
        ui.installAndPick(CameraMode.PORTRAIT)
        val portrait = ui.shoot()
        // The subject (the centre oval) keeps its look; the frame's caption at the side, outside it, is blurred.
        assertTrue(portrait.change(photo, .4f, .4f, .6f, .6f) < 1.0)
        assertTrue(portrait.change(photo, .85f, .05f, .95f, .55f) > 10.0)
    }

    @Test
    fun c12DarkCornerDarkensTheCornersOfTheSavedPhoto() {
        val ui = startCamera().ui
        val photo = ui.shoot()
        // Dark corner is picked without installAndPick, so this mode is expected to need no module
        // download.
        ui.pick(CameraMode.DARK_CORNER)
        assertEquals(CameraMode.DARK_CORNER, ui.cameraMode)
        val dark = ui.shoot()
        assertTrue(dark.change(photo, .4f, .4f, .6f, .6f) < 1.0)
        // Each corner's mean must fall below three quarters of the same corner in the plain shot;
        // for example, 200 must drop under 150.
        photo.corners().zip(dark.corners()).forEach { (plain, darkened) -> assertTrue(darkened < plain * 0.75) }
    }

    @Test
    fun c15DehazeClearsTheHazeOfTheSavedPhoto() {
        val ui = startCamera().ui
        val photo = ui.shoot()
        ui.installAndPick(CameraMode.DEHAZE)
        val clear = ui.shoot()
        // The frame's blue background loses its grey veil: darker and more saturated.
        val before = photo.getPixel(photo.width / 10, photo.height * 9 / 10)
        val after = clear.getPixel(clear.width / 10, clear.height * 9 / 10)
        // Red must drop by over 20, and the gap between blue and red must widen. Example: R 150, B
        // 170 (gap 20) becoming R 120, B 200 (gap 80) passes.
        assertTrue(Color.red(after) < Color.red(before) - 20)
        assertTrue(Color.blue(after) - Color.red(after) > Color.blue(before) - Color.red(before))
    }

    @Test
    fun c14DocumentModeHandsItsFrameToTheCorrectionScreenWhichSavesItAsAPhoto() {
        val camera = startCamera()
        val ui = camera.ui
        ui.installAndPick(CameraMode.DOCUMENT)
        ui.bottomView.findViewById<View>(app.R.id.bottom_shutter).performClick()
        var started: Intent? = null
        // Polls up to 150 rounds for the activity the capture starts; nextStartedActivity stays
        // null until then.
        for (i in 0 until 150) {
            settle(1)
            started = shadowOf(camera.get()).nextStartedActivity
            if (started != null) break
        }
        assertEquals(DocumentCorrectActivity::class.java.name, started!!.component!!.className)
        // DynamicFeatureManager must name the same class the capture started.
        assertEquals(DocumentCorrectActivity::class.java.name, DynamicFeatureManager.documentCorrectActivity)
        // The frame's size travels in the intent extras under DynamicFeatureManager's keys; 0 is
        // the default when an extra is missing.
        val w = started.getIntExtra(DynamicFeatureManager.rgbaByteWidthKey, 0)
        val h = started.getIntExtra(DynamicFeatureManager.rgbaByteHeightKey, 0)
        assertTrue(w > 0 && h > 0)
        // Done on the correction screen saves the frame as a new photo under DCIM/Camera.
        val before = images().size
        // The activity is built from the started intent itself, so the correction screen gets the
        // frame size and extras the camera sent.
        val correct = Robolectric.buildActivity(DocumentCorrectActivity::class.java, started).setup().get()
        val dialog = correct.supportFragmentManager.findFragmentByTag("ImageCorrectFragment") as DialogFragment
        val done = dialog.requireView().findViewById<View>(com.fenvaro.media.cv.R.id.image_correct_confirm)
        tap(done)
        // before was counted prior to Done, so this waits for the correction screen's own save.
        val saved = savedAfter(before)
        // The saved photo must keep the frame's exact width and height.
        assertEquals(w to h, saved.width to saved.height)
    }

    @Test
    fun c16AModeWhoseModuleIsMissingAsksToDownloadIt() {
        val ui = startCamera().ui
        ui.pick(CameraMode.PORTRAIT)
        // The mode stays as it was; the dialog asks, and accepting shows the download under way.
        assertEquals(CameraMode.PHOTO, ui.cameraMode)
        val dialog = ui.downloadDialog()
        assertNotNull(dialog)
        assertTrue(dialog!!.requireDialog().isShowing)
        dialog.requireView().findViewById<View>(app.res2.R.id.tv_ok).performClick()
        settle()
        assertEquals(View.VISIBLE, ui.moduleDownloadingView.visibility)
        // Two seconds of main-looper time for the install to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(DynamicFeatureManager.getModuleState("portrait") is DynamicFeatureManager.ModuleState.Installed)
        // The camera has initialised the module as its install ended, before Start is tapped.
        assertFalse(ui.portraitModulePending)
        ui.moduleDownloadingView.findViewById<View>(app.R.id.module_start_button).performClick()
        settle()
        assertEquals(CameraMode.PORTRAIT, ui.cameraMode)
        assertEquals(View.GONE, ui.moduleDownloadingView.visibility)
        // Passes if the dialog fragment is gone or its dialog is no longer showing; takeIf turns
        // only a showing dialog into a non-null value.
        assertNull(ui.downloadDialog()?.dialog?.takeIf { it.isShowing })
    }
}
