/*
 * Returns a rebuilt Camera with prefCameraFocusDistanceKey set to value; the passed camera stays
 * unchanged.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class FocusDistanceWriter(private val value: String) {
    suspend fun applyToCamera(camera :Camera): Camera {
        return  camera.toBuilder().setPrefCameraFocusDistanceKey(value).build()
    }
}
