/*
 * Rebuilds the Camera proto with pictureSizeFront replaced by value; only the returned copy holds
 * it.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureSizeFrontWriter(private val value: String) {
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setPictureSizeFront(value).build()
    }
}
