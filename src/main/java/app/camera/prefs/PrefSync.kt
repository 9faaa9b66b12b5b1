/*
 * Lets callers read and write single values in a typed proto-backed store by passing an entry of
 * dataStore.keys, and reports changes to that store as key strings. A when branch matches the key
 * to the typed getter flow or setter for that index. Reads take the current value with first().
 * Writes call the setter and touch neither the cache nor the listener. observeDataStore is the
 * only path that reaches the listener: it collects getCameraFlow, compares each of the 44 snapshot
 * fields with a private cached copy, updates the copy and reports the key of each field that
 * differs.
 */
package app.camera.prefs

import app.camera.prefs2.CameraProtoDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.LogUtil

/**
 * Maps the string keys held in dataStore.keys onto typed getters and setters of
 * CameraProtoDataStore, and turns each snapshot of the store into one callback per changed key.
 * Indices 0 to 43 are the contract: each index must point to the same field in every reader, every
 * writer and in observeDataStore.
 */
class PrefSync(callback: Listener, private var dataStore: CameraProtoDataStore) {
    /**
     * Cache of the last seen snapshot, one field per index 0 to 43 in declaration order. Fields
     * start at an empty string, false or 0, so on the first snapshot a callback fires only for
     * stored values that differ from these starting values.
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
    /**
     * Index 17 is a Boolean inside the String run 0 to 22, so readStringPref and saveStringPref
     * skip it and the Boolean methods handle it.
     */
    private var prefCameraLocation :Boolean? = false
    private var prefCameraExposureTime :String?= ""
    private var prefCameraIso :String?= ""
    private var prefCameraSceneMode :String? = ""
    private var prefCameraWhiteBalance :String?= ""
    private var prefCameraFocusDistance :String?= ""
    /**
     * Index 23, the only Int value; readIntPref and saveIntPref handle just this index.
     */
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
    /**
     * Indices 39 to 41 are Booleans following the String run 35 to 38.
     */
    private var verFirstMenuOpen :Boolean? = false
    private var verFirstDehazeOpen :Boolean? = false
    private var keyModeTimedBurst :Boolean? = false
    private var keyModeTimedBurstCount :String? = ""
    /**
     * Index 43 is the last in the contract. Adding an index means adding a field here, a branch in
     * the matching typed read and save methods, and a check in observeDataStore.
     */
    private var keyModeTimedBurstInterval :String? = ""


    /**
     * Set once in init and used only by notifyStoreChanged, so every callback goes to this one
     * receiver.
     */
    private var listener : Listener

    init {
        this.listener = callback
    }


    /**
     * Receives the dataStore.keys entry of a value that changed. It runs on the coroutine
     * collecting observeDataStore, once per changed key.
     */
    interface Listener {
        /**
         * Called synchronously inside collect, so the next field check and the next snapshot wait
         * until it returns. If it throws, the exception leaves collect and ends the observation,
         * with the cache already holding the new value.
         */
        fun onDataStoreChange(key : String)
    }

    /**
     * Returns the stored Boolean for key. runBlocking blocks the calling thread while first()
     * takes one value from the matching getter flow and stops collecting. A key outside the 15
     * Boolean indices, including a String or Int index, yields false, which a caller cannot tell
     * apart from a stored false. Example: keys[27] returns the first value of getPrefMirrorFlow(),
     * while keys[0] returns false.
     */
    suspend fun readBooleanPref(key:String): Boolean = runBlocking{
        // Branch conditions are not constants, so they are tested top to bottom and the first
        // equal entry wins; if two indices held equal strings, the later field could never be
        // reached.
        when (key){
            // Keys are matched by string equality against dataStore.keys. The index used here
            // must be the same index that saveBooleanPref writes and that observeDataStore
            // notifies for this field.
            dataStore.keys[17] -> dataStore.getPrefCameraLocationFlow().first()
            dataStore.keys[24] -> dataStore.getSpIsHaveGridFlow().first()
            dataStore.keys[25] -> dataStore.getSpMoreTouchFlow().first()
            dataStore.keys[26] -> dataStore.getKeyIsSupportDisableShutterSoundFlow().first()
            dataStore.keys[27] -> dataStore.getPrefMirrorFlow().first()
            dataStore.keys[28] -> dataStore.getPrefSettingPictureVolumeFlow().first()
            dataStore.keys[29] -> dataStore.getPrefPictureNowFlow().first()
            dataStore.keys[30] -> dataStore.getPrefCountDownFlow().first()
            dataStore.keys[31] -> dataStore.getPrefPictureSoundFlow().first()
            dataStore.keys[32] -> dataStore.getPrefHdPreviewFlow().first()
            dataStore.keys[33] -> dataStore.getPrefTimeWatermarkFlow().first()
            dataStore.keys[34] -> dataStore.getPrefSpiritLevelFlow().first()
            dataStore.keys[39] -> dataStore.getVerFirstMenuOpenFlow().first()
            dataStore.keys[40] -> dataStore.getVerFirstDehazeOpenFlow().first()
            dataStore.keys[41] -> dataStore.getKeyModeTimedBurstFlow().first()
            else -> false
        }
    }

