/*
 * Seeds the media provider with three DCIM/Camera items and one screenshot, launches
 * LibCameraAlbumActivity, and checks that its list shows one row per folder with that folder's
 * item count. It reuses the insert and waitFor helpers from GalleryHomeTest's companion.
 */
package com.fenvaro.photos.gallery.album

import android.app.Application
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.providers.media.MediaProvider
import com.fenvaro.photos.gallery.home.GalleryHomeTest.Companion.insert
import com.fenvaro.photos.gallery.home.GalleryHomeTest.Companion.waitFor
import com.fenvaro.photos.gallery.simple.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibCameraAlbumActivityTest {
    @Test
    fun listsTheAlbumsWithTheirCounts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // MediaProvider is registered under the MediaStore authority, so the inserts and the
        // activity's queries go through the same provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // c.mp4 goes into the video table, yet the Camera row counts it together with the two
        // images, giving 3.
        listOf("a.jpg", "b.jpg", "c.mp4").forEach { insert(app, it, "DCIM/Camera/") }
        insert(app, "shot.jpg", "Pictures/Screenshots/")
        ActivityScenario.launch(LibCameraAlbumActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val list = activity.findViewById<FrameLayout>(R.id.album_container).getChildAt(0) as RecyclerView
                // Albums load asynchronously, so the test waits until both rows exist and the
                // second one is bound.
                waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
                val captions = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.media_caption).text.toString() }
                // Sorted, so the check does not depend on the order of the albums.
                assertEquals(listOf("Camera (3)", "Screenshots (1)"), captions.sorted())
            }
        }
    }
}
