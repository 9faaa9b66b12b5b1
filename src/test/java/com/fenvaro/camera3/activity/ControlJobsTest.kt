package com.fenvaro.camera3.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.R
import app.res2.CameraMode
import app.res2.CameraSettingsStore
import com.fenvaro.lib.cameracompat.CameraCapabilities
import com.fenvaro.camera3.tap
import com.fenvaro.lib.cameracompat.CameraSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ControlJobsTest {

    @Test
    fun switchButtonOpensTheOtherFacing() {
        val camera = startCamera()
        camera.ui.click(R.id.bottom_switch_camera)
        assertEquals(1, camera.ui.cameraController.cameraFacing)
        camera.ui.click(R.id.bottom_switch_camera)
        assertEquals(0, camera.ui.cameraController.cameraFacing)
    }

    // Whether the top-more panel shows the ultra-wide lens as the one in use.
    private fun wideShown(ui: CameraUiFragment): Boolean {
        ui.click(R.id.top_menu_more)
        return ui.requireView().findViewById<View>(R.id.top_more_wide).isSelected
    }

    @Test
    fun pinchAndZoomWheelSetTheZoomRatioAndSwitchLens() {
        val ui = startCamera().ui
        // Fingers closing go below 1x: the ultra-wide lens takes over.
        ui.pinch(-80f)
        assertTrue(wideShown(ui))
        ui.pinch(80f)
        assertFalse(wideShown(ui))
        val pinched = ui.cameraController.parameters.zoomRatio
        assertTrue("pinch gave $pinched", pinched > 1.5f)
        // The wheel: a drag from its middle to its end is the camera's widest zoom.
        ui.dragToEnd(R.id.zoom_wheel)
        assertEquals(8f, ui.cameraController.parameters.zoomRatio, 0.01f)
    }

    @Test
    fun longPressLocksExposureAndVerticalDragSetsCompensation() {
        val ui = startCamera().ui
        val down = SystemClock.uptimeMillis()
        touch(ui.previewGestures, MotionEvent.ACTION_DOWN, down, 500f to 800f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(ui.previewGestures, MotionEvent.ACTION_UP, down, 500f to 800f)
        assertFalse(ui.cameraController.isAutoExposure)
        // Dragging up 80 pixels raises the compensation by two steps and ends the lock.
        val drag = SystemClock.uptimeMillis()
        touch(ui.previewGestures, MotionEvent.ACTION_DOWN, drag, 500f to 800f)
        for (step in 1..5) touch(ui.previewGestures, MotionEvent.ACTION_MOVE, drag, 500f to 800f - step * 16)
        touch(ui.previewGestures, MotionEvent.ACTION_UP, drag, 500f to 720f)
        assertEquals(2, ui.cameraController.parameters.exposureCompensation)
        assertTrue(ui.cameraController.isAutoExposure)
        // 320 pixels up stop at +4; 100 pixels back down are then two steps down.
        val over = SystemClock.uptimeMillis()
        touch(ui.previewGestures, MotionEvent.ACTION_DOWN, over, 500f to 800f)
        for (y in floatArrayOf(640f, 480f, 580f)) touch(ui.previewGestures, MotionEvent.ACTION_MOVE, over, 500f to y)
        touch(ui.previewGestures, MotionEvent.ACTION_UP, over, 500f to 580f)
        assertEquals(2, ui.cameraController.parameters.exposureCompensation)
    }

    // On a 360x800 dp screen; the others run on 320x470 dp.
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun proControlValuesReachTheCamera() {
        val ui = startCamera().ui
        ui.switchNewCameraModeAndInitUi(CameraMode.PRO, false)
        settle()
        val pro = ui.proControlView
        // On auto the panel shows what the camera reports: ISO 100 at 1/50 s, then ISO 2000 at 1/1000 s.
        assertEquals("100", pro.isoButton.text.toString())
        assertEquals("1/50", pro.exposureTimeButton.text.toString())
        tap(pro.exposureTimeButton)
        // The ring's labels are shutter speeds, every other one drawn.
        val labels = mutableListOf<String>()
        pro.exposureTimeView.draw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                labels += text.substring(start, end)
            }
        })
        assertEquals(listOf("1/1000", "1/60", "1/10", "1/2", "2s", "8s"), labels)
        // A finger drawn along the ring to its start: 1/1000 s, for which the camera takes ISO 2000.
        drag(pro.exposureTimeView.ringSlider, 0.5f, 0.001f)
        assertEquals("1/1000", pro.exposureTimeButton.text.toString())
        assertEquals("2000", pro.isoButton.text.toString())
        tap(pro.isoButton)
        pro.isoView.onValueChange(pro.isoView.ringSlider, 2f, true)
        tap(pro.whiteBalanceButton)
        val icon = pro.iconContainer.getChildAt(1).findViewById<ImageView>(app.res2.IdRes.icon)
        assertNotNull(icon.drawable)
        tap(icon)
        var parameters = ui.cameraController.parameters
        assertEquals(CameraCapabilities.IsoMode.valueOf(pro.isoView.listPreference.value), parameters.iso)
        assertEquals(pro.exposureTimeView.listPreference.value.toLong(), parameters.exposureTime)
        assertEquals(CameraCapabilities.WhiteBalance.INCANDESCENT, parameters.whiteBalance)
        tap(pro.zoomRatioButton)
        pro.ringControl.onSliderChanged(pro.ringControl.ringSlider, 50f, true)
        tap(pro.sceneModeButton)
        tap(pro.iconContainer.getChildAt(1).findViewById(app.res2.IdRes.icon))
        parameters = ui.cameraController.parameters
        assertEquals(CameraCapabilities.FocusMode.MANUAL, parameters.focusMode)
        assertEquals(4.25f, parameters.focusDistance, 0.01f)
        assertEquals(CameraCapabilities.SceneMode.ACTION, parameters.sceneMode)
        // A scene mode hands ISO and white balance back to auto.
        assertEquals(CameraCapabilities.IsoMode.AUTO, parameters.iso)
        assertEquals(CameraCapabilities.WhiteBalance.AUTO, parameters.whiteBalance)
    }

    @Test
    fun flashButtonSetsTheFlashModeAndTheFrontCameraFlashesTheScreen() {
        val camera = startCamera()
        val ui = camera.ui
        ui.click(R.id.top_menu_flash)
        assertTrue(ui.cameraController.parameters.flashMode != CameraSettings.FlashMode.OFF)
        CameraSettingsStore.getInstance(camera.get()).putString("pref_camera_front_flash", "on")
        camera.pause().resume()
        settle()
        ui.click(R.id.bottom_switch_camera)
        ui.bottomView.findViewById<View>(R.id.bottom_shutter).performClick()
        assertEquals(View.VISIBLE, ui.flashView.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.GONE, ui.flashView.visibility)
    }
}