    /**
     * Reads index 23 in the same way as readBooleanPref; any other key returns 0,
     * indistinguishable from a stored 0.
     */
    suspend fun readIntPref(key:String): Int = runBlocking{
        when (key){
            dataStore.keys[23] -> dataStore.getPrefVersionFlow().first()
            else -> 0
        }
    }


    /**
     * Suspends on the setter for a Boolean index; any other key, including a String or Int index,
     * is ignored without error. A callback for this write can only come from a later getCameraFlow
     * snapshot whose field differs from the cache.
     */
    suspend fun saveBooleanPref(key: String, value: Boolean) {
        when (key){
            dataStore.keys[17] -> dataStore.setPrefCameraLocation(value)
            dataStore.keys[24] -> dataStore.setSpIsHaveGrid(value)
            dataStore.keys[25] -> dataStore.setSpMoreTouch(value)
            dataStore.keys[26] -> dataStore.setKeyIsSupportDisableShutterSound(value)
            dataStore.keys[27] -> dataStore.setPrefMirror(value)
            dataStore.keys[28] -> dataStore.setPrefSettingPictureVolume(value)
            dataStore.keys[29] -> dataStore.setPrefPictureNow(value)
            dataStore.keys[30] -> dataStore.setPrefCountDown(value)
            dataStore.keys[31] -> dataStore.setPrefPictureSound(value)
            dataStore.keys[32] -> dataStore.setPrefHdPreview(value)
            dataStore.keys[33] -> dataStore.setPrefTimeWatermark(value)
            dataStore.keys[34] -> dataStore.setPrefSpiritLevel(value)
            dataStore.keys[39] -> dataStore.setVerFirstMenuOpen(value)
            dataStore.keys[40] -> dataStore.setVerFirstDehazeOpen(value)
            dataStore.keys[41] -> dataStore.setKeyModeTimedBurst(value)
        }
    }
    /**
     * Only index 23 is written; every other key does nothing.
     */
    suspend fun saveIntPref(key: String, value: Int) {
        when (key){
            dataStore.keys[23] -> dataStore.setPrefVersion(value)
        }
    }

