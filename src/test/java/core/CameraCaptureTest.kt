package core

import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import camera.CameraSize
import com.android.providers.media.MediaProvider
import com.fenvaro.lib.cameracompat.CameraCallbacks
import com.fenvaro.lib.cameracompat.CameraController
import exif.ExifUtils
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import media.MediaStoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The stand-in camera's captures and recordings, saved the way the camera screen saves them. */
@RunWith(RobolectricTestRunner::class)
class CameraCaptureTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val resolver = context.contentResolver
    private val calls = mutableListOf<String>()
    private var cameraId = 0
    private var location: Location? = null
    private var picture: ByteArray? = null
    private var videoDescriptor: android.os.ParcelFileDescriptor? = null
    private lateinit var controller: CameraController

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CameraController.Callback::class.java)) { _, m, args ->
            calls += m.name + (if (m.name == "onCameraOpened") args[0] else "")
            when (m.name) {
                "onCameraModuleCreated" -> { controller = args[0] as CameraController; null }
                "getCameraId" -> cameraId
                "isEnabled" -> true
                "applyCaptureJpegParams" -> { (args[0] as CameraController.JpegParams).location = location; null }
                "applyVideoParams" -> { (args[0] as CameraController.VideoParams).fileDescriptor = videoDescriptor!!.fileDescriptor; null }
                "onPictureTaken" -> { picture = args[0] as ByteArray; null }
                "onCameraOpened" -> { controller.startPreview(false, CameraController.Mode.PHOTO); null }
                else -> null
            }
        } as CameraController.Callback
        CameraController.registerCallback(Fragment(), callback)
        controller.openCamera(false)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(save: (CameraViewModel.Callback) -> Unit): Uri {
        val latch = CountDownLatch(1)
        var saved: Uri? = null
        save(CameraViewModel.Callback { saved = it; latch.countDown() })
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        return saved!!
    }

    @Test
    fun photoIsSavedUnderDcimCameraWithGpsExif() {
        location = Location("gps").apply { latitude = 48.5; longitude = 9.25 }
        controller.takePicture(false)
        idle()
        val bytes = picture!!
        assertEquals(90, ExifUtils.getRotation(ExifUtils.readExif(bytes)))
        val exif = ExifUtils.readExif(bytes).apply { setGpsLocation(48.5, 9.25) }
        val uri = await { CameraViewModel().saveImage(bytes, "DCIM/Camera/", "IMG_1", 1L, location, 4, 3, 0, exif, it, resolver, "jpeg") }
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.IS_PENDING), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("DCIM/Camera/", it.getString(0))
            assertEquals(0, it.getInt(1))
        }
        val latLong = resolver.openInputStream(uri)!!.use { ExifInterface(it).latLong!! }
        assertEquals(48.5, latLong[0], 1e-4)
        assertEquals(9.25, latLong[1], 1e-4)
    }

    @Test
    fun recordingProducesAVideoEntry() {
        val stopped = mutableListOf<CameraCallbacks.StopState>()
        controller.setRecordingListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CameraCallbacks.Listener::class.java)) { _, m, args ->
            if (m.name == "onVideoRecordingStopped") stopped += args[0] as CameraCallbacks.StopState
            null
        } as CameraCallbacks.Listener)
        val uri = MediaStoreUtils.insertVideo(resolver, "DCIM/Camera/", CameraSize(1280, 720), null)
        videoDescriptor = resolver.openFileDescriptor(uri, "w")
        controller.onVideoRecordingStarted()
        assertTrue(controller.isRecording())
        controller.stopVideoRecording(CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE)
        videoDescriptor!!.close()
        assertEquals(listOf(CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE), stopped)
        assertEquals(uri, await { CameraViewModel().finishVideo(uri, resolver, it) })
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.MIME_TYPE), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(0, it.getInt(0))
            assertEquals("video/mp4", it.getString(1))
        }
        assertTrue(resolver.openInputStream(uri)!!.use { it.readBytes() }.size > 8)
    }

    @Test
    fun switchingCameraOpensTheOtherFacing() {
        assertEquals(0, controller.getCameraFacing())
        cameraId = 1
        controller.switchToCamera(1)
        idle()
        assertEquals(1, controller.getCameraFacing())
        assertTrue(calls.contains("onCameraOpened1") && calls.last() == "onCaptureReady")
    }
}
