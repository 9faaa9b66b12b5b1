package app.camera.prefs2

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import com.fenvaro.camera3.protoBean.Camera
import com.google.protobuf.InvalidProtocolBufferException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.InputStream
import java.io.OutputStream

class CameraProtoDataStore constructor(context: Context) {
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
     * The DataStore file is Camera3.pb, and the migration runs before the first read. The
     * migration lambda ignores its own Context argument and uses the constructor's instead. Inside
     * that lambda, this is the enclosing CameraProtoDataStore, which is handed to
     * CameraPrefsLoader. No keysToMigrate is given, so every key in that SharedPreferences file is
     * passed to the migration. Once the migration has run, those keys are removed from the
     * SharedPreferences file.
     */
    val Context.protoDataStore: DataStore<Camera> by dataStore(
        fileName = "Camera3.pb",
        serializer = CameraSerializer,
        produceMigrations = { _ ->
            listOf(
                SharedPreferencesMigration(
                    context,
                    "hd.camera.photo.gallery.editor_preferences",
                    migrate = CameraPrefsLoader(context, this)
                )
            )
        }
    )

    /**
     * This must stay below the protoDataStore declaration. Property initializers run in source
     * order, so reading the delegate before its field is set would fail during construction.
     */
    private val dataStore: DataStore<Camera> =
        context.protoDataStore

    /**
     * This is the serializer for the single Camera proto message that backs every setting in this
     * class.
     */
    object CameraSerializer : Serializer<Camera> {
        /**
         * DataStore returns this value when Camera3.pb does not exist yet. Every field then holds
         * its proto3 default: an empty string, false or 0.
         */
        override val defaultValue: Camera
            get() = Camera.getDefaultInstance()

