package com.fenvaro.camera3

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** A listener of type T that writes each call, with its arguments, to calls. */
inline fun <reified T> recorder(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "recorder"
            else -> {
                calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
                if (method.returnType == java.lang.Boolean.TYPE) false else null
            }
        }
    } as T

/** Lays the view out at width x height pixels. */
fun layOut(view: View, width: Int, height: Int) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, width, height)
}

/** A finger put down at x, y on the view and lifted there (a drag to x on a seek bar). */
fun touch(view: View, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** A user's tap on the view: a finger put down and lifted at its middle, dispatched to the window's root; the click it posts runs. */
fun tap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Drags a seek bar to its far end, as a user would. */
fun dragToEnd(bar: View) {
    layOut(bar, 400, 60)
    touch(bar, 1000f, 30f)
}
