/*
 * Returns a Camera copy with prefCameraExposureTimeKey set to value; nothing else in the proto
 * changes.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PrefCameraExposureTimeKeyWriter(private val value: String) {
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setPrefCameraExposureTimeKey(value).build()
    }
}
