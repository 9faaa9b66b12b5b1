package app.camera.prefs

import app.camera.prefs2.CameraProtoDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.LogUtil

/**
 * Maps the string keys held in dataStores.keys onto typed getters and setters of
 * CameraProtoDataStore, and turns each snapshot of the store into one callback per changed key.
 * Indices 0 to 43 are the contract: each index must point to the same field in every reader, every
 * writer and in observeDataStore.
 */
class PrefSync(callback: Listener, private var dataStores: CameraProtoDataStore) {
    /**
     * The caches start at empty, false or 0 rather than null. On the first emission, only values
     * that differ from these starting values are notified. A stored value equal to its starting
     * value produces no callback until it changes. Example: with prefMirror stored as true, the
     * first snapshot notifies keys[27], and a later snapshot still holding true notifies nothing.
     */
    private var prefCameraFrontFlash :String? = ""
    private var pictureBackSize :String?= ""
    private var pictureFrontSize :String?= ""
    private var videoBackSizes :String? = ""
    private var videoFrontSizes :String?= ""
    private var pictureSizeBack :String?= ""
    private var prefVideoSizeBack :String?= ""
    private var pictureSizeFront :String?= ""
    private var prefVideoSizeFront :String?= ""
    private var prefPictureTime :String?= ""
    private var prefPictureSave :String?= ""
    private var prefCameraFlashMode :String?= ""
    private var prefCameraVideoFlashMode :String?= ""
    private var prefCameraPictureRatio :String?= ""
    private var prefCameraVideoRatio :String? = ""
    private var timeLapseVideoRate :String?= ""
    private var timeLapseVideoDuration :String?= ""
    private var prefCameraLocation :Boolean? = false
    private var prefCameraExposureTime :String?= ""
    private var prefCameraIso :String?= ""
    private var prefCameraSceneMode :String? = ""
    private var prefCameraWhiteBalance :String?= ""
    private var prefCameraFocusDistance :String?= ""
    private var prefVersion :Int? = 0
    private var spIsHaveGrid :Boolean? = false
    private var spMoreTouch :Boolean? = false
    private var keyIsSupportDisableShutterSound :Boolean? = false
    private var prefMirror :Boolean? = false
    private var prefSettingPictureVolume :Boolean? = false
    private var prefPictureNow :Boolean? = false
    private var prefCountDown :Boolean? = false
    private var prefPictureSound :Boolean? = false
    private var prefHdPreview :Boolean? = false
    private var prefTimeWatermark :Boolean? = false
    private var prefSpiritLevel :Boolean? = false
    private var prefPictureQuality :String?= ""
    private var prefVideoSizeFrontAndBackSharedSupport :String?= ""
    private var prefVideoSizeFrontAndBackShared :String?= ""
    private var prefGridMode :String?= ""
    private var verFirstMenuOpen :Boolean? = false
    private var verFirstDehazeOpen :Boolean? = false
    private var keyModeTimedBurst :Boolean? = false
    private var keyModeTimedBurstCount :String? = ""
    private var keyModeTimedBurstInterval :String? = ""


    /**
     * Set once in init and never replaced; every change notification goes through it.
     */
    private var listener : Listener

    init {
        this.listener = callback
    }


    /**
     * Receives the dataStores.keys entry of a value that changed. It runs on the coroutine
     * collecting observeDataStore, once per changed key.
     */
    interface Listener {
        fun onDataStoreChange(key : String)
    }

