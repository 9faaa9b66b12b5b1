/*
 * Tests camera widgets on their own: the bottom bar, the top menu and its panels, mode tabs, the
 * countdown, zoom controls and the indicator seek bar. Listeners come from recorder or from small
 * anonymous objects that log each call. Each test drives a widget by clicks, drags, swipes or
 * looper time, then checks the logged order. For menus it also checks the values written to
 * CameraSettingsStore and MMKV.
 */
package com.fenvaro.camera3.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.R
import app.res2.CameraMode
import app.res2.CameraSettingsStore
import com.fenvaro.camera3.dragToEnd
import com.fenvaro.camera3.layOut
import com.fenvaro.camera3.recorder
import com.fenvaro.camera3.widget.indicatorbar.IndicatorSeekBar
import com.fenvaro.lib.cameracompat.preferences.ListPreference
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import seekbar.OnSeekChangeListener
import seekbar.SeekEvent
import zoom.ZoomRange

@RunWith(RobolectricTestRunner::class)
class CameraWidgetsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val calls = mutableListOf<String>()

    @Test
    fun bottomBarReportsShutterRecordingAndSwitch() {
        val bottom = UiCameraBottomView(context, null)
        bottom.setCallback(recorder(calls))
        val shutter = bottom.findViewById<View>(R.id.bottom_shutter)
        val pause = bottom.findViewById<View>(R.id.bottom_pause)
        // In PHOTO mode the shutter reports plain clicks, long clicks and the touch release.
        bottom.initModeUi(CameraMode.PHOTO, false)
        shutter.performClick()
        shutter.performLongClick()
        // A bare ACTION_UP event at 1,1 is enough to report onShutterUp.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // In TIME_LAPSE mode the shutter starts recording through the countdown path.
        bottom.setCameraMode(CameraMode.TIME_LAPSE, false)
        shutter.performClick()
        // showRecordingState puts the bar into its recording state, so the pause click reports
        // pauseVideoRecording.
        bottom.showRecordingState()
        pause.performClick()
        // pauseTimeLapse flips the pause button to resume, so the next click reports
        // resumeVideoRecording, and the shutter then stops the recording.
        bottom.pauseTimeLapse()
        pause.performClick()
        shutter.performClick()
        bottom.findViewById<View>(R.id.bottom_switch_camera).performClick()
        assertEquals(
            listOf(
                "onShutterClicked", "onShutterLongClicked", "onShutterUp", "startVideoRecordingByCountDown",
                "pauseVideoRecording", "resumeVideoRecording", "stopVideoRecording", "switchCameraId"
            ), calls
        )
        // A time-lapse with a duration ends the recording itself, once.
        calls.clear()
        // After 5 s of looper time exactly one onTimerTaskEndAuto is logged, not one per tick.
        bottom.startTimeLapseProgress(3, 2)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(listOf("onTimerTaskEndAuto"), calls)
    }

    @Test
    fun menusStoreTheChosenSettingAndReportTheirTaps() {
        // MMKV has to be initialised before the store or defaultMMKV is used.
        MMKV.initialize(context)
        val store = CameraSettingsStore.getInstance(context)
        val group = PreferenceGroup("photo")
        // Flash starts at off, and the entry and value arrays are in the same order.
        group.addChild(ListPreference("pref_camera_flash_mode_key", arrayOf("Off", "On", "Auto"), arrayOf("off", "on", "auto"), "off"))
        group.addChild(ListPreference("time_lapse_video_rate", arrayOf("1X", "2X"), arrayOf("1", "2"), "1"))
        val menu = UiTopMenuView(context, null)
        menu.setOnTopMenuActionListener(recorder(calls))
        menu.initMenu(group, CameraMode.PHOTO, 0, store)
        val flash = menu.findViewById<TextView>(R.id.top_menu_flash)
        // One click moves flash from off to the next value, on, stores it and shows its entry On.
        flash.performClick()
        assertEquals("on", store.getString("pref_camera_flash_mode_key", null))
        assertEquals("On", flash.text.toString())
        // The live toggle writes on under key_live_photo_mode in the default MMKV.
        menu.findViewById<View>(R.id.top_menu_live).performClick()
        assertEquals("on", MMKV.defaultMMKV().getString("key_live_photo_mode", "off"))
        // Video modes read another flash key, which this camera does not offer.
        menu.initMenu(group, CameraMode.VIDEO, 0, store)
        // This tap ends the expected list with showDisableFlashTips and no stored change.
        flash.performClick()
        assertEquals(
            listOf("menuIconClicked", "menuIconClicked", "turnOnOrOffLive", "menuIconClicked", "showDisableFlashTips"),
            calls
        )
        calls.clear()
        val timeLapse = TimeLapseView(context, null)
        timeLapse.setTimeLapseCallback(recorder(calls))
        // Clicking the first row's second choice stores rate 2 and reports
        // showTimeLapseTips(2,true).
        timeLapse.setPreferenceGroup(group)
        ((timeLapse.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        assertEquals("2", store.getString("time_lapse_video_rate", null))
        val more = TopMoreView(context, null)
        more.setTopMoreCallback(recorder(calls))
        // The clicked child at index 1 is DEHAZE, and the panel asks to switch to that mode.
        more.setDataList(listOf(CameraMode.HDR, CameraMode.DEHAZE))
        (more.findViewById<ViewGroup>(R.id.top_more_modes)).getChildAt(1).performClick()
        // The edit entry reports go2EditMenu.
        more.findViewById<View>(R.id.top_more_edit).performClick()
        val filter = FilterButton(context, null)
        filter.setOnFilterListener(recorder(calls))
        filter.performClick()
        assertEquals(
            listOf("showTimeLapseTips(2,true)", "switchNewCameraModeAndInitUi(DEHAZE,false)", "go2EditMenu", "onFilterClick"),
            calls
        )
    }

    @Test
    fun tabsReportTapsAndSwipesWithTheirMode() {
        val tabs = CenteredTabLayout(context, null)
        val selected = mutableListOf<CameraMode>()
        var swipes = 0
        tabs.setOnCenteredTabSelectedListener(object : CenteredTabLayout.OnTabSelectedListener {
            override fun onTabSelected(position: Int, tab: CenteredTabLayout.Tab) {
                selected += tab.tag
            }

            override fun onGestureTriggerCenterTab() {
                swipes++
            }
        })
        val modes = listOf(CameraMode.PHOTO, CameraMode.VIDEO, CameraMode.PRO)
        // Tapping the third tab, index 2, selects PRO.
        tabs.setAdapter(CenteredTabLayout.TabAdapter(modes.map { mode -> CenteredTabLayout.Tab(mode).apply { setTitle(mode.titleRes) } }), 0)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // From PRO, the first two swipes select VIDEO then PHOTO and each counts a gesture, while
        // the third, at the first tab, adds neither.
        tabs.onSwipe(200, 0)
        tabs.onSwipe(200, 0)
        tabs.onSwipe(200, 0)
        // The last PRO in the list comes from setCurrentMode, and selectMode(PHOTO) adds no entry.
        tabs.setCurrentMode(CameraMode.PRO)
        tabs.selectMode(CameraMode.PHOTO)
        assertEquals(listOf(CameraMode.PRO, CameraMode.VIDEO, CameraMode.PHOTO, CameraMode.PRO), selected)
        assertEquals(2, swipes)
    }

    @Test
    fun countDownFinishesOnceAndCancelStopsIt() {
        val countDown = CountDownView(context, null)
        var finished = 0
        countDown.setCountDownFinishedListener { finished++ }
        // Three seconds are counted one per second, so after 2 s the text shows 1.
        countDown.startCountDown(3, false)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(countDown.isCountingDown)
        assertEquals("1", countDown.text.toString())
        // Five more seconds end it with one finish call, and it no longer counts down.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(1, finished)
        assertFalse(countDown.isCountingDown)
        countDown.startCountDown(3, false)
        // Cancelled at once, so 5 s later the finish count is still 1.
        countDown.cancelCountDown()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(1, finished)
    }

    @Test
    fun zoomChipsAndWheelAndSeekBarReportUserChanges() {
        val zoom = ZoomRatioView(context, null)
        val reported = mutableListOf<String>()
        zoom.setZoomViewCallback(object : ZoomRatioView.ZoomViewCallback {
            override fun onZoomViewExpanded(expanded: Boolean) {
                reported += "expanded $expanded"
            }

            override fun onZoomRatioChanged(ratio: Float) {
                reported += "%.1f".format(ratio)
            }
        })
        // Sets the current ratio to 1 within a range from 0.6 to 8.
        zoom.setZoomRange(1f, ZoomRange(0.6f, 8f))
        // Laid out at 1000×400 so that the chip list has view holders to click.
        layOut(zoom, 1000, 400)
        // Chips: 0.6, 1, 2, 5.
        zoom.findViewById<RecyclerView>(R.id.zoom_ratio_chips).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Dragging the wheel to its end expands the view, reports 8.0 and collapses it again, in
        // the order the expected list gives.
        dragToEnd(zoom.findViewById(R.id.zoom_wheel))
        assertEquals(listOf("2.0", "expanded true", "8.0", "expanded false"), reported)

        val bar = IndicatorSeekBar(context, null)
        val seeks = mutableListOf<String>()
        bar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekEvent: SeekEvent) {
                seeks += "${seekEvent.progress} ${seekEvent.fromUser}"
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        // Progress set in code is reported with fromUser false, while the drag reports 100 with
        // fromUser true.
        bar.progress = 30
        dragToEnd(bar)
        assertEquals(listOf("30 false", "100 true"), seeks)
    }
}
