/*
 * Keeps the camera settings in one protobuf Camera message stored through Jetpack DataStore, and
 * fills it on first use from the legacy SharedPreferences file. Reads go through the get…Flow
 * methods. Each one wraps the shared dataStore.data flow, so a collector sees one field of every
 * Camera the store emits. Writes go through the update… methods and their set… aliases. Each
 * passes the latest stored Camera to a writer inside DataStore.updateData and stores whatever the
 * writer returns. Every instance reaches its DataStore through the companion's
 * Context.protoDataStore, which builds it with CameraSerializer for the bytes and a
 * SharedPreferencesMigration that runs CameraPrefsLoader before the first read or write. The keys
 * array links the migration to the loader: the migration is limited to those names, and the loader
 * reads them back by position.
 */
package app.camera.prefs2

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import com.fenvaro.camera3.protoBean.Camera
import com.google.protobuf.InvalidProtocolBufferException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.InputStream
import java.io.OutputStream
import util.KotlinToJavaUtil

/**
 * keys is indexed positionally by CameraPrefsLoader: it needs all 44 entries, and entry N
 * must name the legacy preference that feeds the Nth field copied there. Reordering or shortening
 * the array changes which field each value lands in, or throws ArrayIndexOutOfBoundsException.
 */
class CameraProtoDataStore constructor(context: Context) {
    /**
     * The companion passes this same array, as a set, to SharedPreferencesMigration as
     * keysToMigrate. CameraPrefsLoader reads entry 23 with getInt, entries 17, 24 to 34 and 39 to
     * 41 with getBoolean, and all the others with getString. If the legacy file holds one of these
     * names with a different type than the loader expects, that typed read fails. An example of
     * the int read: if pref_version_key holds 3, setPrefVersionKey(3) receives it.
     */
    val keys: Array<String> = arrayOf(
        "pref_camera_front_flash",
        "pictureBackSizeValue",
        "pictureFrontSizeValue",
        "videoBackSizesValue",
        "videoFrontSizesValue",
        "picture_size_back",
        "pref_video_size_back",
        "picture_size_front",
        "pref_video_size_front",
        "pref_picture_time",
        "pref_picture_save",
        "pref_camera_flash_mode_key",
        "pref_camera_video_flash_mode_key",
        "pref_camera_picture_ratio_key",
        "pref_camera_video_ratio_key",
        "time_lapse_video_rate",
        "time_lapse_video_duration",
        "pref_camera_location_key",
        "pref_camera_exposure_time_key",
        "pref_camera_iso_key",
        "pref_camera_scene_mode_key",
        "pref_camera_white_balance_key",
        "pref_camera_focus_distance_key",
        "pref_version_key",
        "sp_is_have_grid",
        "sp_more_touch",
        "key_is_support_disable_shutter_sound",
        "pref_mirror",
        "pref_setting_picture_volume",
        "pref_picture_now",
        "pref_count_down",
        "pref_picture_sound",
        "pref_hd_preview",
        "pref_time_watermark",
        "pref_spirit_level",
        "pref_picture_quality",
        "pref_video_size_front_and_back_shared_support",
        "pref_video_size_front_and_back_shared",
        "pref_grid_mode",
        "ver_first_menu_open",
        "ver_first_dehaze_open",
        "key_mode_timed_burst",
        "key_mode_timed_burst_count",
        "key_mode_timed_burst_interval"
    )

    val prefsPath = "/data/data/hd.camera.photo.gallery.editor/shared_prefs/hd.camera.photo.gallery.editor_preferences.xml"

    /**
     * The one DataStore of the process (see the companion object), read on first use so that the
     * migration can build a CameraProtoDataStore for its keys while the DataStore is set up.
     */
    private val dataStore: DataStore<Camera> by lazy {
        // Because this is lazy, creating a CameraProtoDataStore does not call the protoDataStore
        // getter. If it did, the CameraProtoDataStore built inside that getter for the migration
        // would call the getter again before processStore is assigned. Kotlin's synchronized is
        // reentrant on the same thread, so the repeated calls would not block and the recursion
        // would never end.
        context.protoDataStore
    }

    /**
     * DataStore's byte codec for the Camera message. It is a stateless object, so the companion
     * can pass the same instance every time it builds a store.
     */
    object CameraSerializer : Serializer<Camera> {
        /**
         * DataStore uses this value when the Camera3.pb file does not exist yet. On the first run,
         * it is therefore the Camera that the migration lambda receives and CameraPrefsLoader
         * builds on.
         */
        override val defaultValue: Camera
            get() = Camera.getDefaultInstance()

