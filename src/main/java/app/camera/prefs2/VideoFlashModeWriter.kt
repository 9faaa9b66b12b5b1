package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VideoFlashModeWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefCameraVideoFlashModeKey replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefCameraVideoFlashModeKey(label)
        .build()

}
