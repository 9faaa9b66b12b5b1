/*
 * Drives a ProContrlView through its buttons, ring sliders and icon pickers, then checks the
 * labels it shows and the callbacks it fires. setUp builds a themed view and waits for its layout
 * to inflate. It then gives the view focus capabilities, a callback that records each notification
 * into calls, and finally a preference group. The group() factory builds the ISO, exposure-time,
 * scene-mode and white-balance preferences whose values the callbacks report. Every test asserts
 * on the order of entries in calls.
 */
package com.fenvaro.camera3.widget

import android.os.Looper
import android.view.View
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.res2.IdRes
import com.fenvaro.lib.cameracompat.CameraCapabilities
import com.fenvaro.lib.cameracompat.CameraCapabilities.FocusMode
import com.fenvaro.lib.cameracompat.CameraCapabilities.IsoMode
import com.fenvaro.lib.cameracompat.CameraCapabilities.SceneMode
import com.fenvaro.lib.cameracompat.CameraCapabilities.WhiteBalance
import com.fenvaro.lib.cameracompat.CaptureInfo
import com.fenvaro.lib.cameracompat.preferences.IconListPreference
import com.fenvaro.lib.cameracompat.preferences.ListPreference
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup
import hd.camera.photo.gallery.editor.R
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProContrlViewTest {
    /**
     * Each callback appends a "kind value" string, so a test can compare both which notifications
     * arrived and their exact order.
     */
    private val calls = mutableListOf<String>()
    /**
     * Two icons, one for each entry of the two-entry icon preferences below.
     */
    private val icons = intArrayOf(android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery)
    private lateinit var view: ProContrlView

    private fun newView() = ProContrlView(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))
    /**
     * Inflation finishes asynchronously, so this polls up to 500 times, sleeping 10 ms and
     * draining the main looper each round. It waits about five seconds at most and then returns
     * without failing even if the view never reports inflated.
     */
    private fun inflate(view: ProContrlView) = repeat(500) { if (!view.inflated) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
    /**
     * For exposure, the first array holds the labels and the second the values the callback
     * reports. Ring position 1 shows "1/50" and reports 20000000. group("20000000") therefore
     * starts the ring at index 1.
     */
    private fun group(exposureTime: String = "0") = PreferenceGroup("pref_camera_manual_key").apply {
        addChild(ListPreference("pref_camera_iso_key", arrayOf("100", "400"), arrayOf("ISO100", "ISO400"), "AUTO"))
        addChild(ListPreference("pref_camera_exposure_time_key", arrayOf("1/100", "1/50"), arrayOf("10000000", "20000000"), exposureTime))
        addChild(IconListPreference("pref_camera_scene_mode_key", arrayOf("AUTO", "NIGHT"), arrayOf("AUTO", "NIGHT"), "AUTO", icons))
        addChild(IconListPreference("pref_camera_white_balance_key", arrayOf("AUTO", "CLOUDY_DAYLIGHT"), arrayOf("AUTO", "CLOUDY_DAYLIGHT"), "AUTO", icons))
    }

    @Before
    fun setUp() {
        view = newView()
        inflate(view)
        // Focus range 1f to 10f. The focus test's 5.5 is the midpoint of this range.
        view.setCameraCapabilities(CameraCapabilities(EnumSet.of(FocusMode.MANUAL, FocusMode.CONTINUOUS_PICTURE), 1f, 10f))
        view.setOnProControlCallback(object : ProContrlView.ProControlCallback {
            // Zoom notifications are not recorded; only the five setting callbacks write to calls.
            override fun onZoomRatioViewChanged(isClickCurrent: Boolean) {}
            override fun onFocusChanged(mode: FocusMode, value: Float) { calls += "focus $mode $value" }
            override fun onSceneModeChanged(sceneMode: SceneMode) { calls += "scene $sceneMode" }
            override fun onWhiteBalanceChanged(whiteBalance: WhiteBalance) { calls += "wb $whiteBalance" }
            override fun onIsoValueChanged(isoMode: IsoMode) { calls += "iso $isoMode" }
            override fun onExposureTimeChanged(exposureTime: Long) { calls += "exposure $exposureTime" }
        })
        // Here the group is set after inflation. aGroupShowsItsControlsWhenEverItIsSet covers
        // setting it before.
        view.setPreferenceGroup(group())
    }

    private fun chooseIcon(modeButton: View, position: Int) {
        modeButton.performClick()
        // The picker adds one row per entry to iconContainer, so position 1 picks the second
        // entry: NIGHT or CLOUDY_DAYLIGHT.
        view.iconContainer.getChildAt(position).findViewById<View>(IdRes.icon).performClick()
    }

    @Test
    fun exposureTimeAndIsoReachTheCallback() {
        view.exposureTimeButton.performClick()
        assertEquals(View.VISIBLE, view.exposureTimeView.visibility)
        // Ring value 1f selects the second exposure entry, giving label "1/50" and value 20000000.
        view.exposureTimeView.onValueChange(view.exposureTimeView.ringSlider, 1f, true)
        assertEquals("1/50", view.exposureTimeButton.text.toString())
        // The auto button reports exposure 0 and puts the label back to AUTO.
        view.exposureTimeView.findViewById<View>(IdRes.exposureAutoButton).performClick()
        assertEquals("AUTO", view.exposureTimeButton.text.toString())
        view.isoView.onValueChange(view.isoView.ringSlider, 1f, true)
        assertEquals("ISO400", view.isoButton.text.toString())
        // Scene notifications are filtered out, so only the order of the exposure and ISO reports
        // is checked.
        assertEquals(listOf("exposure 20000000", "exposure 0", "iso ISO400"), calls.filter { !it.startsWith("scene") })
    }

    // A group set before the layout is inflated, or after one without an exposure time, shows its
    // controls, with the exposure ring's thumb on the stored time.
    @Test
    fun aGroupShowsItsControlsWhenEverItIsSet() {
        val early = newView()
        early.setPreferenceGroup(group("20000000"))
        inflate(early)
        assertEquals("AUTO", early.sceneModeButton.text.toString())
        // 1f is the index of "20000000" among the exposure values, so the thumb sits on the stored
        // time.
        assertEquals(1f, early.exposureTimeView.ringSlider.value)
        // A group with no exposure-time preference hides that button; setting the full group again
        // shows it.
        view.setPreferenceGroup(PreferenceGroup("pref_camera_manual_key"))
        assertEquals(View.GONE, view.exposureTimeButton.visibility)
        view.setPreferenceGroup(group())
        assertEquals(View.VISIBLE, view.exposureTimeButton.visibility)
    }

    @Test
    fun sceneModeAndManualValuesExcludeEachOther() {
        view.isoView.onValueChange(view.isoView.ringSlider, 1f, true)
        view.exposureTimeView.onValueChange(view.exposureTimeView.ringSlider, 0f, true)
        chooseIcon(view.whiteBalanceButton, 1)
        // The button reads "CLOUDY" even though both arrays of the preference say CLOUDY_DAYLIGHT,
        // so the view makes its own label.
        assertEquals("CLOUDY", view.whiteBalanceButton.text.toString())
        calls.clear()
        chooseIcon(view.sceneModeButton, 1)
        // A non-auto scene first puts ISO, exposure and white balance back to auto, in that order,
        // and only then reports the scene.
        assertEquals(listOf("iso AUTO", "exposure 0", "wb AUTO", "scene NIGHT"), calls)
        calls.clear()
        view.isoView.onValueChange(view.isoView.ringSlider, 0f, true)
        // The reverse also holds: a manual ISO resets the scene to AUTO before the ISO is
        // reported.
        assertEquals(listOf("scene AUTO", "iso ISO100"), calls)
    }

    @Test
    fun focusRingReportsManualThenContinuous() {
        // The zoom-ratio button is what opens the ring control used for focus.
        view.zoomRatioButton.performClick()
        assertEquals(View.VISIBLE, view.ringControl.rootView.visibility)
        view.ringControl.onValueChange(view.ringControl.ringSlider, 50f, true)
        view.ringControl.autoButton.performClick()
        // Ring value 50f reports MANUAL at 5.5, and the auto button reports CONTINUOUS_PICTURE
        // with -1.0 as its value.
        assertEquals(listOf("focus MANUAL 5.5", "focus CONTINUOUS_PICTURE -1.0"), calls)
    }

    @Test
    fun captureInfoUpdatesTheAutoLabels() {
        // Both controls are on auto, so capture results set their labels. 2_000_000_000 shows as
        // "2s", which means the exposure value is read in nanoseconds; 20000000 likewise matches
        // "1/50".
        val values = CaptureInfo.Values().put(CaptureInfo.ISO, 320).put(CaptureInfo.EXPOSURE_TIME, 2_000_000_000L)
        view.onCaptureInfo(CaptureInfo.ISO, values)
        view.onCaptureInfo(CaptureInfo.EXPOSURE_TIME, values)
        // The labels are read only after the main looper has run the queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("320", view.isoButton.text.toString())
        assertEquals("2s", view.exposureTimeButton.text.toString())
    }
}
