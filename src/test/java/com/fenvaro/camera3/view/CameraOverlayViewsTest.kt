/*
 * Exercises overlay views on their own, without an activity. The views tested are grid line
 * drawing, the focus view's exposure lock and compensation steps, the main frame's idle timer,
 * touch interception and volume key, and the adjustment and mode panels. Callbacks built by
 * recorder add each call to calls as name(args), and the tests compare that list with the expected
 * order.
 */
package com.fenvaro.camera3.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.R
import app.res2.CameraMode
import com.fenvaro.camera3.dragToEnd
import com.fenvaro.camera3.layOut
import com.fenvaro.camera3.recorder
import com.fenvaro.camera3.touch
import grid.GridType
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CameraOverlayViewsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val calls = mutableListOf<String>()

    @Test
    fun gridDrawsTheLinesOfTheChosenType() {
        val grid = AuxiliaryLineView(context, null)
        // Counts drawLine calls by handing draw a Canvas subclass that overrides only drawLine,
        // after the grid is sized to 300×400.
        fun linesDrawn(value: String): Int {
            grid.updateGrid(300, 400, null, GridType.fromValue(context, value))
            var lines = 0
            grid.draw(object : Canvas() {
                override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                    lines++
                }
            })
            return lines
        }
        assertEquals(0, linesDrawn("no_grid"))
        // A 3×3 grid needs two vertical and two horizontal lines, and a 4×4 grid needs three of
        // each.
        assertEquals(4, linesDrawn("grid_3x3"))
        assertEquals(6, linesDrawn("grid_4x4"))
        assertEquals(6, linesDrawn("grid_diagonal"))
        // An unknown grid value gives null rather than a type.
        assertNull(GridType.fromValue(context, "hexagon"))
    }

    @Test
    fun focusViewLocksExposureOnLongPressAndStepsCompensationOnDrag() {
        val focus = FocusView(context, null)
        focus.setFocusCallback(recorder(calls))
        // The second long press at the same spot turns the lock off again.
        focus.onLongPress(10, 10)
        focus.onLongPress(10, 10)
        // 40 pixels up is one step; the steps stop at 4.
        focus.onVerticalScroll(-85f)
        // After -85 px, which is two whole 40 px steps and gives 2, the extra -10 brings no call,
        // and -1000 stops at the cap of 4.
        focus.onVerticalScroll(-10f)
        focus.onVerticalScroll(-1000f)
        assertEquals(
            listOf("lockExposure(true)", "lockExposure(false)", "onExposureCompensationChanged(2)", "onExposureCompensationChanged(4)"),
            calls
        )
    }

    @Test
    fun mainFrameGoesIdleUnlessCountingBlocksTouchesAndPassesTheVolumeKey() {
        val frame = MainInterceptFrameLayout(context, null)
        var counting = true
        var idle = 0
        var volume = 0
        frame.setMainFrameCallback(object : MainInterceptFrameLayout.Listener {
            override fun idleState() {
                idle++
            }

            override fun isCountingDown() = counting

            override fun volumeKeyToTakePicture() {
                volume++
            }
        })
        frame.startIdleTimer()
        // 181 s of looper time pass while isCountingDown returns true, and no idle call comes.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS)
        assertEquals(0, idle)
        counting = false
        // With counting false, another 181 s bring exactly one idleState call.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS)
        assertEquals(1, idle)

        var touches = 0
        val child = View(context)
        // touches counts every event the child's listener receives, both before and after
        // interception is switched on.
        child.setOnTouchListener { _, _ -> touches++; true }
        frame.addView(child)
        layOut(frame, 100, 100)
        touch(frame, 50f, 50f)
        frame.setIsIntercept(true)
        touch(frame, 50f, 50f)
        assertEquals(2, touches)

        // A volume-down press that reaches dispatchKeyEvent is passed to volumeKeyToTakePicture
        // once.
        frame.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(1, volume)
    }

    @Test
    fun panelsReportTheirControls() {
        val darkCorner = DarkCornerAdjustView(context, null)
        darkCorner.setCallback(recorder(calls))
        // Dragging the strength bar to its end reports 1.0.
        dragToEnd(darkCorner.findViewById(R.id.dark_corner_strength))
        val portrait = PortraitAdjustView(context, null)
        portrait.setPortraitAdjustCallback(recorder(calls))
        // The brightness button picks which value the seek bar sets, so its drag reports
        // BRIGHTNESS at 1.0.
        portrait.findViewById<View>(R.id.portrait_brightness_button).performClick()
        dragToEnd(portrait.findViewById(R.id.portrait_seek_bar))
        val single = CenterSingleModeView(context, null)
        single.setCenterSingleModeCallback(recorder(calls))
        single.show(CameraMode.PORTRAIT)
        // show fills the title from the mode, so PORTRAIT reads Portrait.
        assertEquals("Portrait", single.findViewById<TextView>(R.id.single_mode_title).text.toString())
        single.findViewById<View>(R.id.single_mode_exit).performClick()
        val module = ModuleDownloadingView(context, null)
        module.setModuleDownloadCallback(recorder(calls))
        module.findViewById<View>(R.id.module_start_button).performClick()
        assertEquals(
            listOf("onSeekDarkCornerStrength(1.0)", "onPortraitAdjustSelect(BRIGHTNESS,1.0)", "exitSingleMode", "onStartModulePreview"),
            calls
        )
    }
}
