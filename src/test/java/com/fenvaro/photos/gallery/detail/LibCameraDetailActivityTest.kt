/*
 * Tests LibCameraDetailActivity and GalleryDetailActivity against a provider seeded with four
 * DCIM/Camera items. insertAlbum clears GalleryData's list and position, then inserts a, b and c
 * as images and d.mp4 as a video, with falling modified dates. uris keeps their URIs in insertion
 * order, which the tests treat as the order of the pages. The launcher test follows
 * GalleryLauncher's started intent into the activity, pages through all four items, and reloads
 * after a MemoryUpdatedEvent. The other tests cover a URI in no album and an edit result handed
 * back to the gallery detail screen.
 */
package com.fenvaro.photos.gallery.detail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.providers.media.MediaProvider
import com.fenvaro.photos.gallery.base.ui.widget.Media3VideoView
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity
import com.fenvaro.photos.gallery.home.GalleryHomeTest.Companion.waitFor
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryData
import event.MemoryUpdatedEvent
import gallery.GalleryLauncher
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class LibCameraDetailActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Path of the public DCIM/Camera directory, passed to the launcher as the album to page
     * through.
     */
    private val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera"
    private val uris = ArrayList<Uri>()

    @Before
    fun insertAlbum() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        GalleryData.mediaList.value = null
        GalleryData.position.value = null
        // Newest first, a (400) down to d (100), is also the insertion order, so uris[i] is the
        // item expected on page i.
        listOf("a.jpg" to 400L, "b.jpg" to 300L, "c.jpg" to 200L, "d.mp4" to 100L).forEach { (name, date) -> insert(name, date) }
    }

    private fun insert(name: String, date: Long) {
        val video = name.endsWith(".mp4")
        val values = ContentValues().apply {
            put(MediaColumns.DISPLAY_NAME, name)
            put(MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
            put(MediaColumns.RELATIVE_PATH, "DCIM/Camera/")
            // DATE_MODIFIED is set explicitly, so the order does not depend on when each insert
            // happened.
            put(MediaColumns.DATE_MODIFIED, date)
        }
        val table = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // insert returns null on failure, and the !! fails the test at that point.
        val uri = app.contentResolver.insert(table, values)!!
        app.contentResolver.openOutputStream(uri)!!.use {
            // Images get an 8×8 JPEG, and the video row gets the WAV bytes.
            if (video) it.write(silence()) else Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        uris += uri
    }

    // Robolectric has no video decoder: a one-minute silent WAV stream plays as the clip.
    private fun silence(): ByteArray {
        // 8000 samples per second × 2 bytes per 16-bit mono sample × 60 seconds = 960000 data
        // bytes.
        val size = 8000 * 2 * 60
        // This builds a 44-byte little-endian RIFF header: the chunk size (36 + data), a 16-byte
        // fmt chunk with PCM format 1, one channel, 8000 Hz, 16000 bytes per second, block align 2
        // and 16 bits, then the data chunk size. allocate zero-fills the buffer, so every sample
        // is silence.
        return ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(size).array()
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. The result is null until that page is
     * bound.
     */
    private fun page(pager: ViewPager2, position: Int) =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun launcherOpensTheCaptureAndPagesThroughItsAlbum() {
        // Opens uris[1] (b.jpg) within its album. The launcher is expected to start an activity,
        // which is read back from the shadow application.
        GalleryLauncher.open(app, uris[1], album, false)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LibCameraDetailActivity::class.java.name, started.component!!.className)
        ActivityScenario.launch<LibCameraDetailActivity>(started).use { scenario ->
            lateinit var activity: LibCameraDetailActivity
            scenario.onActivity { activity = it }
            // Wait until the fragment has loaded its first item.
            waitFor { activity.currentFragment.currentMediaItem() != null }
            val pager = activity.findViewById<ViewPager2>(R.id.detail_pager)
            // Opening on b lands on page 1, its place in the newest-first order.
            assertEquals(1, pager.currentItem)
            // An image page is an ImageView; wait until its decoded drawable is set.
            waitFor { (page(pager, 1) as? ImageView)?.drawable != null }
            for (position in 0..3) {
                // Passing false skips smooth scrolling, so the requested page can bind right away.
                pager.setCurrentItem(position, false)
                waitFor { page(pager, position) != null }
                assertEquals(uris[position], activity.currentFragment.currentMediaItem()!!.uri)
            }
            val video = page(pager, 3) as Media3VideoView
            // Robolectric's audio output takes the whole clip at once, so playing is too brief to
            // catch; the page's player has loaded the clip once it knows its length.
            waitFor { video.duration == 60_000L }

            // e.jpg, dated 500, becomes the newest item. The event asks the screen to reload, and
            // the shared list grows to five.
            insert("e.jpg", 500L)
            EventBus.getDefault().post(MemoryUpdatedEvent())
            waitFor { GalleryData.mediaList.value!!.size == 5 }
        }
    }

    @Test
    fun uriInNoAlbumShowsNothingToPage() {
        // ID 999 matches none of the four inserted rows, and the album is null.
        GalleryLauncher.open(app, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999"), null, true)
        ActivityScenario.launch<LibCameraDetailActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            lateinit var activity: LibCameraDetailActivity
            scenario.onActivity { activity = it }
            waitFor { activity.findViewById<ViewPager2>(R.id.detail_pager) != null }
            // The pager exists but has no pages, and there is no current item.
            assertEquals(0, activity.findViewById<ViewPager2>(R.id.detail_pager).adapter!!.itemCount)
            assertNull(activity.currentFragment.currentMediaItem())
        }
    }

    @Test
    fun galleryDetailShowsAnEditResultAndStoresTheShownItem() {
        ActivityScenario.launch(GalleryDetailActivity::class.java).use { scenario ->
            lateinit var activity: GalleryDetailActivity
            scenario.onActivity { activity = it }
            val request = Intent(Intent.ACTION_EDIT)
            // Request code 7 is passed through as is. The shadow then delivers RESULT_OK with
            // uris[2] (c.jpg) as its data, as an editor's result would.
            activity.startActivityForResult(request, 7)
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uris[2]))
            waitFor { activity.currentFragment.currentMediaItem()?.uri == uris[2] }
            // The URI of the shown item is also stored as a string through SettingsHelper.
            assertEquals(uris[2].toString(), SettingsHelper.getInstance(app).getDetailString())
        }
    }
}
