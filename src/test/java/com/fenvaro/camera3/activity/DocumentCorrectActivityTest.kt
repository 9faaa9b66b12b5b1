package com.fenvaro.camera3.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fenvaro.camera3.data.DataHolder
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.ui.ImageCorrectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentCorrectActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val saved = File(context.cacheDir, "document.jpg").apply { delete() }

    /** A W × H frame, black in its top-left quarter and white elsewhere. */
    private fun start(withFrame: Boolean): Pair<DocumentCorrectActivity, DialogFragment?> {
        if (withFrame) DataHolder.getInstance().put(DocumentCorrectActivity.keyRgbaByteArray, ByteArray(W * H * 4) {
            val x = it / 4 % W
            val y = it / 4 / W
            (if (it % 4 == 3 || x >= W / 2 || y >= H / 2) -1 else 0).toByte()
        })
        val intent = Intent(context, DocumentCorrectActivity::class.java)
            .putExtra(DocumentCorrectActivity.keyRgbaByteWidth, W)
            .putExtra(DocumentCorrectActivity.keyRgbaByteHeight, H)
            .putExtra(DocumentCorrectActivity.keySavePath, saved.path)
            .putExtra(DocumentCorrectActivity.keyLocation, Location("gps").apply { latitude = 48.5; longitude = 2.25 })
        lateinit var activity: DocumentCorrectActivity
        ActivityScenario.launch<DocumentCorrectActivity>(intent).onActivity { activity = it }
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentByTag("ImageCorrectFragment") as DialogFragment?
    }

    private fun click(fragment: DialogFragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmWritesTheCorrectedFrameWithItsLocationAndEnds() {
        val (activity, fragment) = start(true)
        click(fragment!!, R.id.image_correct_confirm)

        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        saved.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        assertEquals(W.toFloat(), options.outWidth.toFloat(), 1f)
        assertEquals(H.toFloat(), options.outHeight.toFloat(), 1f)
        assertEquals(48.5, ExifInterface(saved.path).latLong!![0], 1e-4)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun draggedCornerChangesTheResult() {
        val (_, fragment) = start(true)
        val view = fragment!!.requireView().findViewById<ImageCorrectView>(R.id.image_correct_view)!!
        val width = view.width - view.paddingLeft - view.paddingRight
        val height = view.height - view.paddingTop - view.paddingBottom
        val scale = minOf(width.toFloat() / W, height.toFloat() / H)
        val left = view.paddingLeft + (width - W * scale) / 2
        val top = view.paddingTop + (height - H * scale) / 2
        // The top-left corner goes into the white part, right of the black quarter.
        touch(view, MotionEvent.ACTION_DOWN, left, top)
        touch(view, MotionEvent.ACTION_MOVE, left + 0.6f * W * scale, top + 0.2f * H * scale)
        touch(view, MotionEvent.ACTION_UP, left + 0.6f * W * scale, top + 0.2f * H * scale)
        click(fragment, R.id.image_correct_confirm)

        val corner = saved.inputStream().use { BitmapFactory.decodeStream(it) }!!.getPixel(2, 2)
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) > 200)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun cancelWritesNothingAndEnds() {
        val (activity, fragment) = start(true)
        click(fragment!!, R.id.image_correct_cancel)
        assertFalse(saved.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondStartWithoutAFrameShowsNoDialog() {
        start(true)
        assertNull(start(false).second)
    }

    private companion object {
        const val W = 200
        const val H = 160
    }
}
