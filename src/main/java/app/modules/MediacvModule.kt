package app.modules

/** The mediacv module as [DynamicFeatureManager.getModule] loads it. */
interface MediacvModule : CameraSession
