package com.fenvaro.camera3.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the launcher as a device would, with the granted permissions (all the camera asks for) and MediaStore there. */
fun startCamera(granted: Array<String> = arrayOf(
    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
)): ActivityController<CameraActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(*granted)
    Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    return Robolectric.buildActivity(CameraActivity::class.java).setup().also { settle() }
}

/** The camera screen the launcher hosts. */
val ActivityController<CameraActivity>.ui: CameraUiFragment
    get() = get().supportFragmentManager.primaryNavigationFragment as CameraUiFragment

/** A click on the screen's view with this id, as a user's tap, and what it sets off. */
fun CameraUiFragment.click(id: Int) {
    requireView().findViewById<View>(id).performClick()
    settle()
}

/** A user's tap on the screen at the place of the view with this id, and what it sets off. */
fun CameraUiFragment.tap(id: Int) {
    com.fenvaro.camera3.tap(requireView().findViewById(id))
    settle()
}

/** Runs what the main looper holds, letting background work land in between. */
fun settle(rounds: Int = 10) = repeat(rounds) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idle()
}

/** One touch event on the view; each point is one finger. */
fun touch(view: View, action: Int, down: Long, vararg points: Pair<Float, Float>) {
    val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** A finger drawn across the view's middle, from the part `from` of its width to the part `to`, on the window's root. */
fun drag(view: View, from: Float, to: Float) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val y = at[1] + view.height / 2f
    val down = SystemClock.uptimeMillis()
    touch(view.rootView, MotionEvent.ACTION_DOWN, down, at[0] + view.width * from to y)
    for (i in 1..5) touch(view.rootView, MotionEvent.ACTION_MOVE, down, at[0] + view.width * (from + (to - from) * i / 5) to y)
    // The finger rests before it lifts: no fling.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    touch(view.rootView, MotionEvent.ACTION_MOVE, down, at[0] + view.width * to to y)
    touch(view.rootView, MotionEvent.ACTION_UP, down, at[0] + view.width * to to y)
    settle()
}

/** A finger put down at the middle of the view with this id, moved to its right end and lifted. */
fun CameraUiFragment.dragToEnd(id: Int) = drag(requireView().findViewById(id), 0.5f, 0.999f)

/** Two fingers on the screen at the preview's middle, spread by step pixels five times (closing when step is negative). */
fun CameraUiFragment.pinch(step: Float) {
    val root = requireView().rootView
    val at = IntArray(2).also(previewGestures::getLocationInWindow)
    val x = at[0] + previewGestures.width / 4f
    val y = at[1] + previewGestures.height / 2f
    val down = SystemClock.uptimeMillis()
    val start = if (step > 0) 50f else 50f - step * 5
    touch(root, MotionEvent.ACTION_DOWN, down, x to y)
    touch(root, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, x to y, x + start to y)
    for (i in 1..5) touch(root, MotionEvent.ACTION_MOVE, down, x to y, x + start + i * step to y)
    touch(root, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, x to y, x + start + 5 * step to y)
    touch(root, MotionEvent.ACTION_UP, down, x to y)
    settle()
}
