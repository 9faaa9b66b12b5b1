/*
 * Copies the Camera through its builder and sets pictureBackSizeValue to the string; the input is
 * not modified.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class PictureBackSizeValueWriter(private val string: String) {

    suspend fun invokeWithCamera(camera: Camera): Camera {
        return camera.toBuilder().setPictureBackSizeValue(string).build()
    }
}