    /**
     * runBlocking blocks the calling thread until the flow's first value arrives, even though the
     * function is declared suspend. The caller is blocked, not suspended. An unknown key, or one
     * naming a non-boolean field, returns false, which cannot be told apart from a stored false.
     */
    suspend fun readBooleanPref(key:String): Boolean = runBlocking{
        when (key){
            // Keys are matched by string equality against dataStores.keys. The index used here
            // must be the same index that saveBooleanPref writes and that observeDataStore
            // notifies for this field.
            dataStores.keys[17] -> dataStores.getPrefCameraLocationFlow().first()
            dataStores.keys[24] -> dataStores.getSpIsHaveGridFlow().first()
            dataStores.keys[25] -> dataStores.getSpMoreTouchFlow().first()
            dataStores.keys[26] -> dataStores.getKeyIsSupportDisableShutterSoundFlow().first()
            dataStores.keys[27] -> dataStores.getPrefMirrorFlow().first()
            dataStores.keys[28] -> dataStores.getPrefSettingPictureVolumeFlow().first()
            dataStores.keys[29] -> dataStores.getPrefPictureNowFlow().first()
            dataStores.keys[30] -> dataStores.getPrefCountDownFlow().first()
            dataStores.keys[31] -> dataStores.getPrefPictureSoundFlow().first()
            dataStores.keys[32] -> dataStores.getPrefHdPreviewFlow().first()
            dataStores.keys[33] -> dataStores.getPrefTimeWatermarkFlow().first()
            dataStores.keys[34] -> dataStores.getPrefSpiritLevelFlow().first()
            dataStores.keys[39] -> dataStores.getVerFirstMenuOpenFlow().first()
            dataStores.keys[40] -> dataStores.getVerFirstDehazeOpenFlow().first()
            dataStores.keys[41] -> dataStores.getKeyModeTimedBurstFlow().first()
            else -> false
        }
    }

    /**
     * Only keys[23] is an integer. Any other key returns 0, so a result of 0 does not tell an
     * unknown key from a stored 0.
     */
    suspend fun readIntPref(key:String): Int = runBlocking{
        when (key){
            dataStores.keys[23] -> dataStores.getPrefVersionFlow().first()
            else -> 0
        }
    }


    /**
     * An unknown or non-boolean key is ignored without error. Nothing here calls the listener: the
     * change is reported once observeDataStore sees the new value, and only if it differs from the
     * cache.
     */
    suspend fun saveBooleanPref(key: String, value: Boolean) {
        when (key){
            dataStores.keys[17] -> dataStores.setPrefCameraLocation(value)
            dataStores.keys[24] -> dataStores.setSpIsHaveGrid(value)
            dataStores.keys[25] -> dataStores.setSpMoreTouch(value)
            dataStores.keys[26] -> dataStores.setKeyIsSupportDisableShutterSound(value)
            dataStores.keys[27] -> dataStores.setPrefMirror(value)
            dataStores.keys[28] -> dataStores.setPrefSettingPictureVolume(value)
            dataStores.keys[29] -> dataStores.setPrefPictureNow(value)
            dataStores.keys[30] -> dataStores.setPrefCountDown(value)
            dataStores.keys[31] -> dataStores.setPrefPictureSound(value)
            dataStores.keys[32] -> dataStores.setPrefHdPreview(value)
            dataStores.keys[33] -> dataStores.setPrefTimeWatermark(value)
            dataStores.keys[34] -> dataStores.setPrefSpiritLevel(value)
            dataStores.keys[39] -> dataStores.setVerFirstMenuOpen(value)
            dataStores.keys[40] -> dataStores.setVerFirstDehazeOpen(value)
            dataStores.keys[41] -> dataStores.setKeyModeTimedBurst(value)
        }
    }
    /**
     * Only keys[23] is written; every other key is ignored.
     */
    suspend fun saveIntPref(key: String, value: Int) {
        when (key){
            dataStores.keys[23] -> dataStores.setPrefVersion(value)
        }
    }

