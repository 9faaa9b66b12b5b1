/*
 * Rebuilds the Camera with prefVideoSizeFront set to value; it is called as writer(camera) and
 * leaves the given camera untouched.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

internal class PrefVideoSizeFrontWriter(
    private val value: String
) {
    suspend operator fun invoke(camera: Camera): Camera {
        return camera.toBuilder()
            .setPrefVideoSizeFront(value)
            .build()
    }
}
