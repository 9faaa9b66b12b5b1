/*
 * Stores version in prefVersionKey of a rebuilt Camera; the invoke operator lets callers write
 * writer(camera).
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

internal class PrefVersionKeyWriter(
    private val version: Int
) {
    suspend operator fun invoke(camera: Camera): Camera {
        return camera.toBuilder()
            .setPrefVersionKey(version)
            .build()
    }
}