    /**
     * String keys are every index from 0 to 43 except 17, 23, 24 to 34 and 39 to 41, which belong
     * to the boolean and integer readers. An unmatched key returns null. Like the other readers,
     * this blocks the calling thread through runBlocking.
     */
    suspend fun readStringPref(key:String): String? = runBlocking{
        when (key){
            dataStores.keys[0] -> dataStores.getPrefCameraFrontFlashFlow().first()
            dataStores.keys[1] -> dataStores.getPictureBackSizeFlow().first()
            dataStores.keys[2] -> dataStores.getPictureFrontSizeFlow().first()
            dataStores.keys[3] -> dataStores.getVideoBackSizesFlow().first()
            dataStores.keys[4] -> dataStores.getVideoFrontSizesFlow().first()
            dataStores.keys[5] -> dataStores.getPictureSizeBackFlow().first()
            dataStores.keys[6] -> dataStores.getPrefVideoSizeBackFlow().first()
            dataStores.keys[7] -> dataStores.getPictureSizeFrontFlow().first()
            dataStores.keys[8] -> dataStores.getPrefVideoSizeFrontFlow().first()
            dataStores.keys[9] -> dataStores.getPrefPictureTimeFlow().first()
            dataStores.keys[10] -> dataStores.getPrefPictureSaveFlow().first()
            dataStores.keys[11] -> dataStores.getPrefCameraFlashModeFlow().first()
            dataStores.keys[12] -> dataStores.getPrefCameraVideoFlashModeFlow().first()
            dataStores.keys[13] -> dataStores.getPrefCameraPictureRatioFlow().first()
            dataStores.keys[14] -> dataStores.getPrefCameraVideoRatioFlow().first()
            dataStores.keys[15] -> dataStores.getTimeLapseVideoRateFlow().first()
            dataStores.keys[16] -> dataStores.getTimeLapseVideoDurationFlow().first()
            dataStores.keys[18] -> dataStores.getPrefCameraExposureTimeFlow().first()
            dataStores.keys[19] -> dataStores.getPrefCameraIsoFlow().first()
            dataStores.keys[20] -> dataStores.getPrefCameraSceneModeFlow().first()
            dataStores.keys[21] -> dataStores.getPrefCameraWhiteBalanceFlow().first()
            dataStores.keys[22] -> dataStores.getPrefCameraFocusDistanceFlow().first()
            dataStores.keys[35] -> dataStores.getPrefPictureQualityFlow().first()
            dataStores.keys[36] -> dataStores.getPrefVideoSizeFrontAndBackSharedSupportFlow().first()
            dataStores.keys[37] -> dataStores.getPrefVideoSizeFrontAndBackSharedFlow().first()
            dataStores.keys[38] -> dataStores.getPrefGridModeFlow().first()
            dataStores.keys[42] -> dataStores.getKeyModeTimedBurstCountFlow().first()
            dataStores.keys[43] -> dataStores.getKeyModeTimedBurstIntervalFlow().first()
            else -> null
        }

    }

    /**
     * Uses the same key set as readStringPref. An unmatched key is dropped without error.
     */
    suspend fun saveStringPref(key: String, value: String) {
        when (key){
            dataStores.keys[0] -> dataStores.setPrefCameraFrontFlash(value)
            dataStores.keys[1] -> dataStores.setPictureBackSize(value)
            dataStores.keys[2] -> dataStores.setPictureFrontSize(value)
            dataStores.keys[3] -> dataStores.setVideoBackSizes(value)
            dataStores.keys[4] -> dataStores.setVideoFrontSizes(value)
            dataStores.keys[5] -> dataStores.setPictureSizeBack(value)
            dataStores.keys[6] -> dataStores.setPrefVideoSizeBack(value)
            dataStores.keys[7] -> dataStores.setPictureSizeFront(value)
            dataStores.keys[8] -> dataStores.setPrefVideoSizeFront(value)
            dataStores.keys[9] -> dataStores.setPrefPictureTime(value)
            dataStores.keys[10] -> dataStores.setPrefPictureSave(value)
            dataStores.keys[11] -> dataStores.setPrefCameraFlashMode(value)
            dataStores.keys[12] -> dataStores.setPrefCameraVideoFlashMode(value)
            dataStores.keys[13] -> dataStores.setPrefCameraPictureRatio(value)
            dataStores.keys[14] -> dataStores.setPrefCameraVideoRatio(value)
            dataStores.keys[15] -> dataStores.setTimeLapseVideoRate(value)
            dataStores.keys[16] -> dataStores.setTimeLapseVideoDuration(value)
            dataStores.keys[18] -> dataStores.setPrefCameraExposureTime(value)
            dataStores.keys[19] -> dataStores.setPrefCameraIso(value)
            dataStores.keys[20] -> dataStores.setPrefCameraSceneMode(value)
            dataStores.keys[21] -> dataStores.setPrefCameraWhiteBalance(value)
            dataStores.keys[22] -> dataStores.setPrefCameraFocusDistance(value)
            dataStores.keys[35] -> dataStores.setPrefPictureQuality(value)
            dataStores.keys[36] -> dataStores.setPrefVideoSizeFrontAndBackSharedSupport(value)
            dataStores.keys[37] -> dataStores.setPrefVideoSizeFrontAndBackShared(value)
            dataStores.keys[38] -> dataStores.setPrefGridMode(value)
            dataStores.keys[42] -> dataStores.setKeyModeTimedBurstCount(value)
            dataStores.keys[43] -> dataStores.setKeyModeTimedBurstInterval(value)
        }

    }