    /**
     * Returns the String for one of the 28 String indices through the same runBlocking and first()
     * pattern. Unmatched keys, such as 17, 23 or any Boolean index, give null rather than an empty
     * string.
     */
    suspend fun readStringPref(key:String): String? = runBlocking{
        when (key){
            dataStore.keys[0] -> dataStore.getPrefCameraFrontFlashFlow().first()
            dataStore.keys[1] -> dataStore.getPictureBackSizeFlow().first()
            dataStore.keys[2] -> dataStore.getPictureFrontSizeFlow().first()
            dataStore.keys[3] -> dataStore.getVideoBackSizesFlow().first()
            dataStore.keys[4] -> dataStore.getVideoFrontSizesFlow().first()
            dataStore.keys[5] -> dataStore.getPictureSizeBackFlow().first()
            dataStore.keys[6] -> dataStore.getPrefVideoSizeBackFlow().first()
            dataStore.keys[7] -> dataStore.getPictureSizeFrontFlow().first()
            dataStore.keys[8] -> dataStore.getPrefVideoSizeFrontFlow().first()
            dataStore.keys[9] -> dataStore.getPrefPictureTimeFlow().first()
            dataStore.keys[10] -> dataStore.getPrefPictureSaveFlow().first()
            dataStore.keys[11] -> dataStore.getPrefCameraFlashModeFlow().first()
            dataStore.keys[12] -> dataStore.getPrefCameraVideoFlashModeFlow().first()
            dataStore.keys[13] -> dataStore.getPrefCameraPictureRatioFlow().first()
            dataStore.keys[14] -> dataStore.getPrefCameraVideoRatioFlow().first()
            dataStore.keys[15] -> dataStore.getTimeLapseVideoRateFlow().first()
            dataStore.keys[16] -> dataStore.getTimeLapseVideoDurationFlow().first()
            dataStore.keys[18] -> dataStore.getPrefCameraExposureTimeFlow().first()
            dataStore.keys[19] -> dataStore.getPrefCameraIsoFlow().first()
            dataStore.keys[20] -> dataStore.getPrefCameraSceneModeFlow().first()
            dataStore.keys[21] -> dataStore.getPrefCameraWhiteBalanceFlow().first()
            dataStore.keys[22] -> dataStore.getPrefCameraFocusDistanceFlow().first()
            dataStore.keys[35] -> dataStore.getPrefPictureQualityFlow().first()
            dataStore.keys[36] -> dataStore.getPrefVideoSizeFrontAndBackSharedSupportFlow().first()
            dataStore.keys[37] -> dataStore.getPrefVideoSizeFrontAndBackSharedFlow().first()
            dataStore.keys[38] -> dataStore.getPrefGridModeFlow().first()
            dataStore.keys[42] -> dataStore.getKeyModeTimedBurstCountFlow().first()
            dataStore.keys[43] -> dataStore.getKeyModeTimedBurstIntervalFlow().first()
            else -> null
        }

    }

    /**
     * Each index here must call the setter that pairs with the getter readStringPref uses for the
     * same index, or a saved value would be read back from another field. Unmatched keys are
     * dropped silently.
     */
    suspend fun saveStringPref(key: String, value: String) {
        when (key){
            dataStore.keys[0] -> dataStore.setPrefCameraFrontFlash(value)
            dataStore.keys[1] -> dataStore.setPictureBackSize(value)
            dataStore.keys[2] -> dataStore.setPictureFrontSize(value)
            dataStore.keys[3] -> dataStore.setVideoBackSizes(value)
            dataStore.keys[4] -> dataStore.setVideoFrontSizes(value)
            dataStore.keys[5] -> dataStore.setPictureSizeBack(value)
            dataStore.keys[6] -> dataStore.setPrefVideoSizeBack(value)
            dataStore.keys[7] -> dataStore.setPictureSizeFront(value)
            dataStore.keys[8] -> dataStore.setPrefVideoSizeFront(value)
            dataStore.keys[9] -> dataStore.setPrefPictureTime(value)
            dataStore.keys[10] -> dataStore.setPrefPictureSave(value)
            dataStore.keys[11] -> dataStore.setPrefCameraFlashMode(value)
            dataStore.keys[12] -> dataStore.setPrefCameraVideoFlashMode(value)
            dataStore.keys[13] -> dataStore.setPrefCameraPictureRatio(value)
            dataStore.keys[14] -> dataStore.setPrefCameraVideoRatio(value)
            dataStore.keys[15] -> dataStore.setTimeLapseVideoRate(value)
            dataStore.keys[16] -> dataStore.setTimeLapseVideoDuration(value)
            dataStore.keys[18] -> dataStore.setPrefCameraExposureTime(value)
            dataStore.keys[19] -> dataStore.setPrefCameraIso(value)
            dataStore.keys[20] -> dataStore.setPrefCameraSceneMode(value)
            dataStore.keys[21] -> dataStore.setPrefCameraWhiteBalance(value)
            dataStore.keys[22] -> dataStore.setPrefCameraFocusDistance(value)
            dataStore.keys[35] -> dataStore.setPrefPictureQuality(value)
            dataStore.keys[36] -> dataStore.setPrefVideoSizeFrontAndBackSharedSupport(value)
            dataStore.keys[37] -> dataStore.setPrefVideoSizeFrontAndBackShared(value)
            dataStore.keys[38] -> dataStore.setPrefGridMode(value)
            dataStore.keys[42] -> dataStore.setKeyModeTimedBurstCount(value)
            dataStore.keys[43] -> dataStore.setKeyModeTimedBurstInterval(value)
        }

    }

