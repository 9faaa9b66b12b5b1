package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

/**
 * Returns a copy of the [Camera] with `prefCameraLocationKey` set to the given [value].
 */
internal class LocationWriter(private val value: Boolean) {
    /**
     * Builds a new Camera and leaves the given one as it is.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder().apply {
        setPrefCameraLocationKey(value)
    }.build()
}