        /**
         * Reads the whole stream as one Camera message.
         */
        override suspend fun readFrom(input: InputStream): Camera {
            return try {
                Camera.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // DataStore recognises CorruptionException as unreadable data.
                // DataStoreFactory.create is given no corruption handler in the companion, so the
                // exception reaches whoever collects data or calls updateData.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        /**
         * Serialises the complete message, so every update writes every field again, not only the
         * one that changed.
         */
        override suspend fun writeTo(t: Camera, output: OutputStream) = t.writeTo(output)
    }

    /**
     * Each getter builds a new cold wrapper, and nothing is read until it is collected. Each
     * collection subscribes to dataStore.data, which first emits the current Camera and then each
     * stored one. A change to any other field therefore emits this field again with the same
     * value. Collectors that want only real changes need distinctUntilChanged.
     */
    fun getPrefCameraPictureRatioFlow(): PictureRatioFlow = PictureRatioFlow(dataStore.data)
    fun getPrefCameraSceneModeFlow(): Flow<String> = SceneModeFlow(dataStore.data)
    fun getPrefCameraVideoFlashModeFlow(): VideoFlashModeFlow = VideoFlashModeFlow(dataStore.data)
    fun getPrefCameraVideoRatioFlow(): VideoRatioFlow = VideoRatioFlow(dataStore.data)
    fun getPrefCameraWhiteBalanceFlow(): WhiteBalanceFlow = WhiteBalanceFlow(dataStore.data)
    fun getPrefGridModeFlow(): GridModeFlow = GridModeFlow(dataStore.data)
    fun getPrefPictureQualityFlow(): PictureQualityFlow = PictureQualityFlow(dataStore.data)
    fun getPrefPictureSaveFlow(): PictureSaveFlow = PictureSaveFlow(dataStore.data)
    fun getPrefPictureTimeFlow(): PrefPictureTimeFlow = PrefPictureTimeFlow(dataStore.data)
    fun getPrefVersionFlow(): PrefVersionKeyFlow = PrefVersionKeyFlow(dataStore.data)
    fun getPrefVideoSizeBackFlow(): PrefVideoSizeBackFlow = PrefVideoSizeBackFlow(dataStore.data)
    fun getPrefVideoSizeFrontFlow(): PrefVideoSizeFrontFlow = PrefVideoSizeFrontFlow(dataStore.data)
    fun getPrefVideoSizeFrontAndBackSharedFlow(): PrefVideoSizeFrontAndBackSharedFlow = PrefVideoSizeFrontAndBackSharedFlow(dataStore.data)
    fun getPrefVideoSizeFrontAndBackSharedSupportFlow(): PrefVideoSizeSharedSupportFlow = PrefVideoSizeSharedSupportFlow(dataStore.data)
    fun getTimeLapseVideoDurationFlow(): TimeLapseDurationFlow = TimeLapseDurationFlow(dataStore.data)
    fun getTimeLapseVideoRateFlow(): TimeLapseRateFlow = TimeLapseRateFlow(dataStore.data)
    fun getKeyModeTimedBurstFlow(): KeyModeTimedBurstFlow = KeyModeTimedBurstFlow(dataStore.data)
    fun getVerFirstDehazeOpenFlow(): VerFirstDehazeOpenFlow = VerFirstDehazeOpenFlow(dataStore.data)
    fun getVerFirstMenuOpenFlow(): VerFirstMenuOpenFlow = VerFirstMenuOpenFlow(dataStore.data)
    fun getVideoBackSizesFlow(): VideoBackSizesValueFlow = VideoBackSizesValueFlow(dataStore.data)
    fun getVideoFrontSizesFlow(): VideoFrontSizesValueFlow = VideoFrontSizesValueFlow(dataStore.data)
    /**
     * Gives the raw Camera, for callers that need several fields taken from the same stored
     * snapshot.
     */
    fun getCameraFlow(): Flow<Camera> = dataStore.data

    fun getKeyModeTimedBurstCountFlow(): TimedBurstCountFlow = TimedBurstCountFlow(dataStore.data)
    fun getKeyModeTimedBurstIntervalFlow(): TimedBurstIntervalFlow = TimedBurstIntervalFlow(dataStore.data)
    fun getSpIsHaveGridFlow(): SpIsHaveGridFlow = SpIsHaveGridFlow(dataStore.data)
    fun getPrefCountDownFlow(): PrefCountDownFlow = PrefCountDownFlow(dataStore.data)
    fun getPrefHdPreviewFlow(): PrefHdPreviewFlow = PrefHdPreviewFlow(dataStore.data)
    fun getPrefMirrorFlow(): PrefMirrorFlow = PrefMirrorFlow(dataStore.data)
    fun getPrefPictureNowFlow(): PrefPictureNowFlow = PrefPictureNowFlow(dataStore.data)
    fun getPrefPictureSoundFlow(): PrefPictureSoundFlow = PrefPictureSoundFlow(dataStore.data)
    fun getPrefSettingPictureVolumeFlow(): PrefPictureVolumeFlow = PrefPictureVolumeFlow(dataStore.data)
    fun getPrefSpiritLevelFlow(): PrefSpiritLevelFlow = PrefSpiritLevelFlow(dataStore.data)
    fun getPrefTimeWatermarkFlow(): PrefTimeWatermarkFlow = PrefTimeWatermarkFlow(dataStore.data)
    fun getKeyIsSupportDisableShutterSoundFlow(): DisableShutterSoundFlow = DisableShutterSoundFlow(dataStore.data)
    fun getSpMoreTouchFlow(): MoreTouchFlow = MoreTouchFlow(dataStore.data)
    /**
     * PictureBackSizeValueFlow and PictureSizeBackFlow (and the front pair below) are different
     * settings. The loader fills one from pictureBackSizeValue through setPictureBackSizeValue,
     * and the other from picture_size_back through setPictureSizeBack.
     */
    fun getPictureBackSizeFlow(): PictureBackSizeValueFlow = PictureBackSizeValueFlow(dataStore.data)
    fun getPictureFrontSizeFlow(): PictureFrontSizeValueFlow = PictureFrontSizeValueFlow(dataStore.data)
    fun getPictureSizeBackFlow(): PictureSizeBackFlow = PictureSizeBackFlow(dataStore.data)
    fun getPictureSizeFrontFlow(): PictureSizeFrontFlow = PictureSizeFrontFlow(dataStore.data)
    fun getPrefCameraExposureTimeFlow(): PrefCameraExposureTimeKeyFlow = PrefCameraExposureTimeKeyFlow(dataStore.data)
    fun getPrefCameraFlashModeFlow(): PrefCameraFlashModeKeyFlow = PrefCameraFlashModeKeyFlow(dataStore.data)
    fun getPrefCameraFocusDistanceFlow(): FocusDistanceFlow = FocusDistanceFlow(dataStore.data)
    fun getPrefCameraFrontFlashFlow(): FrontFlashFlow = FrontFlashFlow(dataStore.data)
    fun getPrefCameraIsoFlow(): IsoFlow = IsoFlow(dataStore.data)
    fun getPrefCameraLocationFlow(): LocationFlow = LocationFlow(dataStore.data)

    /**
     * updateData runs transforms one at a time, and each receives the latest stored Camera. The
     * returned Camera is written and becomes the new value, and the call resumes only after the
     * write finishes. If the transform throws, nothing is stored and the exception reaches the
     * caller. Because each transform starts from the latest value, two concurrent updates of
     * different fields both survive.
     */
    suspend fun updatePrefPictureQuality(value: String) { dataStore.updateData { PictureQualityWriter(value).applyToCamera(it) } }
    suspend fun updatePrefPictureSave(value: String) { dataStore.updateData { PictureSaveWriter(value).applyToCamera(it) } }

    /**
     * Builds the copy inline instead of through a writer class, with the same copy-and-replace
     * effect.
     */
    suspend fun updatePrefPictureTime(value: String) { dataStore.updateData { it.toBuilder().setPrefPictureTime(value).build() } }

    /**
     * The writer is called as a function, and the update stores its result. This is the only
     * update taking an Int, matching the getInt read of pref_version_key in the loader.
     */
    suspend fun updatePrefVersion(value: Int) { dataStore.updateData { PrefVersionKeyWriter(value)(it) } }
    suspend fun updatePrefVideoSizeBack(value: String) { dataStore.updateData { PrefVideoSizeBackWriter(value)(it) } }
    suspend fun updatePrefVideoSizeFront(value: String) { dataStore.updateData { PrefVideoSizeFrontWriter(value)(it) } }
    suspend fun updatePrefVideoSizeFrontAndBackShared(value: String) { dataStore.updateData { PrefVideoSizeFrontAndBackSharedWriter(value)(it) } }
    suspend fun updatePrefVideoSizeFrontAndBackSharedSupport(value: String) { dataStore.updateData { PrefVideoSizeSharedSupportWriter(value)(it) } }
    suspend fun updateTimeLapseVideoDuration(value: String) { dataStore.updateData { TimeLapseDurationWriter(value).applyToCamera(it) } }
    suspend fun updateTimeLapseVideoRate(value: String) { dataStore.updateData { TimeLapseRateWriter(value).applyToCamera(it) } }
    suspend fun updateKeyModeTimedBurst(value: Boolean) { dataStore.updateData { KeyModeTimedBurstWriter(value).applyToCamera(it) } }
    suspend fun updateVerFirstDehazeOpen(value: Boolean) { dataStore.updateData { VerFirstDehazeOpenWriter(value).applyToCamera(it) } }
    suspend fun updateVerFirstMenuOpen(value: Boolean) { dataStore.updateData { VerFirstMenuOpenWriter(value).applyToCamera(it) } }
    suspend fun updateVideoBackSizes(value: String) { dataStore.updateData { VideoBackSizesValueWriter(value).applyToCamera(it) } }
    suspend fun updatePictureBackSize(value: String) { dataStore.updateData { PictureBackSizeValueWriter(value).invokeWithCamera(it) } }
    /**
     * These writers are defined further down in this class. Each returns a modified copy, and
     * updateData stores that copy.
     */
    suspend fun updateKeyModeTimedBurstCount(value: String) { dataStore.updateData { TimedBurstCountWriter(value).applyTo(it) } }
    suspend fun updateKeyModeTimedBurstInterval(value: String) { dataStore.updateData { TimedBurstIntervalWriter(value).applyTo(it) } }
    suspend fun updateSpIsHaveGrid(value: Boolean) { dataStore.updateData { SpIsHaveGridWriter(value).applyTo(it) } }
    suspend fun updatePrefCountDown(value: Boolean) { dataStore.updateData { PrefCountDownWriter(value).applyTo(it) } }
    suspend fun updatePrefHdPreview(value: Boolean) { dataStore.updateData { PrefHdPreviewWriter(value).applyTo(it) } }
    suspend fun updatePrefMirror(value: Boolean) { dataStore.updateData { PrefMirrorWriter(value).applyTo(it) } }
    suspend fun updatePrefPictureNow(value: Boolean) { dataStore.updateData { PrefPictureNowWriter(value).applyTo(it) } }
    suspend fun updatePrefPictureSound(value: Boolean) { dataStore.updateData { PrefPictureSoundWriter(value).applyTo(it) } }
    suspend fun updatePrefSettingPictureVolume(value: Boolean) { dataStore.updateData { PrefPictureVolumeWriter(value).invokeWithCamera(it) } }
    suspend fun updatePrefSpiritLevel(value: Boolean) { dataStore.updateData { PrefSpiritLevelWriter(value).invokeWithCamera(it) } }
    suspend fun updatePrefTimeWatermark(value: Boolean) { dataStore.updateData { PrefTimeWatermarkWriter(value).invokeWithCamera(it) } }
    suspend fun updateKeyIsSupportDisableShutterSound(value: Boolean) { dataStore.updateData { DisableShutterSoundWriter(value).invokeWithCamera(it) } }
    suspend fun updateSpMoreTouch(value: Boolean) { dataStore.updateData { MoreTouchWriter(value).invokeWithCamera(it) } }

    suspend fun updateVideoFrontSizes(value: String) { dataStore.updateData { VideoFrontSizesValueWriter(value).applyToCamera(it) } }
    suspend fun updatePictureFrontSize(value: String) { dataStore.updateData { PictureFrontSizeValueWriter(value).applyToCamera(it) } }
    suspend fun updatePictureSizeBack(value: String) { dataStore.updateData { PictureSizeBackWriter(value).applyToCamera(it) } }
    suspend fun updatePictureSizeFront(value: String) { dataStore.updateData { PictureSizeFrontWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraExposureTime(value: String) { dataStore.updateData { PrefCameraExposureTimeKeyWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraFlashMode(value: String) { dataStore.updateData { PrefCameraFlashModeKeyWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraFocusDistance(value: String) { dataStore.updateData { FocusDistanceWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraFrontFlash(value: String) { dataStore.updateData { FrontFlashWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraIso(value: String) { dataStore.updateData { IsoWriter(value).applyToCamera(it) } }
    /**
     * Location is the only Boolean in this group, which matches the loader reading
     * pref_camera_location_key with getBoolean.
     */
    suspend fun updatePrefCameraLocation(value: Boolean) { dataStore.updateData { LocationWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraPictureRatio(value: String) { dataStore.updateData { PictureRatioWriter(value).applyToCamera(it) } }

    suspend fun updatePrefCameraSceneMode(value: String) { dataStore.updateData { SceneModeWriter(value).applyToCamera(it) } }

    suspend fun updatePrefCameraVideoFlashMode(value: String) { dataStore.updateData { VideoFlashModeWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraVideoRatio(value: String) { dataStore.updateData { VideoRatioWriter(value).applyToCamera(it) } }
    suspend fun updatePrefCameraWhiteBalance(value: String) { dataStore.updateData { WhiteBalanceWriter(value).applyToCamera(it) } }
    suspend fun updatePrefGridMode(value: String) { dataStore.updateData { GridModeWriter(value).applyToCamera(it) } }

    /**
     * The setters PrefSync calls, one per key; each runs the update above that writes its field.
     */
    suspend fun setPrefPictureQuality(value: String) = updatePrefPictureQuality(value)
    suspend fun setPrefPictureSave(value: String) = updatePrefPictureSave(value)
    suspend fun setPrefPictureTime(value: String) = updatePrefPictureTime(value)
    /**
     * Like every setter here, this only suspends until the matching update has been stored.
     */
    suspend fun setPrefVersion(value: Int) = updatePrefVersion(value)
    suspend fun setPrefVideoSizeBack(value: String) = updatePrefVideoSizeBack(value)
    suspend fun setPrefVideoSizeFront(value: String) = updatePrefVideoSizeFront(value)
    suspend fun setPrefVideoSizeFrontAndBackShared(value: String) = updatePrefVideoSizeFrontAndBackShared(value)
    suspend fun setPrefVideoSizeFrontAndBackSharedSupport(value: String) = updatePrefVideoSizeFrontAndBackSharedSupport(value)
    suspend fun setTimeLapseVideoDuration(value: String) = updateTimeLapseVideoDuration(value)
    suspend fun setTimeLapseVideoRate(value: String) = updateTimeLapseVideoRate(value)
    suspend fun setKeyModeTimedBurst(value: Boolean) = updateKeyModeTimedBurst(value)
    suspend fun setVerFirstDehazeOpen(value: Boolean) = updateVerFirstDehazeOpen(value)
    suspend fun setVerFirstMenuOpen(value: Boolean) = updateVerFirstMenuOpen(value)
    suspend fun setVideoBackSizes(value: String) = updateVideoBackSizes(value)
    suspend fun setPictureBackSize(value: String) = updatePictureBackSize(value)
    suspend fun setKeyModeTimedBurstCount(value: String) = updateKeyModeTimedBurstCount(value)
    suspend fun setKeyModeTimedBurstInterval(value: String) = updateKeyModeTimedBurstInterval(value)
    suspend fun setSpIsHaveGrid(value: Boolean) = updateSpIsHaveGrid(value)
    suspend fun setPrefCountDown(value: Boolean) = updatePrefCountDown(value)
    suspend fun setPrefHdPreview(value: Boolean) = updatePrefHdPreview(value)
    suspend fun setPrefMirror(value: Boolean) = updatePrefMirror(value)
    suspend fun setPrefPictureNow(value: Boolean) = updatePrefPictureNow(value)
    suspend fun setPrefPictureSound(value: Boolean) = updatePrefPictureSound(value)
    suspend fun setPrefSettingPictureVolume(value: Boolean) = updatePrefSettingPictureVolume(value)
    suspend fun setPrefSpiritLevel(value: Boolean) = updatePrefSpiritLevel(value)
    suspend fun setPrefTimeWatermark(value: Boolean) = updatePrefTimeWatermark(value)
    suspend fun setKeyIsSupportDisableShutterSound(value: Boolean) = updateKeyIsSupportDisableShutterSound(value)
    suspend fun setSpMoreTouch(value: Boolean) = updateSpMoreTouch(value)
    suspend fun setVideoFrontSizes(value: String) = updateVideoFrontSizes(value)
    suspend fun setPictureFrontSize(value: String) = updatePictureFrontSize(value)
    suspend fun setPictureSizeBack(value: String) = updatePictureSizeBack(value)
    suspend fun setPictureSizeFront(value: String) = updatePictureSizeFront(value)
    suspend fun setPrefCameraExposureTime(value: String) = updatePrefCameraExposureTime(value)
    suspend fun setPrefCameraFlashMode(value: String) = updatePrefCameraFlashMode(value)
    suspend fun setPrefCameraFocusDistance(value: String) = updatePrefCameraFocusDistance(value)
    suspend fun setPrefCameraFrontFlash(value: String) = updatePrefCameraFrontFlash(value)
    suspend fun setPrefCameraIso(value: String) = updatePrefCameraIso(value)
    suspend fun setPrefCameraLocation(value: Boolean) = updatePrefCameraLocation(value)
    suspend fun setPrefCameraPictureRatio(value: String) = updatePrefCameraPictureRatio(value)
    suspend fun setPrefCameraSceneMode(value: String) = updatePrefCameraSceneMode(value)
    suspend fun setPrefCameraVideoFlashMode(value: String) = updatePrefCameraVideoFlashMode(value)
    suspend fun setPrefCameraVideoRatio(value: String) = updatePrefCameraVideoRatio(value)
    suspend fun setPrefCameraWhiteBalance(value: String) = updatePrefCameraWhiteBalance(value)
    suspend fun setPrefGridMode(value: String) = updatePrefGridMode(value)

    /**
     * A cold Flow that maps each Camera to its scene mode string. collect builds a new collector
     * for each collection, so the flow can be collected many times, and each collection subscribes
     * to the upstream separately.
     */
    class SceneModeFlow(private val upstream: Flow<Camera>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(SceneModeCollector(collector))
        }
        private class SceneModeCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                // Reads the field that CameraPrefsLoader fills from pref_camera_scene_mode_key
                // with setPrefCameraSceneModeKey.
                downstream.emit(value.prefCameraSceneModeKey)
            }
        }
    }

    /**
     * Each of these writers returns a new Camera built from a copy of the input with exactly one field
     * replaced. The passed camera stays as it was, so callers must use the returned value.
     */
    class TimedBurstCountWriter(val value: String) {
        /**
         * toBuilder copies every field of camera, and only the burst count is replaced before
         * build.
         */
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setKeyModeTimedBurstCount(value)
                .build()
        }
    }

    class TimedBurstIntervalWriter(val value: String) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setKeyModeTimedBurstInterval(value)
                .build()
        }
    }

    /**
     * Writes the same field that the loader fills from sp_is_have_grid.
     */
    class SpIsHaveGridWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setSpIsHaveGrid(value)
                .build()
        }
    }

    class PrefCountDownWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefCountDown(value)
                .build()
        }
    }

    class PrefHdPreviewWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefHdPreview(value)
                .build()
        }
    }

    /**
     * Writes the same field that the loader fills from pref_mirror.
     */
    class PrefMirrorWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefMirror(value)
                .build()
        }
    }

    class PrefPictureNowWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefPictureNow(value)
                .build()
        }
    }
    class PrefPictureSoundWriter(val value: Boolean) {
        suspend fun applyTo(camera: Camera): Camera {
            return camera.toBuilder()
                .setPrefPictureSound(value)
                .build()
        }
    }


