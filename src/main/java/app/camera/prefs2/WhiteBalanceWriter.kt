package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class WhiteBalanceWriter(private val label: String) {

    /**
     * Returns camera rebuilt with only prefCameraWhiteBalanceKey replaced by label.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder()
        .setPrefCameraWhiteBalanceKey(label)
        .build()

}
