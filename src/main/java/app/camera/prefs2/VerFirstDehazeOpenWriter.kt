package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VerFirstDehazeOpenWriter(val value: Boolean) {

    suspend fun applyToCamera(camera: Camera): Camera {
        // Writes verFirstDehazeOpen only; the change is lost unless the returned copy is stored.
        return camera.toBuilder().setVerFirstDehazeOpen(value).build()
    }

}
