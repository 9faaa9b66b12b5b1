/*
 * Builds a copy of the Camera proto whose keyIsSupportDisableShutterSound holds the given boolean.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class DisableShutterSoundWriter(private val boolean: Boolean) {
    suspend fun invokeWithCamera(camera: Camera): Camera {
        return camera.toBuilder().setKeyIsSupportDisableShutterSound(boolean).build()
    }
}
