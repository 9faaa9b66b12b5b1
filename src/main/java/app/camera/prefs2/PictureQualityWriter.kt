package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureQualityWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefPictureQuality replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefPictureQuality(label)
        .build()

}
