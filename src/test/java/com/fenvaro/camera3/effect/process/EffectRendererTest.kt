/*
 * Runs EffectRenderer on small PNG frames drawn in code and reads colours back from its output.
 * The checks cover rotation, mirroring, a LUT filter, a blended watermark and darkened corners.
 * The listener turns either RGBA bytes or JPEG bytes into the shared result bitmap and opens the
 * latch. rgba() calls process on the test thread and reads result at once, while the rotation case
 * goes through execute and waits on the latch.
 */
package com.fenvaro.camera3.effect.process

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import app.fx.CategoryFxFragment
import fx.FxItemFactory
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics make Canvas drawing and Bitmap.getPixel work on real pixels, so the colour
 * checks see what was drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EffectRendererTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private var result: Bitmap? = null
    /**
     * Counted down once, so only the first result opens it, and that is what the execute path in
     * the rotation test waits for.
     */
    private val done = CountDownLatch(1)
    private val renderer = EffectRenderer(context, object : EffectRenderer.ResultListener {
        override fun onRgbaResult(rgba: ByteArray, width: Int, height: Int) {
            // RGBA bytes are copied into an ARGB_8888 bitmap of the reported size, so the array
            // must hold width × height × 4 bytes.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .apply { copyPixelsFromBuffer(ByteBuffer.wrap(rgba)) }
            done.countDown()
        }
        override fun onJpegResult(jpeg: ByteArray, width: Int, height: Int) {
            result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            done.countDown()
        }
    })

    private fun frame(w: Int, h: Int, draw: Canvas.() -> Unit): ByteArray {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { Canvas(this).draw() }
        // PNG at quality 100 is lossless, so the renderer receives the exact colours drawn.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun effect(type: EffectFilter.Type, setUp: EffectFilter.() -> Unit = {}) =
        EffectFilter(type, context).apply(setUp)

    private fun rgba(data: ByteArray, vararg effects: EffectFilter): Bitmap {
        renderer.process(data, effects.toList(), EffectRenderer.Format.RGBA)
        // Relies on process calling the listener before it returns in RGBA format, since result is
        // read straight away.
        return result!!
    }

    /**
     * The loose thresholds let JPEG and filter rounding pass, so near-red and near-white pixels
     * still qualify.
     */
    private fun isRed(c: Int) = Color.red(c) > 200 && Color.green(c) < 80
    private fun isWhite(c: Int) = Color.red(c) > 200 && Color.green(c) > 200

    @Test
    fun rotationThenMirrorPutsTheColoursWhereTheyBelong() {
        // The frame is 40×20 and white, with its left half, 20×20, painted red.
        val redLeft = frame(40, 20) { drawColor(Color.WHITE); drawRect(0f, 0f, 20f, 20f, Paint().apply { color = Color.RED }) }
        // Through the renderer's thread, as a capture goes: 90 degrees clockwise turns left to top.
        renderer.execute {
            renderer.process(redLeft, listOf(effect(EffectFilter.Type.ROTATION) { setRotation(90) },
                effect(EffectFilter.Type.MIRROR) { setMirror(true) }), EffectRenderer.Format.JPEG)
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val turned = result!!
        // A 90 degree turn swaps width and height, so 40×20 becomes 20×40 with the red half on
        // top. The mirror then flips left and right, which leaves x = 10, the middle column, red
        // at y = 5 and white at y = 35.
        assertEquals(20, turned.width)
        assertEquals(40, turned.height)
        assertTrue(isRed(turned.getPixel(10, 5)) && isWhite(turned.getPixel(10, 35)))
        // The mirror alone swaps left and right.
        val mirrored = rgba(redLeft, effect(EffectFilter.Type.MIRROR) { setMirror(true) })
        // Without rotation, red moves to the right half, so x = 35 is red and x = 5 is white.
        assertTrue(isWhite(mirrored.getPixel(5, 10)) && isRed(mirrored.getPixel(35, 10)))
    }

    @Test
    fun lutFilterOfThePanelChangesPixelsAndStrengthZeroLeavesThem() {
        // Takes the second sub-item of the second category from the factory, which the test needs
        // to be a LUT item.
        val item = FxItemFactory.createItems(context)[1].subItems[1] as CategoryFxFragment.SubFxItem
        val lut = effect(item.effectType) { loadLut(context.resources, item.lutResource, true) }
        assertEquals(EffectFilter.FilterType.LUT, lut.filterType)
        val grey = frame(8, 8) { drawColor(Color.rgb(128, 128, 128)) }
        // Mid-grey 128 must change under the LUT, yet at strength 0 the output pixel equals the
        // input exactly.
        assertNotEquals(Color.rgb(128, 128, 128), rgba(grey, lut).getPixel(4, 4))
        lut.setStrength(0f)
        assertEquals(Color.rgb(128, 128, 128), rgba(grey, lut).getPixel(4, 4))
    }

    @Test
    fun watermarkBlendLandsInTheBottomLeftCorner() {
        val stamp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val out = rgba(frame(100, 100) { drawColor(Color.WHITE) },
            effect(EffectFilter.Type.BLEND) { setBlendBitmap(stamp, false) })
        // The 10×10 stamp covers columns 0–9 and rows 90–99 of the 100×100 frame, so (7, 93) is
        // blue while the top-right and bottom-right corners stay white.
        assertEquals(Color.BLUE, out.getPixel(7, 93))
        assertEquals(Color.WHITE, out.getPixel(93, 7))
        assertEquals(Color.WHITE, out.getPixel(93, 93))
    }

    @Test
    fun darkCornerDarkensTheCornersAndNotTheCentre() {
        val out = rgba(frame(100, 100) { drawColor(Color.rgb(128, 128, 128)) }, effect(EffectFilter.Type.DARK_CORNER))
        // The centre keeps exact grey 128, while pixels one step in from two opposite corners fall
        // below 100 red.
        assertEquals(Color.rgb(128, 128, 128), out.getPixel(50, 50))
        assertTrue(Color.red(out.getPixel(1, 1)) < 100 && Color.red(out.getPixel(98, 98)) < 100)
    }
}
