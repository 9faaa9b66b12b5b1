package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class GridModeWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefGridMode replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefGridMode(label)
        .build()

}
