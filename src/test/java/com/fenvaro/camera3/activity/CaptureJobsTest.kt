/*
 * Runs whole captures through the launched camera: settings are put in CameraSettingsStore before
 * startCamera, a shot is set off by a tap, a key, a preview touch or a timer, and the result is
 * checked as JPEG rows in MediaStore under DCIM/Camera. Native graphics mode makes bitmaps hold
 * real pixels, so saved photos can be decoded and compared. Timed behaviour is tested by moving
 * the main looper clock with pass, while settle's short sleeps let background saving land.
 */
package com.fenvaro.camera3.activity

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import app.ViewIds
import app.res2.CameraSettingsStore
import com.fenvaro.camera3.tap
import com.fenvaro.camera3.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CaptureJobsTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val store = CameraSettingsStore.getInstance(ctx)

    /**
     * The shutter is pressed as a user's tap at its place on screen, not by calling its click
     * handler.
     */
    private fun CameraUiFragment.shoot() = tap(app.R.id.bottom_shutter)

    /** Waits (up to 10 s) until MediaStore holds [count] photos under DCIM/Camera, and gives them. */
    private fun awaitPhotos(count: Int): List<Uri> {
        // Each poll sleeps about five times 20 ms, so 100 polls give about 10 s; on reaching count
        // it settles once more so work that follows the save can land, and on timeout it returns
        // what is there for the caller's assertion to judge.
        repeat(100) { if (photos().size >= count) return photos().also { settle() }; settle(5) }
        return photos()
    }

    /** The photos MediaStore holds under DCIM/Camera, oldest first. */
    private fun photos(): List<Uri> = ctx.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME), "relative_path LIKE 'DCIM/Camera%'", null, "_id"
    )!!.use { c ->
        generateSequence { if (c.moveToNext()) c else null }.map {
            // Every saved photo must carry a .jpg display name.
            assertTrue(it.getString(1).endsWith(".jpg"))
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0).toString())
        }.toList()
    }

    private fun bitmap(uri: Uri): Bitmap = ctx.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    /** Mean colour distance between a and b, b read flipped left to right when [flip]. */
    private fun distance(a: Bitmap, b: Bitmap, flip: Boolean): Double {
        var sum = 0.0
        // Samples every fourth pixel in each direction and adds the red, green and blue
        // differences, so reds of 200 and 180 with equal green and blue add 20; the total is only
        // compared between two calls over the same pair.
        for (y in 0 until a.height step 4) for (x in 0 until a.width step 4) {
            val p = a.getPixel(x, y)
            // With flip, column x of a is compared with column width-1-x of b.
            val q = b.getPixel(if (flip) b.width - 1 - x else x, y)
            sum += abs(Color.red(p) - Color.red(q)) + abs(Color.green(p) - Color.green(q)) + abs(Color.blue(p) - Color.blue(q))
        }
        return sum
    }

    @Test
    fun shutterOnTheFrontCameraSavesAJpegThatTheMirrorSettingFlips() {
        // Mirroring is off before the camera starts, so the first front-camera shot is unmirrored.
        store.putBoolean("pref_mirror", false)
        val camera = startCamera()
        val ui = camera.ui
        ui.click(app.R.id.bottom_switch_camera)
        assertEquals(1, ui.cameraController.cameraFacing)
        ui.shoot()
        awaitPhotos(1)
        // Mirror on in the settings, back to the camera, shoot again.
        store.putBoolean("pref_mirror", true)
        // The pause and resume come between the setting change and the second shot, so the camera
        // comes back with mirroring on.
        camera.pause().resume()
        settle()
        ui.shoot()
        val (plain, mirrored) = awaitPhotos(2).map(::bitmap)
        assertEquals(plain.width, mirrored.width)
        // The mirrored shot must match the plain one flipped left to right far better than
        // unflipped: its flipped distance under a quarter of the straight one.
        assertTrue(distance(plain, mirrored, true) < distance(plain, mirrored, false) / 4)
    }

    @Test
    fun volumeKeyShootsWithTheLocationInItsExifWhenBothSettingsAreOn() {
        store.putBoolean("pref_setting_picture_volume", true)
        store.putBoolean("pref_camera_location_key", true)
        val ui = startCamera().ui
        val gps = shadowOf(ui.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // The simulated fix must reach the camera before the shot, hence the settle that follows.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.5; longitude = 2.25; time = System.currentTimeMillis()
        })
        settle()
        val frame = ui.requireView().findViewById<View>(ViewIds.main_frame)
        // A volume-down press and release on the main frame acts as the shutter while the volume
        // setting is on.
        frame.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        frame.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        settle()
        val photo = awaitPhotos(1).single()
        val exif = ctx.contentResolver.openInputStream(photo)!!.use { ExifInterface(it) }
        assertEquals(48.5, exif.latLong!![0], 1e-4)
        assertEquals(2.25, exif.latLong!![1], 1e-4)
    }

    @Test
    fun aTapOnThePreviewShootsWhenTouchToShootIsOn() {
        // Turned on in the settings screen, its switch scrolled into view.
        val row = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get().window.decorView
            .findViewWithTag<View>("sp_more_touch")
        // Scrolls the switch into view, since tap dispatches to the window's root at the row's
        // position in the window.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        tap(row)
        val ui = startCamera().ui
        // A single down and up at one point on the preview is the touch that shoots.
        touch(ui.previewGestures, 300f, 400f)
        settle()
        assertEquals(1, awaitPhotos(1).size)
    }

    /** Lets [seconds] of clock pass on the main looper, a tenth at a time. */
    private fun pass(seconds: Double) = repeat((seconds * 10).toInt()) {
        // Each of the seconds*10 rounds, the count truncated, advances the looper clock 100 ms and
        // then runs one settle round; pass(2.8) is 28 rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        settle(1)
    }

    @Test
    fun theSelfTimerHoldsTheShotUntilItsCountdownEnds() {
        store.putString("pref_picture_time", "3")
        val ui = startCamera().ui
        ui.shoot()
        // With a 3 s timer, 2.8 s in the countdown is still running and nothing is saved; 0.4 s
        // more passes the 3 s mark.
        pass(2.8)
        assertTrue(ui.countDownView.isCountingDown)
        assertEquals(0, photos().size)
        pass(0.4)
        assertEquals(1, awaitPhotos(1).size)
        // The controls are back: top menu, mode tabs, zoom, camera switch and gallery.
        for (id in intArrayOf(ViewIds.top_menu_view, ViewIds.mode_tab_layout, ViewIds.zoom_ratio_view)) {
            // After the timed shot these views must be shown, and the camera switch and gallery
            // enabled.
            assertTrue(ui.requireView().findViewById<View>(id).isShown)
        }
        assertTrue(ui.bottomView.findViewById<View>(app.R.id.bottom_switch_camera).isEnabled)
        assertTrue(ui.bottomView.findViewById<View>(app.R.id.bottom_gallery).isEnabled)
    }

    @Test
    fun aTimedBurstSavesItsCountOfPhotosAtItsInterval() {
        store.putBoolean("key_mode_timed_burst", true)
        store.putString("key_mode_timed_burst_count", "3")
        store.putString("key_mode_timed_burst_interval", "2")
        val ui = startCamera().ui
        ui.shoot()
        // The first photo of the burst is saved right away, without waiting an interval.
        assertEquals(1, awaitPhotos(1).size)
        // At 1.5 s the second photo, due at 2 s, has not come; 1.0 s more passes it.
        pass(1.5)
        assertEquals(1, photos().size)
        pass(1.0)
        assertEquals(2, awaitPhotos(2).size)
        pass(2.5)
        awaitPhotos(3)
        // Waiting well past where a fourth shot would fall shows the burst stops at its count of 3
        // and ends.
        pass(5.0)
        settle(20)
        assertEquals(3, photos().size)
        assertFalse(ui.isBurstRunning)
    }
}