        /**
         * Called by DataStore each time the file has to be read from disk.
         */
        override suspend fun readFrom(input: InputStream): Camera {
            return try {
                Camera.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Parse errors are rethrown as CorruptionException because that is the type
                // DataStore treats as a corrupt file. No corruption handler is set here, so the
                // exception reaches whoever collects data.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        /**
         * Writes the raw proto bytes. DataStore writes them to a temporary file and then renames
         * it into place, so readers never see a partly written file.
         */
        override suspend fun writeTo(t: Camera, output: OutputStream) = t.writeTo(output)
    }

    fun getSceneModeKeyFlow(): PictureRatioFlow = PictureRatioFlow(dataStore.data)
    fun getSceneModeFlow(): Flow<String> = SceneModeFlow(dataStore.data)
    fun getVideoFlashModeFlow(): VideoFlashModeFlow = VideoFlashModeFlow(dataStore.data)
    fun getVideoRatioFlow(): VideoRatioFlow = VideoRatioFlow(dataStore.data)
    fun getWhiteBalanceFlow(): WhiteBalanceFlow = WhiteBalanceFlow(dataStore.data)
    fun getGridModeFlow(): GridModeFlow = GridModeFlow(dataStore.data)
    fun getPictureQualityFlow(): PictureQualityFlow = PictureQualityFlow(dataStore.data)
    fun getPictureSaveFlow(): PictureSaveFlow = PictureSaveFlow(dataStore.data)
    fun getPrefPictureTimeFlow(): PrefPictureTimeFlow = PrefPictureTimeFlow(dataStore.data)
    fun getPrefVersionKeyFlow(): PrefVersionKeyFlow = PrefVersionKeyFlow(dataStore.data)
    fun getPrefVideoSizeBackFlow(): PrefVideoSizeBackFlow = PrefVideoSizeBackFlow(dataStore.data)
    fun getPrefVideoSizeFrontFlow(): PrefVideoSizeFrontFlow = PrefVideoSizeFrontFlow(dataStore.data)
    fun getPrefVideoSizeFrontAndBackSharedFlow(): PrefVideoSizeFrontAndBackSharedFlow = PrefVideoSizeFrontAndBackSharedFlow(dataStore.data)
    fun getCameraValueFlow(): CameraValueFlow = CameraValueFlow(dataStore.data)
    fun getTimeLapseDurationFlow(): TimeLapseDurationFlow = TimeLapseDurationFlow(dataStore.data)
    fun getTimeLapseRateFlow(): TimeLapseRateFlow = TimeLapseRateFlow(dataStore.data)
    fun getKeyModeTimedBurstFlow(): KeyModeTimedBurstFlow = KeyModeTimedBurstFlow(dataStore.data)
    fun getVerFirstDehazeOpenFlow(): VerFirstDehazeOpenFlow = VerFirstDehazeOpenFlow(dataStore.data)
    fun getVerFirstMenuOpenFlow(): VerFirstMenuOpenFlow = VerFirstMenuOpenFlow(dataStore.data)
    fun getVideoBackSizesValueFlow(): VideoBackSizesValueFlow = VideoBackSizesValueFlow(dataStore.data)
    fun getVideoFrontSizesValueFlow(): VideoFrontSizesValueFlow = VideoFrontSizesValueFlow(dataStore.data)
    /**
     * This flow emits the whole Camera message again whenever any field changes, not only the
     * field a caller cares about.
     */
    fun getCameraFlow(): Flow<Camera> = dataStore.data

    fun getTimedBurstCountFlow(): TimedBurstCountFlow = TimedBurstCountFlow(dataStore.data)
    fun getTimedBurstIntervalFlow(): TimedBurstIntervalFlow = TimedBurstIntervalFlow(dataStore.data)
    fun getSpIsHaveGridFlow(): SpIsHaveGridFlow = SpIsHaveGridFlow(dataStore.data)
    fun getPrefCountDownFlow(): PrefCountDownFlow = PrefCountDownFlow(dataStore.data)
    fun getPrefHdPreviewFlow(): PrefHdPreviewFlow = PrefHdPreviewFlow(dataStore.data)
    fun getPrefMirrorFlow(): PrefMirrorFlow = PrefMirrorFlow(dataStore.data)
    fun getPrefPictureNowFlow(): PrefPictureNowFlow = PrefPictureNowFlow(dataStore.data)
    fun getPrefCameraFlow(): PrefCameraFlow = PrefCameraFlow(dataStore.data)
    fun getPrefPictureVolumeFlow(): PrefPictureVolumeFlow = PrefPictureVolumeFlow(dataStore.data)
    fun getPrefSpiritLevelFlow(): PrefSpiritLevelFlow = PrefSpiritLevelFlow(dataStore.data)
    fun getPrefTimeWatermarkFlow(): PrefTimeWatermarkFlow = PrefTimeWatermarkFlow(dataStore.data)
    fun getDisableShutterSoundFlow(): DisableShutterSoundFlow = DisableShutterSoundFlow(dataStore.data)
    fun getMoreTouchFlow(): MoreTouchFlow = MoreTouchFlow(dataStore.data)
    fun getPictureBackSizeValueFlow(): PictureBackSizeValueFlow = PictureBackSizeValueFlow(dataStore.data)
    fun getPictureFrontSizeValueFlow(): PictureFrontSizeValueFlow = PictureFrontSizeValueFlow(dataStore.data)
    fun getPictureSizeBackFlow(): PictureSizeBackFlow = PictureSizeBackFlow(dataStore.data)
    fun getPictureSizeFrontFlow(): PictureSizeFrontFlow = PictureSizeFrontFlow(dataStore.data)
    fun getPrefCameraExposureTimeKeyFlow(): PrefCameraExposureTimeKeyFlow = PrefCameraExposureTimeKeyFlow(dataStore.data)
    fun getPrefCameraFlashModeKeyFlow(): PrefCameraFlashModeKeyFlow = PrefCameraFlashModeKeyFlow(dataStore.data)
    fun getFocusDistanceFlow(): FocusDistanceFlow = FocusDistanceFlow(dataStore.data)
    fun getFrontFlashFlow(): FrontFlashFlow = FrontFlashFlow(dataStore.data)
    fun getIsoFlow(): IsoFlow = IsoFlow(dataStore.data)
    fun getLocationFlow(): LocationFlow = LocationFlow(dataStore.data)

    /**
     * Each update method below is its own updateData transaction. updateData serializes
     * read-modify-write calls, so concurrent updates to different fields do not overwrite each
     * other. Two separate calls are not atomic together, however, and a reader can observe the
     * state between them. toBuilder works on a copy, so the current message is left unchanged
     * until build() returns.
     */
    suspend fun updateLocation(value: String) { dataStore.updateData { it.toBuilder().setLocation(value).build() } }
    suspend fun updatePictureRatio(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraPictureRatioKey(value).build() } }

    suspend fun updateCameraKey(value: String) { dataStore.updateData { it.toBuilder().setPrefPictureTime3(value).build() } }