    // Caches every stored value and notifies the listener with the key of each value that changed.
    suspend fun observeDataStore() {
        // collect keeps the caller's coroutine inside this method until the flow completes or the
        // coroutine is cancelled. Each snapshot is checked in index order 0 to 43, so several
        // changes in one snapshot reach the listener in that order, one call per changed field.
        // The cache belongs to the instance, so two concurrent calls would share it and each could
        // miss changes the other already recorded.
        dataStore.getCameraFlow().collect { prefs ->
            LogUtil.print("onDataStoreChange","initDataStore")
            // equals on String? is Kotlin's null-safe extension: a null cache and a null snapshot
            // value compare equal, and a null cache does not throw. Example: the cache holds "x"
            // and the snapshot holds "y", so equals is false, the cache becomes "y" and the
            // listener gets keys[0]. An identical next snapshot gives no callback.
            if (!prefCameraFrontFlash.equals(prefs.prefCameraFrontFlash)) {
                // The cache is written before the listener runs, so a listener reading this
                // instance's state never sees a stale value for this field.
                prefCameraFrontFlash = prefs.prefCameraFrontFlash
                notifyStoreChanged(dataStore.keys[0])
            }
            // Snapshot property names differ from cache names here and in several later checks.
            // Each cache field must be compared with the property for its own index, or a change
            // would be reported under another key.
            if (!pictureBackSize.equals(prefs.pictureBackSizeValue)) {
                pictureBackSize = prefs.pictureBackSizeValue
                notifyStoreChanged(dataStore.keys[1])
            }
            if (!pictureFrontSize.equals(prefs.pictureFrontSizeValue)){
                pictureFrontSize = prefs.pictureFrontSizeValue
                notifyStoreChanged(dataStore.keys[2])
            }
            if (!videoBackSizes.equals(prefs.videoBackSizesValue)) {
                videoBackSizes = prefs.videoBackSizesValue
                notifyStoreChanged(dataStore.keys[3])
            }
            if (!videoFrontSizes.equals(prefs.videoFrontSizesValue)) {
                videoFrontSizes = prefs.videoFrontSizesValue
                notifyStoreChanged(dataStore.keys[4])
            }
            if (!pictureSizeBack.equals(prefs.pictureSizeBack)) {
                pictureSizeBack = prefs.pictureSizeBack
                notifyStoreChanged(dataStore.keys[5])
            }
            if (!prefVideoSizeBack.equals(prefs.prefVideoSizeBack)) {
                prefVideoSizeBack = prefs.prefVideoSizeBack
                notifyStoreChanged(dataStore.keys[6])
            }
            if (!pictureSizeFront.equals(prefs.pictureSizeFront)) {
                pictureSizeFront = prefs.pictureSizeFront
                notifyStoreChanged(dataStore.keys[7])
            }
            if (!prefVideoSizeFront.equals(prefs.prefVideoSizeFront)) {
                prefVideoSizeFront = prefs.prefVideoSizeFront
                notifyStoreChanged(dataStore.keys[8])
            }
            if (!prefPictureTime.equals(prefs.prefPictureTime)) {
                prefPictureTime = prefs.prefPictureTime
                notifyStoreChanged(dataStore.keys[9])
            }
            if (!prefPictureSave.equals(prefs.prefPictureSave)) {
                prefPictureSave = prefs.prefPictureSave
                notifyStoreChanged(dataStore.keys[10])
            }
            if (!prefCameraFlashMode.equals(prefs.prefCameraFlashModeKey)) {
                prefCameraFlashMode = prefs.prefCameraFlashModeKey
                notifyStoreChanged(dataStore.keys[11])
            }
            if (!prefCameraVideoFlashMode.equals(prefs.prefCameraVideoFlashModeKey)) {
                prefCameraVideoFlashMode = prefs.prefCameraVideoFlashModeKey
                notifyStoreChanged(dataStore.keys[12])
            }
            if (!prefCameraPictureRatio.equals(prefs.prefCameraPictureRatioKey)) {
                prefCameraPictureRatio = prefs.prefCameraPictureRatioKey
                notifyStoreChanged(dataStore.keys[13])
            }
            if (!prefCameraVideoRatio.equals(prefs.prefCameraVideoRatioKey)) {
                prefCameraVideoRatio = prefs.prefCameraVideoRatioKey
                notifyStoreChanged(dataStore.keys[14])
            }
            if (!timeLapseVideoRate.equals(prefs.timeLapseVideoRate)) {
                timeLapseVideoRate = prefs.timeLapseVideoRate
                notifyStoreChanged(dataStore.keys[15])
            }
            if (!timeLapseVideoDuration.equals(prefs.timeLapseVideoDuration)) {
                timeLapseVideoDuration = prefs.timeLapseVideoDuration
                notifyStoreChanged(dataStore.keys[16])
            }
            // Boolean? and Int? values use !=, which is null-safe structural equality. A null on
            // one side and false on the other still counts as a change.
            if (prefCameraLocation != prefs.prefCameraLocationKey) {
                prefCameraLocation = prefs.prefCameraLocationKey
                notifyStoreChanged(dataStore.keys[17])
            }
            if (!prefCameraExposureTime.equals(prefs.prefCameraExposureTimeKey)) {
                prefCameraExposureTime = prefs.prefCameraExposureTimeKey
                notifyStoreChanged(dataStore.keys[18])
            }
            if (!prefCameraIso.equals(prefs.prefCameraIsoKey)) {
                prefCameraIso = prefs.prefCameraIsoKey
                notifyStoreChanged(dataStore.keys[19])
            }
            if (!prefCameraSceneMode.equals(prefs.prefCameraSceneModeKey)) {
                prefCameraSceneMode = prefs.prefCameraSceneModeKey
                notifyStoreChanged(dataStore.keys[20])
            }
            if (!prefCameraWhiteBalance.equals(prefs.prefCameraWhiteBalanceKey)) {
                prefCameraWhiteBalance = prefs.prefCameraWhiteBalanceKey
                notifyStoreChanged(dataStore.keys[21])
            }
            if (!prefCameraFocusDistance.equals(prefs.prefCameraFocusDistanceKey)) {
                prefCameraFocusDistance = prefs.prefCameraFocusDistanceKey
                notifyStoreChanged(dataStore.keys[22])
            }
            // Example: the cache holds 0 and the snapshot holds 3, so keys[23] is reported once; a
            // later snapshot still holding 3 stays silent.
            if (prefVersion != prefs.prefVersionKey) {
                prefVersion = prefs.prefVersionKey
                notifyStoreChanged(dataStore.keys[23])
            }

            if (spIsHaveGrid != prefs.spIsHaveGrid) {
                spIsHaveGrid = prefs.spIsHaveGrid
                notifyStoreChanged(dataStore.keys[24])
            }

            if (spMoreTouch != prefs.spMoreTouch) {
                spMoreTouch = prefs.spMoreTouch
                notifyStoreChanged(dataStore.keys[25])
            }

            if (keyIsSupportDisableShutterSound != prefs.keyIsSupportDisableShutterSound) {
                keyIsSupportDisableShutterSound = prefs.keyIsSupportDisableShutterSound
                notifyStoreChanged(dataStore.keys[26])
            }


            if (prefMirror != prefs.prefMirror) {
                prefMirror = prefs.prefMirror
                notifyStoreChanged(dataStore.keys[27])
            }


            if (prefSettingPictureVolume != prefs.prefSettingPictureVolume) {
                prefSettingPictureVolume = prefs.prefSettingPictureVolume
                notifyStoreChanged(dataStore.keys[28])
            }

            if (prefPictureNow != prefs.prefPictureNow) {
                prefPictureNow = prefs.prefPictureNow
                notifyStoreChanged(dataStore.keys[29])
            }

            if (prefCountDown != prefs.prefCountDown) {
                prefCountDown = prefs.prefCountDown
                notifyStoreChanged(dataStore.keys[30])
            }

            if (prefPictureSound != prefs.prefPictureSound) {
                prefPictureSound = prefs.prefPictureSound
                notifyStoreChanged(dataStore.keys[31])
            }


            if (prefHdPreview != prefs.prefHdPreview) {
                prefHdPreview = prefs.prefHdPreview
                notifyStoreChanged(dataStore.keys[32])
            }


            if (prefTimeWatermark != prefs.prefTimeWatermark) {
                prefTimeWatermark = prefs.prefTimeWatermark
                notifyStoreChanged(dataStore.keys[33])
            }


            if (prefSpiritLevel != prefs.prefSpiritLevel) {
                prefSpiritLevel = prefs.prefSpiritLevel
                notifyStoreChanged(dataStore.keys[34])
            }


            // Index 35 starts the second String run, 35 to 38.
            if (!prefPictureQuality.equals(prefs.prefPictureQuality)) {
                prefPictureQuality = prefs.prefPictureQuality
                notifyStoreChanged(dataStore.keys[35])
            }

            if (!prefVideoSizeFrontAndBackSharedSupport.equals(prefs.prefVideoSizeFrontAndBackSharedSupport)) {
                prefVideoSizeFrontAndBackSharedSupport = prefs.prefVideoSizeFrontAndBackSharedSupport
                notifyStoreChanged(dataStore.keys[36])
            }

            if (!prefVideoSizeFrontAndBackShared.equals(prefs.prefVideoSizeFrontAndBackShared)) {
                prefVideoSizeFrontAndBackShared = prefs.prefVideoSizeFrontAndBackShared
                notifyStoreChanged(dataStore.keys[37])
            }

            // Logs the cached and incoming grid mode for every snapshot before the comparison, so
            // both values appear even when they are equal.
            LogUtil.print("dataTest","mLastPrefGridMode=${prefGridMode} prefGridMode=${prefs.prefGridMode}")
            if (!prefGridMode.equals(prefs.prefGridMode)) {
                prefGridMode = prefs.prefGridMode
                notifyStoreChanged(dataStore.keys[38])
            }


            if (verFirstMenuOpen != prefs.verFirstMenuOpen) {
                verFirstMenuOpen = prefs.verFirstMenuOpen
                notifyStoreChanged(dataStore.keys[39])
            }

            if (verFirstDehazeOpen != prefs.verFirstDehazeOpen) {
                verFirstDehazeOpen = prefs.verFirstDehazeOpen
                notifyStoreChanged(dataStore.keys[40])
            }

            // Indices 41 to 43 are checked last, so their callbacks follow every other change in
            // the same snapshot.
            if (keyModeTimedBurst != prefs.keyModeTimedBurst) {
                keyModeTimedBurst = prefs.keyModeTimedBurst
                notifyStoreChanged(dataStore.keys[41])
            }

            if (!keyModeTimedBurstCount.equals(prefs.keyModeTimedBurstCount)) {
                keyModeTimedBurstCount = prefs.keyModeTimedBurstCount
                notifyStoreChanged(dataStore.keys[42])
            }

            if (!keyModeTimedBurstInterval.equals(prefs.keyModeTimedBurstInterval)) {
                keyModeTimedBurstInterval = prefs.keyModeTimedBurstInterval
                notifyStoreChanged(dataStore.keys[43])
            }


        }
    }

    /**
     * The only call into the listener. Each caller passes an entry of dataStore.keys, so the
     * listener receives the same strings that the read and save methods match on.
     */
    private fun notifyStoreChanged(key: String) {
        listener.onDataStoreChange(key)
    }
}
