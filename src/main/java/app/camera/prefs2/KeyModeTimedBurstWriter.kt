package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class KeyModeTimedBurstWriter(val value: Boolean) {

    suspend fun applyToCamera(camera: Camera): Camera {
        // Only keyModeTimedBurst is replaced; the passed camera stays unchanged.
        return camera.toBuilder().setKeyModeTimedBurst(value).build()
    }

}
