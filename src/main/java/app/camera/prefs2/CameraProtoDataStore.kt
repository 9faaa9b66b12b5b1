package app.camera.prefs2

import android.content.Context
import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import migration.MigrationSource
import util.KotlinToJavaUtil

/**
 * keys is indexed positionally by CameraPrefsLoader: it needs at least 32 entries, and entry N
 * must name the legacy preference that feeds the Nth field copied there. Reordering or shortening
 * the array changes which field each value lands in, or throws ArrayIndexOutOfBoundsException.
 */
class CameraProtoDataStore(
    val keys: Array<String>,
) {

    /**
     * Each Set*Option returns a new Camera built from a copy of the input with exactly one field
     * replaced. The passed camera stays as it was, so callers must use the returned value.
     */
    class SetFirstStringOption(val value: String) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setKeyModeTimedBurstCount3(value)
                .build()
        }
    }

    class SetSecondStringOption(val value: String) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setKeyModeTimedBurstInterval3(value)
                .build()
        }
    }

    class SetFirstBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefIsHaveGrid3(value)
                .build()
        }
    }

    class SetSecondBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefCountDown3(value)
                .build()
        }
    }

    class SetThirdBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefHdPreview3(value)
                .build()
        }
    }

    class SetFourthBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefMirror3(value)
                .build()
        }
    }

    class SetFifthBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefPictureNow3(value)
                .build()
        }
    }
    class SetSixthBooleanOption(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefPictureSound3(value)
                .build()
        }
    }


    /**
     * This is a cold flow: each collect subscribes to source again. It emits once per Camera that
     * source emits, including repeats where the count has not changed.
     */
    class TimedBurstCountFlow(
        private val source: Flow<Camera>,
    ) : Flow<String> {
        class TimedBurstCountCollector constructor(
            private val collector: FlowCollector<String>,
        ) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                // This reads keyModeTimedBurstCount, while SetFirstStringOption writes
                // setKeyModeTimedBurstCount3. A change made through that option appears here only
                // if both names map to the same proto field.
                collector.emit(value.keyModeTimedBurstCount)
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(TimedBurstCountCollector(collector))
        }
    }

    /**
     * Like TimedBurstCountFlow, this re-subscribes per collect and forwards every emission without
     * filtering duplicates.
     */
    class TimedBurstIntervalFlow(
        private val source: Flow<Camera>,
    ) : Flow<String> {
        class TimedBurstIntervalCollector constructor(
            private val collector: FlowCollector<String>,
        ) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                // This reads keyModeTimedBurstInterval, while SetSecondStringOption writes
                // setKeyModeTimedBurstInterval3.
                collector.emit(value.keyModeTimedBurstInterval)
            }
        }

        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(TimedBurstIntervalCollector(collector))
        }
    }


    // Copies the values found in the legacy shared preferences into the proto.
    class CameraPrefsLoader(
        private val context: Context,
        private val store: CameraProtoDataStore,
    ) {
        suspend fun applyTo(source: MigrationSource, camera: Camera): Camera {
            // All setters go to one builder, so the result reflects every key present, and a
            // single build happens at the end. The camera argument itself is never modified.
            val camera = camera.toBuilder()
            // The legacy file is always this fixed name opened with MODE_PRIVATE. If the file does
            // not exist, every contains check is false and the input values come back unchanged.
            val sharedPreferences = context.getSharedPreferences("hd.camera.photo.gallery.editor_preferences", Context.MODE_PRIVATE)

            // A field is overwritten only when its legacy key exists, so absent keys keep whatever
            // the incoming camera already holds. The "" default is therefore reached only through
            // the platform's own lookup, not for missing keys.
            if (sharedPreferences.contains(store.keys[0])) {
                // getString throws ClassCastException if this key was stored with a non-string
                // type, which aborts the whole copy rather than skipping the one field.
                val value: String? = sharedPreferences.getString(store.keys[0], "")
                camera.setPrefCameraFrontFlash3(value)
            }

            if (sharedPreferences.contains(store.keys[1])) {
                val value: String? = sharedPreferences.getString(store.keys[1], "")
                camera.setPictureBackSizeValue3(value)
            }

            if (sharedPreferences.contains(store.keys[2])) {
                val value: String? = sharedPreferences.getString(store.keys[2], "")
                camera.setPictureFrontSizeValue3(value)
            }

            if (sharedPreferences.contains(store.keys[3])) {
                val value: String? = sharedPreferences.getString(store.keys[3], "")
                camera.setVideoBackSizesValue3(value)
            }

            if (sharedPreferences.contains(store.keys[4])) {
                val value: String? = sharedPreferences.getString(store.keys[4], "")
                camera.setVideoFrontSizesValue3(value)
            }

            if (sharedPreferences.contains(store.keys[5])) {
                val value: String? = sharedPreferences.getString(store.keys[5], "")
                camera.setPictureSizeBack3(value)
            }

            if (sharedPreferences.contains(store.keys[6])) {
                val value: String? = sharedPreferences.getString(store.keys[6], "")
                camera.setPrefVideoSizeBack3(value)
            }

            if (sharedPreferences.contains(store.keys[7])) {
                val value: String? = sharedPreferences.getString(store.keys[7], "")
                camera.setPictureSizeFront3(value)
            }

            if (sharedPreferences.contains(store.keys[8])) {
                val value: String? = sharedPreferences.getString(store.keys[8], "")
                camera.setPrefVideoSizeFront3(value)
            }

            if (sharedPreferences.contains(store.keys[9])) {
                val value: String? = sharedPreferences.getString(store.keys[9], "")
                camera.setPrefPictureTime3(value)
            }

            if (sharedPreferences.contains(store.keys[10])) {
                val value: String? = sharedPreferences.getString(store.keys[10], "")
                camera.setPrefPictureSave3(value)
            }

            if (sharedPreferences.contains(store.keys[11])) {
                val value: String? = sharedPreferences.getString(store.keys[11], "")
                camera.setPrefCameraFlashModeKey3(value)
            }

            if (sharedPreferences.contains(store.keys[12])) {
                val value: String? = sharedPreferences.getString(store.keys[12], "")
                camera.setPrefCameraVideoFlashModeKey3(value)
            }

            if (sharedPreferences.contains(store.keys[13])) {
                val value: String? = sharedPreferences.getString(store.keys[13], "")
                camera.setPrefCameraPictureRatioKey3(value)
            }

            if (sharedPreferences.contains(store.keys[14])) {
                val value: String? = sharedPreferences.getString(store.keys[14], "")
                camera.setPrefCameraVideoRatioKey3(value)
            }

            if (sharedPreferences.contains(store.keys[15])) {
                val value: String? = sharedPreferences.getString(store.keys[15], "")
                camera.setTimeLapseVideoRate3(value)
            }

            if (sharedPreferences.contains(store.keys[16])) {
                val value: String? = sharedPreferences.getString(store.keys[16], "")
                camera.setTimeLapseVideoDuration3(value)
            }

            if (sharedPreferences.contains(store.keys[17])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[17], false)
                camera.setPrefCameraLocationKey3(value)
            }

            if (sharedPreferences.contains(store.keys[18])) {
                val value: String? = sharedPreferences.getString(store.keys[18], "")
                camera.setPrefCameraExposureTimeKey3(value)
            }

            if (sharedPreferences.contains(store.keys[19])) {
                val value: String? = sharedPreferences.getString(store.keys[19], "")
                camera.setPrefCameraIsoKey3(value)
            }

            if (sharedPreferences.contains(store.keys[20])) {
                val value: String? = sharedPreferences.getString(store.keys[20], "")
                camera.setPrefCameraSceneModeKey3(value)
            }

            if (sharedPreferences.contains(store.keys[21])) {
                val value: String? = sharedPreferences.getString(store.keys[21], "")
                camera.setPrefCameraWhiteBalanceKey3(value)
            }

            if (sharedPreferences.contains(store.keys[22])) {
                val value: String? = sharedPreferences.getString(store.keys[22], "")
                camera.setPrefCameraFocusDistanceKey3(value)
            }

            if (sharedPreferences.contains(store.keys[23])) {
                // getInt fails the same way if the stored version was written as another type. The
                // 0 default applies only when the key is absent.
                val value: Int = sharedPreferences.getInt(store.keys[23], 0)
                KotlinToJavaUtil.log("getValue","KotlinToJavaUtil   prefVersion=$value")
                camera.setPrefVersionKey3(value)
            }

            if (sharedPreferences.contains(store.keys[24])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[24], false)
                KotlinToJavaUtil.log("getValue","KotlinToJavaUtil   isHaveGrid=$value")
                // If keys[24] and keys[27] are also written through SetFirstBooleanOption and
                // SetFourthBooleanOption, whichever runs last decides the stored value.
                camera.setPrefIsHaveGrid3(value)
            }

            if (sharedPreferences.contains(store.keys[25])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[25], false)
                camera.setSpMoreTouch2(value)
            }

            if (sharedPreferences.contains(store.keys[26])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[26], false)
                camera.setKeyIsSupportDisableShutterSound3(value)
            }

            if (sharedPreferences.contains(store.keys[27])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[27], false)
                camera.setPrefMirror3(value)
            }
            if (sharedPreferences.contains(store.keys[28])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[28], false)
                camera.setPrefSettingPictureVolume3(value)
            }
            if (sharedPreferences.contains(store.keys[29])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[29], false)
                camera.setPrefPictureNow3(value)
            }

            if (sharedPreferences.contains(store.keys[30])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[30], false)
                camera.setPrefCountDown3(value)
            }

            if (sharedPreferences.contains(store.keys[31])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[31], false)
                camera.setPrefPictureSound3(value)
            }

            return camera.build()
        }
    }

}
