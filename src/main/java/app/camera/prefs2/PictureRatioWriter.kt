package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

/**
 * Returns a copy of the [Camera] with `prefCameraPictureRatioKey` set to the given [value].
 */
internal class PictureRatioWriter(private val value: String) {
    /**
     * Fields other than the one set here come from the given camera.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder().apply {
        setPrefCameraPictureRatioKey(value)
    }.build()
}
