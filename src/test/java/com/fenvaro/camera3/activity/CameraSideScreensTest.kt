/*
 * Tests the settings screen, where each row is found by a tag equal to its preference key, and the
 * blank idle screen. Settings changes land in the shared CameraSettingsStore and reach its
 * registered listener.
 */
package com.fenvaro.camera3.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.res2.CameraSettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CameraSideScreensTest {
    private val store = CameraSettingsStore.getInstance(ApplicationProvider.getApplicationContext())

    /**
     * Builds a new settings activity on each call and gives its window's decor view, to be
     * searched for rows by tag.
     */
    private fun settings() = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get().window.decorView

    @Test
    fun aSwitchIsStoredAndReachesTheCameraListenerWithItsKey() {
        val heard = mutableListOf<String>()
        store.registerListener(object : CameraSettingsStore.OnDataStoreChangeListener {
            override fun onDataStoreChange(key: String) { heard += key }
        })
        // Loading and settling first keeps the listener's list to what the switch click causes.
        store.load()
        settle(15)
        settings().findViewWithTag<SwitchCompat>("pref_spirit_level").performClick()
        settle(15)
        assertTrue(store.getBoolean("pref_spirit_level", false))
        assertEquals(listOf("pref_spirit_level"), heard)
    }

    @Test
    fun aListSettingOffersItsChoicesAndStoresThePickedOne() {
        val row = settings().findViewWithTag<TextView>("pref_grid_mode")
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Settling lets the dialog's list lay out, since the RecyclerView has no view holders
        // before layout.
        settle(15)
        val options = findList(dialog.window!!.decorView)!!
        // Position 1 is the choice whose stored value is grid_3x3; clicking it stores it, closes
        // the dialog and updates the row's text.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("grid_3x3", store.getString("pref_grid_mode", null))
        assertFalse(dialog.isShowing)
        assertTrue(row.text.endsWith("3 × 3"))
    }

    /**
     * Depth-first search that returns the first RecyclerView found under the view, or null when
     * there is none.
     */
    private fun findList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    @Test
    fun theIdleScreenFinishesOnTouch() {
        val blank = Robolectric.buildActivity(BlankActivity::class.java).setup().get()
        val now = SystemClock.uptimeMillis()
        blank.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // A touch down alone leaves the screen open; it finishes on the lift.
        assertFalse(blank.isFinishing)
        blank.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(blank.isFinishing)
    }
}