    suspend fun updateVideoFlashMode(value: Int) { dataStore.updateData { it.toBuilder().setPrefCameraVideoFlashModeKey(value).build() } }
    suspend fun updateVideoRatio(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraVideoRatioKey(value).build() } }
    suspend fun updateWhiteBalance(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraWhiteBalanceKey(value).build() } }
    suspend fun updateGridMode(value: String) { dataStore.updateData { it.toBuilder().setPrefGridMode(value).build() } }
    suspend fun updatePictureQuality(value: String) { dataStore.updateData { it.toBuilder().setPrefPictureQuality(value).build() } }
    suspend fun updatePictureTime(value: String) { dataStore.updateData { it.toBuilder().setPrefPictureTime(value).build() } }
    suspend fun updatePrefText(value: String) { dataStore.updateData { it.toBuilder().setPrefText(value).build() } }
    suspend fun updatePrefVersionFlag(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefVersionSupport(value).build() } }
    suspend fun updatePrefBackSharedFlag(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefVideoSizeBackAndFrontSharedSupport(value).build() } }
    suspend fun updatePrefFrontFlag(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefVideoSizeFrontAndBackSharedSupport(value).build() } }
    suspend fun updatePrefSharedText(value: String) { dataStore.updateData { it.toBuilder().setPrefVideoSizeFrontAndBackShared(value).build() } }
    suspend fun updateCameraString(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraSceneModeKey(value).build() } }
    suspend fun updatePrefVideoStabilize(value: String) { dataStore.updateData { it.toBuilder().setPrefVideoStabilize(value).build() } }
    suspend fun updatePrefTimedBurstPeriod(value: String) { dataStore.updateData { it.toBuilder().setPrefTimedBurstPeriod(value).build() } }
    suspend fun updatePrefTimedBurst(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefTimedBurst(value).build() } }
    suspend fun updatePicturesInstantHdrSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setPicturesInstantHdrSupport(value).build() } }
    suspend fun updateHdrPlusSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setHdrPlusSupport(value).build() } }
    suspend fun updatePicturesInstantOnDeviceFaceRetouchSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setPicturesInstantOnDeviceFaceRetouchSupport(value).build() } }
    suspend fun updateCamera2HdrSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setCamera2HdrSupport(value).build() } }
    suspend fun updateVideoUhdSlowMotionSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setVideoUhdSlowMotionSupport(value).build() } }
    suspend fun updateVideoUhdSlowMotion(value: Boolean) { dataStore.updateData { it.toBuilder().setVideoUhdSlowMotionSupport(value).build() } }
    suspend fun updatePrefVideoBokehSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefVideoBokehSupport(value).build() } }
    suspend fun updatePrefDefaultBokehSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefDefaultBokehSupport(value).build() } }
    suspend fun updatePrefSelfieBokehSupport(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefSelfieBokehSupport(value).build() } }
    suspend fun updatePrefPortraitBlurValue(value: Boolean) { dataStore.updateData { it.toBuilder().setPrefPortraitBlurValue(value).build() } }

    suspend fun updateCameraStringValue(value: String) { dataStore.updateData { it.toBuilder().setCameraValue(value).build() } }
    suspend fun updatePrefCamera(value: String) { dataStore.updateData { it.toBuilder().setPrefCamera(value).build() } }
    suspend fun updatePrefPictureVolume(value: String) { dataStore.updateData { it.toBuilder().setPrefPictureVolume(value).build() } }
    suspend fun updatePrefSpiritLevel(value: String) { dataStore.updateData { it.toBuilder().setPrefSpiritLevel(value).build() } }
    suspend fun updatePrefTimeWatermark(value: String) { dataStore.updateData { it.toBuilder().setPrefTimeWatermark(value).build() } }
    suspend fun updateDisableShutterSound(value: String) { dataStore.updateData { it.toBuilder().setKeyIsSupportDisableShutterSound(value).build() } }
    suspend fun updateMoreTouch(value: String) { dataStore.updateData { it.toBuilder().setSpMoreTouch(value).build() } }
    suspend fun updatePictureBackSizeValue(value: String) { dataStore.updateData { it.toBuilder().setPictureBackSizeValue(value).build() } }
    suspend fun updatePictureFrontSizeValue(value: String) { dataStore.updateData { it.toBuilder().setPictureFrontSizeValue(value).build() } }
    /**
     * The Boolean is stored as text in the string field. For example, true is stored as "true" and
     * false as "false", so readers must compare strings.
     */
    suspend fun updatePictureSizeBackEnabled(value: Boolean) { dataStore.updateData { it.toBuilder().setPictureSizeBack(value.toString()).build() } }
    suspend fun updatePictureSizeFront(value: String) { dataStore.updateData { it.toBuilder().setPictureSizeFront(value).build() } }

    suspend fun updatePrefCameraExposureTimeKey(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraExposureTimeKeyValue(value).build() } }

    suspend fun updateCameraSetting(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraIsoKey(value).build() } }
    suspend fun updateFocusDistance(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraFocusDistanceKey(value).build() } }
    suspend fun updateFrontFlash(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraFrontFlash(value).build() } }
    suspend fun updateIso(value: String) { dataStore.updateData { it.toBuilder().setPrefCameraIsoKey(value).build() } }

    /**
     * Maps each Camera emission to its scene mode string. Equal values are not filtered out, so
     * the same string is emitted again whenever any other field of Camera changes. Collection
     * stays active for as long as the upstream data flow does.
     */
    class SceneModeFlow(private val upstream: Flow<Camera>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(SceneModeCollector(collector))
        }
        /**
         * Forwards on the collector's coroutine, with no buffering. A slow downstream therefore
         * delays further upstream emissions.
         */
        private class SceneModeCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
            override suspend fun emit(value: Camera) {
                downstream.emit(value.prefCameraSceneModeKey)
            }
        }
    }
    override fun toString(): String {
        return "[CameraProtoDataStore]"

    }

    companion object
}
