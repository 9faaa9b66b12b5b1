package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VideoBackSizesValueWriter(val value: String) {

    suspend fun applyToCamera(camera: Camera): Camera {
        // Updates videoBackSizesValue only; callers must store the returned Camera.
        return camera.toBuilder().setVideoBackSizesValue(value).build()
    }

}
