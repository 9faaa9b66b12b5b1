/*
 * Returns a rebuilt Camera whose timeLapseVideoDuration is value; the passed camera is not
 * changed.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class TimeLapseDurationWriter(val value: String) {

    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setTimeLapseVideoDuration(value).build()
    }

}