    /**
     * Maps each Camera from the source to its timed-burst count string. Collecting this flow
     * subscribes to the source for as long as the collection runs.
     */
    class TimedBurstCountFlow(
        private val source: Flow<Camera>,
    ) : Flow<String> {
        class TimedBurstCountCollector constructor(
            private val collector: FlowCollector<String>,
        ) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                // This reads keyModeTimedBurstCount, while TimedBurstCountWriter writes
                // setKeyModeTimedBurstCount. A change made through that option appears here only
                // if both names map to the same proto field.
                collector.emit(value.keyModeTimedBurstCount)
            }
        }

        /**
         * Wraps the caller's collector so that each upstream Camera reaches it as one String.
         */
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(TimedBurstCountCollector(collector))
        }
    }

    /**
     * Maps each Camera to its timed-burst interval string, in the same way as TimedBurstCountFlow.
     */
    class TimedBurstIntervalFlow(
        private val source: Flow<Camera>,
    ) : Flow<String> {
        class TimedBurstIntervalCollector constructor(
            private val collector: FlowCollector<String>,
        ) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                // This reads keyModeTimedBurstInterval, while TimedBurstIntervalWriter writes
                // setKeyModeTimedBurstInterval.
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
        /**
         * Starts from a builder of the passed camera, so a field whose key is absent from the
         * legacy file keeps its current value, and each key that is present overwrites its field.
         * The DataStore stores the built result as the migrated value. If a typed read throws, for
         * example getBoolean on a key that holds a String, the migration fails. The first read or
         * update of the DataStore then fails with that exception.
         */
        suspend fun applyTo(source: SharedPreferencesView, camera: Camera): Camera {
            // From here on, camera names this builder and not the passed message. Every set… call
            // below changes the builder.
            val camera = camera.toBuilder()
            // Opens the legacy file by the same name that the companion gives
            // SharedPreferencesMigration, so the values copied come from the file whose keys the
            // migration will clean up.
            val sharedPreferences = context.getSharedPreferences("hd.camera.photo.gallery.editor_preferences", Context.MODE_PRIVATE)

            // The contains check matters. Without it, an absent key would overwrite the current
            // field with the fallback value passed to the getter.
            if (sharedPreferences.contains(store.keys[0])) {
                val value: String? = sharedPreferences.getString(store.keys[0], "")
                camera.setPrefCameraFrontFlash(value)
            }

            if (sharedPreferences.contains(store.keys[1])) {
                val value: String? = sharedPreferences.getString(store.keys[1], "")
                camera.setPictureBackSizeValue(value)
            }

            if (sharedPreferences.contains(store.keys[2])) {
                val value: String? = sharedPreferences.getString(store.keys[2], "")
                camera.setPictureFrontSizeValue(value)
            }

            if (sharedPreferences.contains(store.keys[3])) {
                val value: String? = sharedPreferences.getString(store.keys[3], "")
                camera.setVideoBackSizesValue(value)
            }

            if (sharedPreferences.contains(store.keys[4])) {
                val value: String? = sharedPreferences.getString(store.keys[4], "")
                camera.setVideoFrontSizesValue(value)
            }

            if (sharedPreferences.contains(store.keys[5])) {
                val value: String? = sharedPreferences.getString(store.keys[5], "")
                camera.setPictureSizeBack(value)
            }

            if (sharedPreferences.contains(store.keys[6])) {
                val value: String? = sharedPreferences.getString(store.keys[6], "")
                camera.setPrefVideoSizeBack(value)
            }

            if (sharedPreferences.contains(store.keys[7])) {
                val value: String? = sharedPreferences.getString(store.keys[7], "")
                camera.setPictureSizeFront(value)
            }

            if (sharedPreferences.contains(store.keys[8])) {
                val value: String? = sharedPreferences.getString(store.keys[8], "")
                camera.setPrefVideoSizeFront(value)
            }

            if (sharedPreferences.contains(store.keys[9])) {
                val value: String? = sharedPreferences.getString(store.keys[9], "")
                camera.setPrefPictureTime(value)
            }

            if (sharedPreferences.contains(store.keys[10])) {
                val value: String? = sharedPreferences.getString(store.keys[10], "")
                camera.setPrefPictureSave(value)
            }

            if (sharedPreferences.contains(store.keys[11])) {
                val value: String? = sharedPreferences.getString(store.keys[11], "")
                camera.setPrefCameraFlashModeKey(value)
            }

            if (sharedPreferences.contains(store.keys[12])) {
                val value: String? = sharedPreferences.getString(store.keys[12], "")
                camera.setPrefCameraVideoFlashModeKey(value)
            }

            if (sharedPreferences.contains(store.keys[13])) {
                val value: String? = sharedPreferences.getString(store.keys[13], "")
                camera.setPrefCameraPictureRatioKey(value)
            }

            if (sharedPreferences.contains(store.keys[14])) {
                val value: String? = sharedPreferences.getString(store.keys[14], "")
                camera.setPrefCameraVideoRatioKey(value)
            }

            if (sharedPreferences.contains(store.keys[15])) {
                val value: String? = sharedPreferences.getString(store.keys[15], "")
                camera.setTimeLapseVideoRate(value)
            }

            if (sharedPreferences.contains(store.keys[16])) {
                val value: String? = sharedPreferences.getString(store.keys[16], "")
                camera.setTimeLapseVideoDuration(value)
            }

            if (sharedPreferences.contains(store.keys[17])) {
                // Example: if pref_camera_location_key holds true, contains passes and getBoolean
                // returns true without using its fallback. setPrefCameraLocationKey(true) then
                // stores that value.
                val value: Boolean = sharedPreferences.getBoolean(store.keys[17], false)
                camera.setPrefCameraLocationKey(value)
            }

            if (sharedPreferences.contains(store.keys[18])) {
                val value: String? = sharedPreferences.getString(store.keys[18], "")
                camera.setPrefCameraExposureTimeKey(value)
            }

            if (sharedPreferences.contains(store.keys[19])) {
                val value: String? = sharedPreferences.getString(store.keys[19], "")
                camera.setPrefCameraIsoKey(value)
            }

            if (sharedPreferences.contains(store.keys[20])) {
                val value: String? = sharedPreferences.getString(store.keys[20], "")
                camera.setPrefCameraSceneModeKey(value)
            }

            if (sharedPreferences.contains(store.keys[21])) {
                val value: String? = sharedPreferences.getString(store.keys[21], "")
                camera.setPrefCameraWhiteBalanceKey(value)
            }

            if (sharedPreferences.contains(store.keys[22])) {
                val value: String? = sharedPreferences.getString(store.keys[22], "")
                camera.setPrefCameraFocusDistanceKey(value)
            }

            if (sharedPreferences.contains(store.keys[23])) {
                // The only Int read. The fallback 0 is never used, because contains has already
                // passed.
                val value: Int = sharedPreferences.getInt(store.keys[23], 0)
                KotlinToJavaUtil.log("getValue","KotlinToJavaUtil   prefVersion=$value")
                camera.setPrefVersionKey(value)
            }

            if (sharedPreferences.contains(store.keys[24])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[24], false)
                KotlinToJavaUtil.log("getValue","KotlinToJavaUtil   isHaveGrid=$value")
                // If keys[24] and keys[27] are also written through SpIsHaveGridWriter and
                // PrefMirrorWriter, whichever runs last decides the stored value.
                camera.setSpIsHaveGrid(value)
            }

            if (sharedPreferences.contains(store.keys[25])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[25], false)
                camera.setSpMoreTouch(value)
            }

            if (sharedPreferences.contains(store.keys[26])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[26], false)
                camera.setKeyIsSupportDisableShutterSound(value)
            }

            if (sharedPreferences.contains(store.keys[27])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[27], false)
                camera.setPrefMirror(value)
            }
            if (sharedPreferences.contains(store.keys[28])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[28], false)
                camera.setPrefSettingPictureVolume(value)
            }
            if (sharedPreferences.contains(store.keys[29])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[29], false)
                camera.setPrefPictureNow(value)
            }

            if (sharedPreferences.contains(store.keys[30])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[30], false)
                camera.setPrefCountDown(value)
            }

            if (sharedPreferences.contains(store.keys[31])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[31], false)
                camera.setPrefPictureSound(value)
            }

            if (sharedPreferences.contains(store.keys[32])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[32], false)
                camera.setPrefHdPreview(value)
            }

            if (sharedPreferences.contains(store.keys[33])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[33], false)
                camera.setPrefTimeWatermark(value)
            }

            if (sharedPreferences.contains(store.keys[34])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[34], false)
                camera.setPrefSpiritLevel(value)
            }

            // Entry 35 goes back to a String read after the run of Boolean entries 24 to 34.
            if (sharedPreferences.contains(store.keys[35])) {
                val value: String? = sharedPreferences.getString(store.keys[35], "")
                camera.setPrefPictureQuality(value)
            }

            if (sharedPreferences.contains(store.keys[36])) {
                val value: String? = sharedPreferences.getString(store.keys[36], "")
                camera.setPrefVideoSizeFrontAndBackSharedSupport(value)
            }

            if (sharedPreferences.contains(store.keys[37])) {
                val value: String? = sharedPreferences.getString(store.keys[37], "")
                camera.setPrefVideoSizeFrontAndBackShared(value)
            }

            if (sharedPreferences.contains(store.keys[38])) {
                val value: String? = sharedPreferences.getString(store.keys[38], "")
                camera.setPrefGridMode(value)
            }

            // Entries 39 to 41 are Booleans, and the last two entries are Strings again.
            if (sharedPreferences.contains(store.keys[39])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[39], false)
                camera.setVerFirstMenuOpen(value)
            }

            if (sharedPreferences.contains(store.keys[40])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[40], false)
                camera.setVerFirstDehazeOpen(value)
            }

            if (sharedPreferences.contains(store.keys[41])) {
                val value: Boolean = sharedPreferences.getBoolean(store.keys[41], false)
                camera.setKeyModeTimedBurst(value)
            }

            if (sharedPreferences.contains(store.keys[42])) {
                val value: String? = sharedPreferences.getString(store.keys[42], "")
                camera.setKeyModeTimedBurstCount(value)
            }

            // Index 43 is the last entry. A name added to keys also needs a block here with index
            // 44. Otherwise the migration removes that name from the legacy file without copying
            // its value.
            if (sharedPreferences.contains(store.keys[43])) {
                val value: String? = sharedPreferences.getString(store.keys[43], "")
                camera.setKeyModeTimedBurstInterval(value)
            }

            // Turns the builder into an immutable Camera, which DataStore then stores.
            return camera.build()
        }
    }

    /**
     * Returns a constant and never touches the lazy dataStore, so printing an instance does not
     * create or read the DataStore.
     */
    override fun toString(): String {
        return "[CameraProtoDataStore]"

    }

    /**
     * Holds the one cached DataStore and the getter that builds it or returns it.
     */
    companion object {
        /**
         * Null until the first protoDataStore call. In this class, it is read and assigned only
         * inside the synchronized block of that getter.
         */
        private var processStore: Pair<Context, DataStore<Camera>>? = null

        /**
         * The DataStore file is Camera3.pb, one for the application (so one per process), and the
         * migration runs before the first read. The migration is handed a CameraProtoDataStore for
         * its keys. Only the keys in keys are migrated, and once the migration has run, those keys
         * are removed from the SharedPreferences file.
         */
        val Context.protoDataStore: DataStore<Camera>
            get() = synchronized(CameraProtoDataStore) {
                // Any Activity or Service context resolves to the same application object. Callers
                // from different components therefore share one cached DataStore, and the cache
                // does not keep a component alive.
                val context = applicationContext
                // Reuse happens only when the cached pair holds this same application context
                // object. Otherwise a DataStore is created and cached through also. Example: the
                // first call finds null, builds the store and caches it, and a later call from an
                // Activity gets the same applicationContext and returns the cached store.
                processStore?.takeIf { it.first === context }?.second ?: DataStoreFactory.create(
                    serializer = CameraSerializer,
                    migrations = run {
                        // This store is used only for its keys array and as the loader's source of
                        // keys. The loader never reads its lazy dataStore, so building it here
                        // does not start a second DataStore.
                        val store = CameraProtoDataStore(context)
                        // There is a single migration. Its migrate lambda receives the current
                        // Camera, which is the serializer's default on a first run, and returns
                        // what CameraPrefsLoader builds from it.
                        listOf(
                            SharedPreferencesMigration(
                                context,
                                "hd.camera.photo.gallery.editor_preferences",
                                keysToMigrate = store.keys.toSet(),
                                migrate = { source, camera -> CameraPrefsLoader(context, store).applyTo(source, camera) }
                            )
                        )
                    },
                    produceFile = { context.dataStoreFile("Camera3.pb") }
                ).also { processStore = context to it }
            }
    }
}
