package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureSaveWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefPictureSave replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefPictureSave(label)
        .build()

}
