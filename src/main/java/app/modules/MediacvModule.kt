package app.modules

/** The mediacv module as [DynamicFeatureManager.getModule] loads it. */
interface MediacvModule : CameraSession {
    /** Drops the models and the detector view when the camera screen ends. */
    fun release()
}
