package com.fenvaro.camera3.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
