/*
 * Runs DocumentCorrectActivity under Robolectric with MediaProvider as the MediaStore and checks
 * what its correction dialog writes. start() puts a synthetic RGBA frame in DataHolder and
 * launches the activity with the frame's size, a save path and a GPS fix in the intent. It then
 * returns the activity and the dialog found by the tag "ImageCorrectFragment". Tests press Done or
 * Cancel, or first drag the crop's corner or edge in view coordinates. Then saved() polls
 * MediaStore so a test can read the written JPEG's EXIF position or its top-left pixel.
 */
package com.fenvaro.camera3.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.providers.media.MediaProvider
import com.fenvaro.camera3.data.DataHolder
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.ui.ImageCorrectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentCorrectActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The photos MediaStore holds, the newest last. */
    private fun photos(): List<Uri> = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf("_id"), null, null, "_id")!!.use { c ->
        List(c.count) { c.moveToPosition(it); ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)) }
    }

    /** The photo Done saves, once the save has landed. */
    private fun saved(): Uri {
        // Polls up to 100 times with 20 ms sleeps, about 2 s in all, because the save can land
        // after the click returns; once a photo shows, the remaining rounds do nothing.
        repeat(100) { if (photos().isEmpty()) Thread.sleep(20) }
        // single() throws unless exactly one photo exists, so each test expects Done to have
        // written one file and nothing else to be in the store.
        return photos().single()
    }

    /** A W × H frame, black in its top-left quarter and white elsewhere. */
    private fun start(withFrame: Boolean): Pair<DocumentCorrectActivity, DialogFragment?> {
        // Registers MediaProvider under the MediaStore authority so the activity's save and
        // photos() use the same store.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // Byte index it is channel it % 4 of pixel it / 4. Alpha (it % 4 == 3) is always -1, that
        // is 0xFF, and a colour byte is 0 only when x < 100 and y < 80. Example: it = 8020 is
        // pixel 2005, so x = 5 and y = 10, and its RGB bytes are 0.
        if (withFrame) DataHolder.getInstance().put(DocumentCorrectActivity.keyRgbaByteArray, ByteArray(W * H * 4) {
            val x = it / 4 % W
            val y = it / 4 / W
            (if (it % 4 == 3 || x >= W / 2 || y >= H / 2) -1 else 0).toByte()
        })
        // The extras give the frame's size, so the flat array can be read as W × H RGBA. They also
        // carry the location 48.5, 2.25, which the confirm test finds again in the saved EXIF.
        val intent = Intent(context, DocumentCorrectActivity::class.java)
            .putExtra(DocumentCorrectActivity.keyRgbaByteWidth, W)
            .putExtra(DocumentCorrectActivity.keyRgbaByteHeight, H)
            .putExtra(DocumentCorrectActivity.keySavePath, "Camera")
            .putExtra(DocumentCorrectActivity.keyLocation, Location("gps").apply { latitude = 48.5; longitude = 2.25 })
        lateinit var activity: DocumentCorrectActivity
        ActivityScenario.launch<DocumentCorrectActivity>(intent).onActivity { activity = it }
        // Idling the main looper lets the transaction that adds the dialog run before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast is to a nullable type, so a start that shows no dialog returns null instead of
        // throwing.
        return activity to activity.supportFragmentManager.findFragmentByTag("ImageCorrectFragment") as DialogFragment?
    }

    private fun click(fragment: DialogFragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        // Idling after the click runs whatever the click posted to the main looper before the test
        // checks its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmSavesTheCorrectedFrameWithItsLocationAndEnds() {
        val (activity, fragment) = start(true)
        click(fragment!!, R.id.image_correct_confirm)

        // The latitude is compared within 1e-4 because EXIF stores GPS coordinates as rationals
        // for degrees, minutes and seconds.
        val exif = context.contentResolver.openInputStream(saved())!!.use { ExifInterface(it) }
        assertEquals(48.5, exif.latLong!![0], 1e-4)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun draggedCornerChangesTheResult() {
        val (_, fragment) = start(true)
        val view = fragment!!.requireView().findViewById<ImageCorrectView>(R.id.image_correct_view)!!
        val width = view.width - view.paddingLeft - view.paddingRight
        val height = view.height - view.paddingTop - view.paddingBottom
        // Maps frame coordinates to view coordinates as a centred fit-inside scale would: scale is
        // the smaller ratio and the leftover space is split evenly. Example: with 400 × 400
        // content, scale = min(2.0, 2.5) = 2, the image is 400 × 320 and top = paddingTop + 40.
        val scale = minOf(width.toFloat() / W, height.toFloat() / H)
        val left = view.paddingLeft + (width - W * scale) / 2
        val top = view.paddingTop + (height - H * scale) / 2
        // The top-left corner goes into the white part, right of the black quarter.
        touch(view, MotionEvent.ACTION_DOWN, left, top)
        // The corner lands at frame point (120, 32), where x is past the black quarter's 100, so
        // the crop's top-left is white.
        touch(view, MotionEvent.ACTION_MOVE, left + 0.6f * W * scale, top + 0.2f * H * scale)
        touch(view, MotionEvent.ACTION_UP, left + 0.6f * W * scale, top + 0.2f * H * scale)
        click(fragment, R.id.image_correct_confirm)

        // Pixel (2, 2) lies just inside the saved image's top-left. A white crop corner gives high
        // red and blue there, while the uncropped frame would give black.
        val corner = context.contentResolver.openInputStream(saved())!!.use { BitmapFactory.decodeStream(it) }!!.getPixel(2, 2)
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) > 200)
    }

    @Test
    fun edgeDragsAfterACornerDragThatEndsClamped() {
        val (_, fragment) = start(true)
        val view = fragment!!.requireView().findViewById<ImageCorrectView>(R.id.image_correct_view)!!
        val scale = minOf((view.width - view.paddingLeft - view.paddingRight).toFloat() / W,
            (view.height - view.paddingTop - view.paddingBottom).toFloat() / H)
        val left = view.paddingLeft + (view.width - view.paddingLeft - view.paddingRight - W * scale) / 2
        val top = view.paddingTop + (view.height - view.paddingTop - view.paddingBottom - H * scale) / 2
        // The top-left corner is pushed past the bottom edge, so it stays; then the left edge goes into the white part.
        for ((from, to) in listOf((left to top) to (left + 2 * W * scale to top + 2 * H * scale),
                (left to top + H * scale / 2) to (left + 0.6f * W * scale to top + H * scale / 2))) {
            // Each pair is (from, to) in view coordinates, and each drag is a down, one move and
            // an up at the target.
            touch(view, MotionEvent.ACTION_DOWN, from.first, from.second)
            touch(view, MotionEvent.ACTION_MOVE, to.first, to.second)
            touch(view, MotionEvent.ACTION_UP, to.first, to.second)
        }
        click(fragment, R.id.image_correct_confirm)

        val corner = context.contentResolver.openInputStream(saved())!!.use { BitmapFactory.decodeStream(it) }!!.getPixel(2, 2)
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) > 200)
    }

    /**
     * Down time, event time and meta state are all 0, so the view sees only the action and the
     * position.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun cancelWritesNothingAndEnds() {
        val (activity, fragment) = start(true)
        click(fragment!!, R.id.image_correct_cancel)
        // photos() is read right after the click with no polling, so this checks that nothing was
        // written by the time the looper went idle.
        assertTrue(photos().isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondStartWithoutAFrameShowsNoDialog() {
        // The first start puts a frame in DataHolder and the second puts none, so null here
        // requires that the first start's frame was not left for the second.
        start(true)
        assertNull(start(false).second)
    }

    private companion object {
        /**
         * The frame's size: W / 2 = 100 and H / 2 = 80 bound the black quarter.
         */
        const val W = 200
        const val H = 160
    }
}
