/*
 * Drives the camera screen through video jobs under Robolectric and checks what each job saves in
 * MediaStore. The jobs are a live photo's image and clip, a video with a snapshot and a pause, and
 * time-lapse and short-video recordings that end by themselves. Each test taps controls on the
 * fragment and moves the main looper's fake clock with pass so that timers fire. It then reads the
 * saved files back through the content resolver as relative path plus display name.
 */
package com.fenvaro.camera3.activity

import android.content.ContentUris
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.res2.CameraMode
import com.fenvaro.camera3.tap
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    /**
     * Each row becomes RELATIVE_PATH followed by DISPLAY_NAME, and the regexes below allow an
     * optional slash between them, so a row matches whether or not the stored path ends in a
     * slash.
     */
    private fun names(uri: Uri, ui: CameraUiFragment): List<String> =
        ui.requireContext().contentResolver.query(
            uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH), null, null, null
        )!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) + c.getString(0) else null }.toList()
        }

    private fun videos(ui: CameraUiFragment) = names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ui)
    private fun photos(ui: CameraUiFragment) = names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ui)

    /**
     * Runs every main-looper task that falls due within the next ms of fake time, so recording
     * clocks and auto-stop timers move without real waiting.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Starts the camera and switches it to the given mode, settling before the caller taps
     * anything.
     */
    private fun inMode(mode: CameraMode): CameraUiFragment {
        val ui = startCamera().ui
        ui.switchNewCameraModeAndInitUi(mode, false)
        settle()
        return ui
    }

    @Test
    fun livePhotoSavesThePhotoAndItsClip() {
        val ui = startCamera().ui
        ui.click(R.id.top_menu_live)
        assertEquals("on", MMKV.defaultMMKV().getString("key_live_photo_mode", "off"))
        ui.click(R.id.bottom_shutter)
        // The live photo may be written later than the click, so this polls up to 50 rounds and
        // stops settling as soon as a photo row exists.
        repeat(50) { if (photos(ui).isEmpty()) settle(2) }
        assertTrue(photos(ui).toString(), photos(ui).single().matches(Regex("DCIM/Camera/?IMG_.*\\.jpg")))
        assertTrue(videos(ui).toString(), videos(ui).single().matches(Regex("DCIM/Camera/?VID_.*\\.mp4")))
        // The photo is the frame as the portrait screen shows it: upright, taller than wide.
        val resolver = ui.requireContext().contentResolver
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The assert above leaves exactly one image row, so the first _id is that photo's.
        val id = resolver.query(uri, arrayOf("_id"), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        // inJustDecodeBounds fills outWidth and outHeight from the stream without decoding any
        // pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(ContentUris.withAppendedId(uri, id))!!.use { BitmapFactory.decodeStream(it, null, bounds) }
        assertTrue("${bounds.outWidth}x${bounds.outHeight}", bounds.outHeight > bounds.outWidth)
    }

    @Test
    fun recordingSavesAVideoPauseHoldsTheClockAndASnapshotSavesAPhoto() {
        val ui = inMode(CameraMode.VIDEO)
        ui.tap(R.id.bottom_shutter)
        assertTrue(ui.cameraController.isRecording)
        // The pinch and the zoom bar zoom while it records.
        ui.pinch(40f)
        val pinched = ui.cameraController.parameters.zoomRatio
        assertTrue("pinch gave $pinched", pinched > 1.2f)
        ui.dragToEnd(R.id.zoom_wheel)
        assertEquals(8f, ui.cameraController.parameters.zoomRatio, 0.01f)
        // 2000 ms recorded before the pause plus 1000 ms after the resume make the 3 s expected
        // below, while the 10000 ms between the two pause taps must not count.
        pass(2000)
        // This snapshot, taken mid-recording, is the one photo the final check expects.
        ui.tap(R.id.bottom_snapshot)
        ui.tap(R.id.bottom_pause)
        pass(10000)
        ui.tap(R.id.bottom_pause)
        pass(1000)
        // 3 s recorded, on the screen: the 10 s paused are not counted.
        assertTrue(CameraUiFragment.accessCountdownText(ui).isShown)
        assertEquals("00:00:03", CameraUiFragment.accessCountdownText(ui).text.toString())
        ui.tap(R.id.bottom_shutter)
        settle()
        assertTrue(videos(ui).toString(), videos(ui).single().matches(Regex("DCIM/Camera/?VID_.*\\.mp4")))
        assertTrue(photos(ui).toString(), photos(ui).single().matches(Regex("DCIM/Camera/?IMG_.*\\.jpg")))
    }

    @Test
    fun timeLapsePausesUntilResumedEndsOnItsDurationAndShortVideoOnItsMaximum() {
        val ui = inMode(CameraMode.TIME_LAPSE)
        // The duration row's second choice: 30 s, with no pause.
        tap((ui.timeLapseView.getChildAt(1) as ViewGroup).getChildAt(1))
        settle()
        assertEquals(30, ui.timeLapseDuration)
        // The 30 s choice must stop the recording by itself between 30 and 31 s and add one video.
        recordsUntilItEnds(ui, 30000)
        // With no set length (the row's first choice) it pauses: the pause holds until the resume.
        tap((ui.timeLapseView.getChildAt(1) as ViewGroup).getChildAt(0))
        settle()
        ui.tap(R.id.bottom_shutter)
        pass(2000)
        ui.tap(R.id.bottom_pause)
        pass(5000)
        // While paused, the pause button's label turns into the resume text.
        assertEquals(ui.getString(R.string.bottom_resume), ui.bottomView.findViewById<TextView>(R.id.bottom_pause).text.toString())
        val paused = CameraUiFragment.accessCountdownText(ui).text.toString()
        ui.tap(R.id.bottom_pause)
        pass(2000)
        // Two seconds after resuming, the clock must differ from its paused reading, which shows
        // that it runs again.
        assertNotEquals(paused, CameraUiFragment.accessCountdownText(ui).text.toString())
        ui.tap(R.id.bottom_shutter)
        // After it, the top menu takes taps: More opens its panel.
        ui.tap(R.id.top_menu_more)
        assertTrue(ui.topMoreView.isShown)
        ui.switchNewCameraModeAndInitUi(CameraMode.SHORT_VIDEO, false)
        settle()
        recordsUntilItEnds(ui, 30000)
        // One video comes from the 30 s time-lapse, one from the paused and resumed time-lapse,
        // and one from the short video.
        assertEquals(3, videos(ui).size)
    }

    // The shutter starts a recording that stops by itself after ms and is saved.
    private fun recordsUntilItEnds(ui: CameraUiFragment, ms: Long) {
        // The count is taken before the shutter, so the final check asks for exactly one more
        // video whatever earlier steps saved.
        val videos = videos(ui).size
        ui.bottomView.findViewById<View>(R.id.bottom_shutter).performClick()
        assertTrue(ui.cameraController.isRecording)
        val start = SystemClock.uptimeMillis()
        // The loop advances in 500 ms steps, and the ms + 5000 cap ends it if the recording never
        // stops, so the assert after it then fails.
        while (ui.cameraController.isRecording && SystemClock.uptimeMillis() - start < ms + 5000) pass(500)
        assertTrue(!ui.cameraController.isRecording)
        // The stop must fall between ms and ms + 1000, and with 500 ms steps the loop sees it at
        // most one step late; for 30000, an end seen at 30500 passes.
        assertTrue(SystemClock.uptimeMillis() - start in ms..ms + 1000)
        settle()
        assertEquals(videos + 1, videos(ui).size)
    }
}
