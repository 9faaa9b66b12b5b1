/*
 * Tests editing of the mode menus. EditModeActivity moves a tapped mode between its two lists and
 * returns both as comma-separated id strings. MenuEditHelper parses, joins and defaults such
 * strings.
 */
package com.fenvaro.camera3.menuedit

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.R
import app.res2.CameraMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuEditTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aTappedModeMovesToTheOtherListAndDoneReturnsBothLists() {
        // Modes travel as comma-separated ids, with 0 and 1 in the upper list and 4 in the lower
        // one.
        val intent = Intent(context, EditModeActivity::class.java)
            .putExtra("above_rec_data_list", "0,1").putExtra("floor_rec_data_list", "4")
        val activity = Robolectric.buildActivity(EditModeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val center = activity.findViewById<RecyclerView>(R.id.edit_center_list)
        // Tapping the second upper entry, id 1, moves it to the end of the other list, which gives
        // 0 above and 4,1 below.
        center.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.edit_done).performClick()
        val result = shadowOf(activity)
        // 290 is the result code the activity is expected to set when done is tapped.
        assertEquals(290, result.resultCode)
        assertEquals("0", result.resultIntent.getStringExtra("above_rec_data_list"))
        assertEquals("4,1", result.resultIntent.getStringExtra("floor_rec_data_list"))
    }

    @Test
    fun menusKeepTheirOrderDropUnknownModesAndFallBackToTheDefaults() {
        // 99 and x are dropped and the rest keep their input order, so 9, 0 and 4 map to DOCUMENT,
        // PHOTO and PORTRAIT.
        val modes = MenuEditHelper.getCenterTabModes("9,99,0,x,4", context)
        assertArrayEquals(arrayOf(CameraMode.DOCUMENT, CameraMode.PHOTO, CameraMode.PORTRAIT), modes)
        assertEquals("9,0,4", MenuEditHelper.toMenu(modes.toList()))
        assertEquals("3,12,5", MenuEditHelper.join(MenuEditHelper.split("3,12,5")))
        // An empty string yields the default menu, and its center tabs include PHOTO.
        assertEquals(MenuEditHelper.getDefaultMenu(), MenuEditHelper.toMenu(MenuEditDataHelper.getMenuItems("", context)))
        assertTrue(CameraMode.PHOTO in MenuEditHelper.getCenterTabModes("", context))
    }
}
