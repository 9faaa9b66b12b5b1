/*
 * Rebuilds the Camera proto with pictureSizeBack replaced by value; the given camera is not
 * modified.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureSizeBackWriter(private val value: String) {
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setPictureSizeBack(value).build()
    }
}
