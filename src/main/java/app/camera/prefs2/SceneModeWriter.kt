package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

/**
 * Returns a copy of the [Camera] with `prefCameraSceneModeKey` set to the given [value].
 */
internal class SceneModeWriter(private val value: String) {
    /**
     * The result is a new Camera, and all other fields keep the given camera's values.
     */
    suspend fun applyToCamera(camera: Camera): Camera = camera.toBuilder().apply {
        setPrefCameraSceneModeKey(value)
    }.build()
}
