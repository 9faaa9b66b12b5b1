package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

/**
 * Returns a copy of the [Camera] with `prefCameraIsoKey` set to the given [value].
 */
internal class IsoWriter(private val value: String) {
    /**
     * Only this one field differs in the result; everything else comes from the given camera.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder().apply {
        setPrefCameraIsoKey(value)
    }.build()
}
