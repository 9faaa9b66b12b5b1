package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VerFirstMenuOpenWriter(val value: Boolean) {

    suspend fun applyToCamera(camera: Camera): Camera {
        // Sets verFirstMenuOpen on a rebuilt copy; all other fields are copied over.
        return camera.toBuilder().setVerFirstMenuOpen(value).build()
    }

}
