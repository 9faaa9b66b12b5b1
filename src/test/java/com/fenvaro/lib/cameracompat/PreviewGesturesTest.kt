package com.fenvaro.lib.cameracompat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewGesturesTest {
    private val view = PreviewGestures(ApplicationProvider.getApplicationContext())
    private val start = SystemClock.uptimeMillis()

    private fun event(action: Int, t: Long, vararg xs: Float): MotionEvent {
        val props = Array(xs.size) { i -> PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { i -> PointerCoords().apply { x = xs[i]; y = 500f } }
        return MotionEvent.obtain(start, start + t, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun pinchScalesAndFlingSwipes() {
        val scale = mutableListOf<Pair<String, Any?>>()
        view.setOnScaleListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreviewGestures.Listener::class.java)) { _, m, args ->
            scale += m.name to args?.get(0); null
        } as PreviewGestures.Listener)
        view.setNewScaleGesture(true)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 400f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 400f, 600f))
        for (i in 1..5) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10L + i * 20, 400f - i * 40, 600f + i * 40))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 200f, 800f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 140, 200f))
        assertEquals("onScaleStart", scale.first().first)
        assertEquals("onScaleEnd", scale.last().first)
        assertTrue((scale.last { it.first == "onScaleTotal" }.second as Double) > 300)

        val swipes = mutableListOf<Int>()
        view.addGestureListener { x, _ -> swipes += x }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 800f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 210, 600f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 220, 400f))
        assertEquals(1, swipes.size)
        assertTrue(swipes[0] < 0)
    }
}
