/*
 * Returns a rebuilt Camera whose pictureFrontSizeValue is value; every other field keeps its old
 * content.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureFrontSizeValueWriter(
    private val value: String) {
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setPictureFrontSizeValue(value).build()
    }
}