    // Caches every stored value and notifies the listener with the key of each value that changed.
    suspend fun observeDataStore() {
        // collect suspends for as long as the flow keeps emitting, so this call does not return
        // until the flow completes or the calling coroutine is cancelled. Launch it in a coroutine
        // of its own. Each emission is a whole snapshot and every field is compared against its
        // cache, so one emission can notify several keys, in index order. For example, a snapshot
        // that changes both prefMirror and prefGridMode calls the listener with keys[27] and then
        // keys[38].
        dataStores.getCameraFlow().collect { prefs ->
            LogUtil.print("onDataStoreChange","initDataStore")
            // On a String? receiver, equals is Kotlin's null-safe extension, so a null cache or a
            // null stored value compares without throwing, and null equals null. The cache is
            // written before the listener runs. A listener that throws is therefore not given the
            // same key again, and its exception leaves collect and ends observation.
            if (!prefCameraFrontFlash.equals(prefs.prefCameraFrontFlash)) {
                prefCameraFrontFlash = prefs.prefCameraFrontFlash
                notifyStoreChanged(dataStores.keys[0])
            }
            if (!pictureBackSize.equals(prefs.pictureBackSizeValue)) {
                pictureBackSize = prefs.pictureBackSizeValue
                notifyStoreChanged(dataStores.keys[1])
            }
            if (!pictureFrontSize.equals(prefs.pictureFrontSizeValue)){
                pictureFrontSize = prefs.pictureFrontSizeValue
                notifyStoreChanged(dataStores.keys[2])
            }
            if (!videoBackSizes.equals(prefs.videoBackSizesValue)) {
                videoBackSizes = prefs.videoBackSizesValue
                notifyStoreChanged(dataStores.keys[3])
            }
            if (!videoFrontSizes.equals(prefs.videoFrontSizesValue)) {
                videoFrontSizes = prefs.videoFrontSizesValue
                notifyStoreChanged(dataStores.keys[4])
            }
            if (!pictureSizeBack.equals(prefs.pictureSizeBack)) {
                pictureSizeBack = prefs.pictureSizeBack
                notifyStoreChanged(dataStores.keys[5])
            }
            if (!prefVideoSizeBack.equals(prefs.prefVideoSizeBack)) {
                prefVideoSizeBack = prefs.prefVideoSizeBack
                notifyStoreChanged(dataStores.keys[6])
            }
            if (!pictureSizeFront.equals(prefs.pictureSizeFront)) {
                pictureSizeFront = prefs.pictureSizeFront
                notifyStoreChanged(dataStores.keys[7])
            }
            if (!prefVideoSizeFront.equals(prefs.prefVideoSizeFront)) {
                prefVideoSizeFront = prefs.prefVideoSizeFront
                notifyStoreChanged(dataStores.keys[8])
            }
            if (!prefPictureTime.equals(prefs.prefPictureTime)) {
                prefPictureTime = prefs.prefPictureTime
                notifyStoreChanged(dataStores.keys[9])
            }
            if (!prefPictureSave.equals(prefs.prefPictureSave)) {
                prefPictureSave = prefs.prefPictureSave
                notifyStoreChanged(dataStores.keys[10])
            }
            if (!prefCameraFlashMode.equals(prefs.prefCameraFlashModeKey)) {
                prefCameraFlashMode = prefs.prefCameraFlashModeKey
                notifyStoreChanged(dataStores.keys[11])
            }
            if (!prefCameraVideoFlashMode.equals(prefs.prefCameraVideoFlashModeKey)) {
                prefCameraVideoFlashMode = prefs.prefCameraVideoFlashModeKey
                notifyStoreChanged(dataStores.keys[12])
            }
            if (!prefCameraPictureRatio.equals(prefs.prefCameraPictureRatioKey)) {
                prefCameraPictureRatio = prefs.prefCameraPictureRatioKey
                notifyStoreChanged(dataStores.keys[13])
            }
            if (!prefCameraVideoRatio.equals(prefs.prefCameraVideoRatioKey)) {
                prefCameraVideoRatio = prefs.prefCameraVideoRatioKey
                notifyStoreChanged(dataStores.keys[14])
            }
            if (!timeLapseVideoRate.equals(prefs.timeLapseVideoRate)) {
                timeLapseVideoRate = prefs.timeLapseVideoRate
                notifyStoreChanged(dataStores.keys[15])
            }
            if (!timeLapseVideoDuration.equals(prefs.timeLapseVideoDuration)) {
                timeLapseVideoDuration = prefs.timeLapseVideoDuration
                notifyStoreChanged(dataStores.keys[16])
            }
            // Boolean and Int caches use !=, which is null-safe in Kotlin. A null on either side
            // compares as a distinct value rather than throwing.
            if (prefCameraLocation != prefs.prefCameraLocationKey) {
                prefCameraLocation = prefs.prefCameraLocationKey
                notifyStoreChanged(dataStores.keys[17])
            }
            if (!prefCameraExposureTime.equals(prefs.prefCameraExposureTimeKey)) {
                prefCameraExposureTime = prefs.prefCameraExposureTimeKey
                notifyStoreChanged(dataStores.keys[18])
            }
            if (!prefCameraIso.equals(prefs.prefCameraIsoKey)) {
                prefCameraIso = prefs.prefCameraIsoKey
                notifyStoreChanged(dataStores.keys[19])
            }
            if (!prefCameraSceneMode.equals(prefs.prefCameraSceneModeKey)) {
                prefCameraSceneMode = prefs.prefCameraSceneModeKey
                notifyStoreChanged(dataStores.keys[20])
            }
            if (!prefCameraWhiteBalance.equals(prefs.prefCameraWhiteBalanceKey)) {
                prefCameraWhiteBalance = prefs.prefCameraWhiteBalanceKey
                notifyStoreChanged(dataStores.keys[21])
            }
            if (!prefCameraFocusDistance.equals(prefs.prefCameraFocusDistanceKey)) {
                prefCameraFocusDistance = prefs.prefCameraFocusDistanceKey
                notifyStoreChanged(dataStores.keys[22])
            }
            // prefVersion is the only integer field. It is notified under keys[23], matching
            // readIntPref and saveIntPref.
            if (prefVersion != prefs.prefVersionKey) {
                prefVersion = prefs.prefVersionKey
                notifyStoreChanged(dataStores.keys[23])
            }

            if (spIsHaveGrid != prefs.spIsHaveGrid) {
                spIsHaveGrid = prefs.spIsHaveGrid
                notifyStoreChanged(dataStores.keys[24])
            }

            if (spMoreTouch != prefs.spMoreTouch) {
                spMoreTouch = prefs.spMoreTouch
                notifyStoreChanged(dataStores.keys[25])
            }

            if (keyIsSupportDisableShutterSound != prefs.keyIsSupportDisableShutterSound) {
                keyIsSupportDisableShutterSound = prefs.keyIsSupportDisableShutterSound
                notifyStoreChanged(dataStores.keys[26])
            }


            if (prefMirror != prefs.prefMirror) {
                prefMirror = prefs.prefMirror
                notifyStoreChanged(dataStores.keys[27])
            }


            if (prefSettingPictureVolume != prefs.prefSettingPictureVolume) {
                prefSettingPictureVolume = prefs.prefSettingPictureVolume
                notifyStoreChanged(dataStores.keys[28])
            }

            if (prefPictureNow != prefs.prefPictureNow) {
                prefPictureNow = prefs.prefPictureNow
                notifyStoreChanged(dataStores.keys[29])
            }

            if (prefCountDown != prefs.prefCountDown) {
                prefCountDown = prefs.prefCountDown
                notifyStoreChanged(dataStores.keys[30])
            }

            if (prefPictureSound != prefs.prefPictureSound) {
                prefPictureSound = prefs.prefPictureSound
                notifyStoreChanged(dataStores.keys[31])
            }


            if (prefHdPreview != prefs.prefHdPreview) {
                prefHdPreview = prefs.prefHdPreview
                notifyStoreChanged(dataStores.keys[32])
            }


            if (prefTimeWatermark != prefs.prefTimeWatermark) {
                prefTimeWatermark = prefs.prefTimeWatermark
                notifyStoreChanged(dataStores.keys[33])
            }


            if (prefSpiritLevel != prefs.prefSpiritLevel) {
                prefSpiritLevel = prefs.prefSpiritLevel
                notifyStoreChanged(dataStores.keys[34])
            }


            if (!prefPictureQuality.equals(prefs.prefPictureQuality)) {
                prefPictureQuality = prefs.prefPictureQuality
                notifyStoreChanged(dataStores.keys[35])
            }

            if (!prefVideoSizeFrontAndBackSharedSupport.equals(prefs.prefVideoSizeFrontAndBackSharedSupport)) {
                prefVideoSizeFrontAndBackSharedSupport = prefs.prefVideoSizeFrontAndBackSharedSupport
                notifyStoreChanged(dataStores.keys[36])
            }

            if (!prefVideoSizeFrontAndBackShared.equals(prefs.prefVideoSizeFrontAndBackShared)) {
                prefVideoSizeFrontAndBackShared = prefs.prefVideoSizeFrontAndBackShared
                notifyStoreChanged(dataStores.keys[37])
            }

            LogUtil.print("dataTest","mLastPrefGridMode=${prefGridMode} prefGridMode=${prefs.prefGridMode}")
            if (!prefGridMode.equals(prefs.prefGridMode)) {
                prefGridMode = prefs.prefGridMode
                notifyStoreChanged(dataStores.keys[38])
            }


            if (verFirstMenuOpen != prefs.verFirstMenuOpen) {
                verFirstMenuOpen = prefs.verFirstMenuOpen
                notifyStoreChanged(dataStores.keys[39])
            }

            if (verFirstDehazeOpen != prefs.verFirstDehazeOpen) {
                verFirstDehazeOpen = prefs.verFirstDehazeOpen
                notifyStoreChanged(dataStores.keys[40])
            }

            if (keyModeTimedBurst != prefs.keyModeTimedBurst) {
                keyModeTimedBurst = prefs.keyModeTimedBurst
                notifyStoreChanged(dataStores.keys[41])
            }

            if (!keyModeTimedBurstCount.equals(prefs.keyModeTimedBurstCount)) {
                keyModeTimedBurstCount = prefs.keyModeTimedBurstCount
                notifyStoreChanged(dataStores.keys[42])
            }

            if (!keyModeTimedBurstInterval.equals(prefs.keyModeTimedBurstInterval)) {
                keyModeTimedBurstInterval = prefs.keyModeTimedBurstInterval
                notifyStoreChanged(dataStores.keys[43])
            }


        }
    }

    /**
     * This is the single path to the listener. The call is synchronous, so the next field is not
     * compared until the listener returns.
     */
    private fun notifyStoreChanged(key: String) {
        listener.onDataStoreChange(key)
    }
}
