/*
 * Returns a Camera copy with prefCameraFlashModeKey set to value; other fields are copied over
 * unchanged.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PrefCameraFlashModeKeyWriter(private val value: String) {
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setPrefCameraFlashModeKey(value).build()
    }
}
