/*
 * Runs both home screens against four seeded items and checks their tabs, paging, opening a
 * detail, reloading after a delete, search, and multi-select delete. page() moves the ViewPager2
 * to a tab and waits until that tab's grid shows a given number of cells. checkHome chains these
 * steps for either activity. The companion's insert and waitFor are shared with the album and
 * detail tests.
 */
package com.fenvaro.photos.gallery.home

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.providers.media.MediaProvider
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryData
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Media in two folders of the MediaStore stand-in: DCIM/Camera (a.jpg, b.jpg, c.mp4) and Pictures/Screenshots (shot.jpg). */
@RunWith(RobolectricTestRunner::class)
class GalleryHomeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun insertMedia() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        insert(app, "a.jpg", "DCIM/Camera/")
        insert(app, "b.jpg", "DCIM/Camera/")
        insert(app, "c.mp4", "DCIM/Camera/")
        insert(app, "shot.jpg", "Pictures/Screenshots/")
    }

    /** The page's cells once it shows count of them. */
    private fun page(activity: Activity, index: Int, count: Int): RecyclerView {
        // Each pager page is itself a RecyclerView grid, so reaching a cell takes two levels of
        // lookup.
        val pager = pager(activity)
        pager.setCurrentItem(index, false)
        // First wait for the pager's own page to be bound.
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) != null }
        val list = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView as RecyclerView
        // Waiting for cell count - 1 to be bound means the whole grid is laid out. count must be
        // at least 1; with 0 this waits for position -1 and times out.
        waitFor { list.adapter!!.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null }
        return list
    }

    private fun pager(activity: Activity) =
        (activity.findViewById<ViewGroup>(R.id.fragment_container) ?: activity.findViewById(R.id.home_fragment_container)).getChildAt(0) as ViewPager2

    /**
     * The position must already be bound, or the !! throws.
     */
    private fun cell(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun checkHome(activity: Activity, images: Int, tabs: List<String>) {
        val tabLayout = activity.findViewById<TabLayout>(R.id.home_tab)
        // Both homes show two tabs, photos first and videos second.
        waitFor { tabLayout.tabCount == 2 }
        assertEquals(tabs, (0..1).map { (tabLayout.getTabAt(it)!!.customView as TextView).text.toString() })
        // In both homes the videos tab holds only c.mp4.
        page(activity, 1, 1)
        // The camera home shows 2 images (a, b) and the file-manager home shows 3 (a, b and
        // shot.jpg).
        val photos = page(activity, 0, images)
        // Clicking the second cell stores the full list and position 1 in GalleryData before
        // starting LibMediaDetailActivity.
        cell(photos, 1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LibMediaDetailActivity::class.java.name, started.component!!.className)
        assertEquals(images, GalleryData.mediaList.value!!.size)
        assertEquals(1, GalleryData.position.value)
        // The detail screen deleted the item shown; its result reloads the list (laid out once this screen is back).
        app.contentResolver.delete(GalleryData.mediaList.value!![1].uri, null, null)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        // After the RESULT_OK, the grid reloads with one cell fewer.
        waitFor { photos.adapter!!.itemCount == images - 1 }
    }

    @Test
    fun cameraHomeListsTheCameraAlbumInTwoTabsAndOpensTheDetail() {
        ActivityScenario.launch(LibCameraHomeActivity::class.java).use { scenario ->
            scenario.onActivity { checkHome(it, 2, listOf("Photos", "Videos")) }
        }
    }

    @Test
    fun fileManagerHomeListsAllMediaAndScrollsBackToTheReturnedItem() {
        ActivityScenario.launch(LibFileManagerHomeActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                checkHome(activity, 3, listOf("Images", "Videos"))
                val video = DetailViewModel.queryMedia(app, null).first { it.isVideo }
                // The video comes back under the "key-result-shared" extra. Re-entering with it
                // moves the pager to the videos tab, 1.
                activity.onActivityReenter(Activity.RESULT_OK, Intent().putExtra("key-result-shared", video))
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(1, pager(activity).currentItem)
            }
        }
    }

    @Test
    fun searchFindsByPartOfTheName() {
        ActivityScenario.launch(LibCameraHomeActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<Toolbar>(R.id.home_toolbar).menu.performIdentifierAction(R.id.menu_search, 0)
                waitFor { activity.findViewById<EditText>(R.id.search_input) != null }
                // Matching ignores case and searches beyond the camera album: "HOT" finds only
                // shot.jpg.
                activity.findViewById<EditText>(R.id.search_input).setText("HOT")
                val results = activity.findViewById<RecyclerView>(R.id.search_results)
                waitFor { results.adapter!!.itemCount == 1 }
                cell(results, 0).performClick()
                // Opening a search result puts just that one item into GalleryData.
                assertEquals("shot.jpg", GalleryData.mediaList.value!!.single().path!!.substringAfterLast('/'))
                activity.onBackPressed()
                shadowOf(Looper.getMainLooper()).idle()
                // Back closes the search, and its input view is removed.
                assertEquals(null, activity.findViewById<EditText>(R.id.search_input))
            }
        }
    }

    @Test
    fun selectAllThenDeleteEmptiesTheList() {
        ActivityScenario.launch(LibCameraHomeActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val photos = page(activity, 0, 2)
                // A long click enters selection mode, showing the select bar and hiding the
                // toolbar.
                cell(photos, 0).performLongClick()
                val selectBar = activity.findViewById<View>(R.id.select_top_bar)
                assertEquals(View.VISIBLE, selectBar.visibility)
                assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.home_toolbar).visibility)
                activity.findViewById<View>(R.id.select_all).performClick()
                // Select all turns its own label into the reverse action.
                assertEquals("Unselect all", activity.findViewById<TextView>(R.id.select_all).text.toString())
                activity.findViewById<View>(R.id.select_delete).performClick()
                waitFor { photos.adapter!!.itemCount == 0 }
                assertEquals(View.GONE, selectBar.visibility)
                // Only shot.jpg remains among the images, because it lies outside the camera album
                // that was cleared.
                assertEquals(1, DetailViewModel.queryMedia(app, null).count { !it.isVideo })
            }
        }
    }

    companion object {
        /**
         * The table is chosen by file extension. Every file gets the same 8×8 JPEG bytes, .mp4
         * included.
         */
        fun insert(app: Application, name: String, folder: String) {
            val video = name.endsWith(".mp4")
            val values = ContentValues().apply {
                put(MediaColumns.DISPLAY_NAME, name)
                put(MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
                put(MediaColumns.RELATIVE_PATH, folder)
            }
            val table = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            app.contentResolver.openOutputStream(app.contentResolver.insert(table, values)!!)!!.use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }

        // Loading runs on its own thread: real time passes along with the clock.
        fun waitFor(condition: () -> Boolean) {
            // Fails after 30 seconds of wall time.
            val deadline = System.currentTimeMillis() + 30_000
            do {
                if (System.currentTimeMillis() > deadline) fail("timed out")
                // Each round advances the Robolectric clock 10 ms and runs due tasks, then sleeps
                // 10 ms of real time. The condition is checked only after a round, so at least one
                // round always runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            } while (!condition())
        }
    }
}
