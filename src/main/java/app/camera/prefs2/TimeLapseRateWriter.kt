package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class TimeLapseRateWriter(val value: String) {

    suspend fun applyToCamera(camera: Camera): Camera {
        // Only timeLapseVideoRate changes; every other Camera field is carried over unchanged.
        return camera.toBuilder().setTimeLapseVideoRate(value).build()
    }

}
