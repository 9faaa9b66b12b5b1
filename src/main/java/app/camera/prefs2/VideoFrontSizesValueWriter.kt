package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera

class VideoFrontSizesValueWriter(val value: String?) {
    /**
     * Returns a new Camera with only videoFrontSizesValue replaced; the passed-in camera is
     * untouched.
     */
    suspend fun applyToCamera(camera: Camera): Camera {
        return camera.toBuilder().setVideoFrontSizesValue(value).build()
    }
}
