package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VideoRatioWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefCameraVideoRatioKey replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefCameraVideoRatioKey(label)
        .build()

}
