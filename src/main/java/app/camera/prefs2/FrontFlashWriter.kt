package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

/**
 * Returns a copy of the [Camera] with `prefCameraFrontFlash` set to the given [value].
 */
internal class FrontFlashWriter(private val value: String) {
    /**
     * The builder starts from the given camera, so all other fields keep their values.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder().apply {
        setPrefCameraFrontFlash(value)
    }.build()
}
