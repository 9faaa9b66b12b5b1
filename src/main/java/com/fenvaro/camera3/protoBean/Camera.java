package com.fenvaro.camera3.protoBean;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Camera extends GeneratedMessageLite<Camera, Camera.Builder> implements MessageLiteOrBuilder {
    public static final int KEY_IS_SUPPORT_DISABLE_SHUTTER_SOUND_FIELD_NUMBER = 42;
    public static final int KEY_MODE_TIMED_BURST_COUNT_FIELD_NUMBER = 58;
    public static final int KEY_MODE_TIMED_BURST_FIELD_NUMBER = 57;
    public static final int KEY_MODE_TIMED_BURST_INTERVAL_FIELD_NUMBER = 59;
    private static volatile Parser PARSER = null;
    public static final int PICTUREBACKSIZEVALUE_FIELD_NUMBER = 17;
    public static final int PICTUREFRONTSIZEVALUE_FIELD_NUMBER = 18;
    public static final int PICTURE_SIZE_BACK_FIELD_NUMBER = 21;
    public static final int PICTURE_SIZE_FRONT_FIELD_NUMBER = 23;
    public static final int PREF_CAMERA_EXPOSURE_TIME_KEY_FIELD_NUMBER = 34;
    public static final int PREF_CAMERA_FLASH_MODE_KEY_FIELD_NUMBER = 27;
    public static final int PREF_CAMERA_FOCUS_DISTANCE_KEY_FIELD_NUMBER = 38;
    public static final int PREF_CAMERA_FRONT_FLASH_FIELD_NUMBER = 16;
    public static final int PREF_CAMERA_ISO_KEY_FIELD_NUMBER = 35;
    public static final int PREF_CAMERA_LOCATION_KEY_FIELD_NUMBER = 33;
    public static final int PREF_CAMERA_PICTURE_RATIO_KEY_FIELD_NUMBER = 29;
    public static final int PREF_CAMERA_SCENE_MODE_KEY_FIELD_NUMBER = 36;
    public static final int PREF_CAMERA_VIDEO_FLASH_MODE_KEY_FIELD_NUMBER = 28;
    public static final int PREF_CAMERA_VIDEO_RATIO_KEY_FIELD_NUMBER = 30;
    public static final int PREF_CAMERA_WHITE_BALANCE_KEY_FIELD_NUMBER = 37;
    public static final int PREF_COUNT_DOWN_FIELD_NUMBER = 46;
    public static final int PREF_GRID_MODE_FIELD_NUMBER = 54;
    public static final int PREF_HD_PREVIEW_FIELD_NUMBER = 48;
    public static final int PREF_MIRROR_FIELD_NUMBER = 43;
    public static final int PREF_PICTURE_NOW_FIELD_NUMBER = 45;
    public static final int PREF_PICTURE_QUALITY_FIELD_NUMBER = 51;
    public static final int PREF_PICTURE_SAVE_FIELD_NUMBER = 26;
    public static final int PREF_PICTURE_SOUND_FIELD_NUMBER = 47;
    public static final int PREF_PICTURE_TIME_FIELD_NUMBER = 25;
    public static final int PREF_SETTING_PICTURE_VOLUME_FIELD_NUMBER = 44;
    public static final int PREF_SPIRIT_LEVEL_FIELD_NUMBER = 50;
    public static final int PREF_TIME_WATERMARK_FIELD_NUMBER = 49;
    public static final int PREF_VERSION_KEY_FIELD_NUMBER = 39;
    public static final int PREF_VIDEO_SIZE_BACK_FIELD_NUMBER = 22;
    public static final int PREF_VIDEO_SIZE_FRONT_AND_BACK_SHARED_FIELD_NUMBER = 53;
    public static final int PREF_VIDEO_SIZE_FRONT_AND_BACK_SHARED_SUPPORT_FIELD_NUMBER = 52;
    public static final int PREF_VIDEO_SIZE_FRONT_FIELD_NUMBER = 24;
    public static final int SP_IS_HAVE_GRID_FIELD_NUMBER = 40;
    public static final int SP_MORE_TOUCH_FIELD_NUMBER = 41;
    public static final int TIME_LAPSE_VIDEO_DURATION_FIELD_NUMBER = 32;
    public static final int TIME_LAPSE_VIDEO_RATE_FIELD_NUMBER = 31;
    public static final int VER_FIRST_DEHAZE_OPEN_FIELD_NUMBER = 56;
    public static final int VER_FIRST_MENU_OPEN_FIELD_NUMBER = 55;
    public static final int VIDEOBACKSIZESVALUE_FIELD_NUMBER = 19;
    public static final int VIDEOFRONTSIZESVALUE_FIELD_NUMBER = 20;
    private static final Camera DEFAULT_INSTANCE = new Camera();
    private boolean keyIsSupportDisableShutterSound_;
    private boolean keyModeTimedBurst_;
    private boolean prefCameraLocationKey_;
    private boolean prefCountDown_;
    private boolean prefHdPreview_;
    private boolean prefMirror_;
    private boolean prefPictureNow_;
    private boolean prefPictureSound_;
    private boolean prefSettingPictureVolume_;
    private boolean prefSpiritLevel_;
    private boolean prefTimeWatermark_;
    private int prefVersionKey_;
    private boolean spIsHaveGrid_;
    private boolean spMoreTouch_;
    private boolean verFirstDehazeOpen_;
    private boolean verFirstMenuOpen_;
    private String prefCameraFrontFlash_ = "";
    private String pictureBackSizeValue_ = "";
    private String pictureFrontSizeValue_ = "";
    private String videoBackSizesValue_ = "";
    private String videoFrontSizesValue_ = "";
    private String pictureSizeBack_ = "";
    private String prefVideoSizeBack_ = "";
    private String pictureSizeFront_ = "";
    private String prefVideoSizeFront_ = "";
    private String prefPictureTime_ = "";
    private String prefPictureSave_ = "";
    private String prefCameraFlashModeKey_ = "";
    private String prefCameraVideoFlashModeKey_ = "";
    private String prefCameraPictureRatioKey_ = "";
    private String prefCameraVideoRatioKey_ = "";
    private String timeLapseVideoRate_ = "";
    private String timeLapseVideoDuration_ = "";
    private String prefCameraExposureTimeKey_ = "";
    private String prefCameraIsoKey_ = "";
    private String prefCameraSceneModeKey_ = "";
    private String prefCameraWhiteBalanceKey_ = "";
    private String prefCameraFocusDistanceKey_ = "";
    private String prefPictureQuality_ = "";
    private String prefVideoSizeFrontAndBackSharedSupport_ = "";
    private String prefVideoSizeFrontAndBackShared_ = "";
    private String prefGridMode_ = "";
    private String keyModeTimedBurstCount_ = "";
    private String keyModeTimedBurstInterval_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Camera.class, DEFAULT_INSTANCE);
    }

    private Camera() {
    }

    public static void setPrefGridMode2(Camera camera, String str) {
        camera.setPrefGridMode(str);
    }

    public static void setPrefHdPreview2(Camera camera, boolean value) {
        camera.setPrefHdPreview(value);
    }

    public static void setPrefMirror2(Camera camera, boolean value) {
        camera.setPrefMirror(value);
    }

    public static void setPrefPictureNow2(Camera camera, boolean value) {
        camera.setPrefPictureNow(value);
    }

    public static void setPrefPictureQuality2(Camera camera, String str) {
        camera.setPrefPictureQuality(str);
    }

    public static void setPrefPictureSave2(Camera camera, String str) {
        camera.setPrefPictureSave(str);
    }

    public static void setPrefPictureSound2(Camera camera, boolean value) {
        camera.setPrefPictureSound(value);
    }

    public static void setPrefPictureTime2(Camera camera, String str) {
        camera.setPrefPictureTime(str);
    }

    public static void setPrefSettingPictureVolume2(Camera camera, boolean value) {
        camera.setPrefSettingPictureVolume(value);
    }

    public static void setPrefSpiritLevel2(Camera camera, boolean value) {
        camera.setPrefSpiritLevel(value);
    }

    public static void setPrefTimeWatermark2(Camera camera, boolean value) {
        camera.setPrefTimeWatermark(value);
    }

    public static void setPrefVersionKey2(Camera camera, int value) {
        camera.setPrefVersionKey(value);
    }

    public static void setPrefVideoSizeBack2(Camera camera, String str) {
        camera.setPrefVideoSizeBack(str);
    }

    public static void setPrefVideoSizeFront2(Camera camera, String str) {
        camera.setPrefVideoSizeFront(str);
    }

    public static void setPrefVideoSizeFrontAndBackShared2(Camera camera, String str) {
        camera.setPrefVideoSizeFrontAndBackShared(str);
    }

    public static void setPrefVideoSizeFrontAndBackSharedSupport2(Camera camera, String str) {
        camera.setPrefVideoSizeFrontAndBackSharedSupport(str);
    }

    public static void setSpIsHaveGrid2(Camera camera, boolean value) {
        camera.setSpIsHaveGrid(value);
    }

    public static void setSpMoreTouch2(Camera camera, boolean value) {
        camera.setSpMoreTouch(value);
    }

    public static void setTimeLapseVideoDuration2(Camera camera, String str) {
        camera.setTimeLapseVideoDuration(str);
    }

    public static void setTimeLapseVideoRate2(Camera camera, String str) {
        camera.setTimeLapseVideoRate(str);
    }

    public static void setVerFirstDehazeOpen2(Camera camera, boolean value) {
        camera.setVerFirstDehazeOpen(value);
    }

    public static void setVerFirstMenuOpen2(Camera camera, boolean value) {
        camera.setVerFirstMenuOpen(value);
    }

    public static void setVideoBackSizesValue2(Camera camera, String str) {
        camera.setVideoBackSizesValue(str);
    }

    public static void setVideoFrontSizesValue2(Camera camera, String str) {
        camera.setVideoFrontSizesValue(str);
    }

    public static Camera getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearKeyIsSupportDisableShutterSound() {
        this.keyIsSupportDisableShutterSound_ = false;
    }

    private void clearKeyModeTimedBurst() {
        this.keyModeTimedBurst_ = false;
    }

    private void clearKeyModeTimedBurstCount() {
        this.keyModeTimedBurstCount_ = DEFAULT_INSTANCE.getKeyModeTimedBurstCount();
    }

    private void clearKeyModeTimedBurstInterval() {
        this.keyModeTimedBurstInterval_ = DEFAULT_INSTANCE.getKeyModeTimedBurstInterval();
    }

    private void clearPictureBackSizeValue() {
        this.pictureBackSizeValue_ = DEFAULT_INSTANCE.getPictureBackSizeValue();
    }

    private void clearPictureFrontSizeValue() {
        this.pictureFrontSizeValue_ = DEFAULT_INSTANCE.getPictureFrontSizeValue();
    }

    private void clearPictureSizeBack() {
        this.pictureSizeBack_ = DEFAULT_INSTANCE.getPictureSizeBack();
    }

    private void clearPictureSizeFront() {
        this.pictureSizeFront_ = DEFAULT_INSTANCE.getPictureSizeFront();
    }

    private void clearPrefCameraExposureTimeKey() {
        this.prefCameraExposureTimeKey_ = DEFAULT_INSTANCE.getPrefCameraExposureTimeKey();
    }

    private void clearPrefCameraFlashModeKey() {
        this.prefCameraFlashModeKey_ = DEFAULT_INSTANCE.getPrefCameraFlashModeKey();
    }

    private void clearPrefCameraFocusDistanceKey() {
        this.prefCameraFocusDistanceKey_ = DEFAULT_INSTANCE.getPrefCameraFocusDistanceKey();
    }

    private void clearPrefCameraFrontFlash() {
        this.prefCameraFrontFlash_ = DEFAULT_INSTANCE.getPrefCameraFrontFlash();
    }

    private void clearPrefCameraIsoKey() {
        this.prefCameraIsoKey_ = DEFAULT_INSTANCE.getPrefCameraIsoKey();
    }

    private void clearPrefCameraLocationKey() {
        this.prefCameraLocationKey_ = false;
    }

    private void clearPrefCameraPictureRatioKey() {
        this.prefCameraPictureRatioKey_ = DEFAULT_INSTANCE.getPrefCameraPictureRatioKey();
    }

    private void clearPrefCameraSceneModeKey() {
        this.prefCameraSceneModeKey_ = DEFAULT_INSTANCE.getPrefCameraSceneModeKey();
    }

    private void clearPrefCameraVideoFlashModeKey() {
        this.prefCameraVideoFlashModeKey_ = DEFAULT_INSTANCE.getPrefCameraVideoFlashModeKey();
    }

    private void clearPrefCameraVideoRatioKey() {
        this.prefCameraVideoRatioKey_ = DEFAULT_INSTANCE.getPrefCameraVideoRatioKey();
    }

    private void clearPrefCameraWhiteBalanceKey() {
        this.prefCameraWhiteBalanceKey_ = DEFAULT_INSTANCE.getPrefCameraWhiteBalanceKey();
    }

    private void clearPrefCountDown() {
        this.prefCountDown_ = false;
    }

    private void clearPrefGridMode() {
        this.prefGridMode_ = DEFAULT_INSTANCE.getPrefGridMode();
    }

    private void clearPrefHdPreview() {
        this.prefHdPreview_ = false;
    }

    private void clearPrefMirror() {
        this.prefMirror_ = false;
    }

    private void clearPrefPictureNow() {
        this.prefPictureNow_ = false;
    }

    private void clearPrefPictureQuality() {
        this.prefPictureQuality_ = DEFAULT_INSTANCE.getPrefPictureQuality();
    }

    private void clearPrefPictureSave() {
        this.prefPictureSave_ = DEFAULT_INSTANCE.getPrefPictureSave();
    }

    private void clearPrefPictureSound() {
        this.prefPictureSound_ = false;
    }

    private void clearPrefPictureTime() {
        this.prefPictureTime_ = DEFAULT_INSTANCE.getPrefPictureTime();
    }

    private void clearPrefSettingPictureVolume() {
        this.prefSettingPictureVolume_ = false;
    }

    private void clearPrefSpiritLevel() {
        this.prefSpiritLevel_ = false;
    }

    private void clearPrefTimeWatermark() {
        this.prefTimeWatermark_ = false;
    }

    private void clearPrefVersionKey() {
        this.prefVersionKey_ = 0;
    }

    private void clearPrefVideoSizeBack() {
        this.prefVideoSizeBack_ = DEFAULT_INSTANCE.getPrefVideoSizeBack();
    }

    private void clearPrefVideoSizeFront() {
        this.prefVideoSizeFront_ = DEFAULT_INSTANCE.getPrefVideoSizeFront();
    }

    private void clearPrefVideoSizeFrontAndBackShared() {
        this.prefVideoSizeFrontAndBackShared_ = DEFAULT_INSTANCE.getPrefVideoSizeFrontAndBackShared();
    }

    private void clearPrefVideoSizeFrontAndBackSharedSupport() {
        this.prefVideoSizeFrontAndBackSharedSupport_ = DEFAULT_INSTANCE.getPrefVideoSizeFrontAndBackSharedSupport();
    }

    private void clearSpIsHaveGrid() {
        this.spIsHaveGrid_ = false;
    }

    private void clearSpMoreTouch() {
        this.spMoreTouch_ = false;
    }

    private void clearTimeLapseVideoDuration() {
        this.timeLapseVideoDuration_ = DEFAULT_INSTANCE.getTimeLapseVideoDuration();
    }

    private void clearTimeLapseVideoRate() {
        this.timeLapseVideoRate_ = DEFAULT_INSTANCE.getTimeLapseVideoRate();
    }

    private void clearVerFirstDehazeOpen() {
        this.verFirstDehazeOpen_ = false;
    }

    private void clearVerFirstMenuOpen() {
        this.verFirstMenuOpen_ = false;
    }

    private void clearVideoBackSizesValue() {
        this.videoBackSizesValue_ = DEFAULT_INSTANCE.getVideoBackSizesValue();
    }

    private void clearVideoFrontSizesValue() {
        this.videoFrontSizesValue_ = DEFAULT_INSTANCE.getVideoFrontSizesValue();
    }

    public static void setKeyIsSupportDisableShutterSound2(Camera camera, boolean value) {
        camera.setKeyIsSupportDisableShutterSound(value);
    }

    public static Camera getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setKeyModeTimedBurst2(Camera camera, boolean value) {
        camera.setKeyModeTimedBurst(value);
    }

    public static void setKeyModeTimedBurstCount2(Camera camera, String str) {
        camera.setKeyModeTimedBurstCount(str);
    }

    public static void setKeyModeTimedBurstInterval2(Camera camera, String str) {
        camera.setKeyModeTimedBurstInterval(str);
    }

    public static void setPictureBackSizeValue2(Camera camera, String str) {
        camera.setPictureBackSizeValue(str);
    }

    public static void setPictureFrontSizeValue2(Camera camera, String str) {
        camera.setPictureFrontSizeValue(str);
    }

    public static void setPictureSizeBack2(Camera camera, String str) {
        camera.setPictureSizeBack(str);
    }

    public static void setPictureSizeFront2(Camera camera, String str) {
        camera.setPictureSizeFront(str);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrefCameraExposureTimeKey2(Camera camera, String str) {
        camera.setPrefCameraExposureTimeKey(str);
    }

    public static void setPrefCameraFlashModeKey2(Camera camera, String str) {
        camera.setPrefCameraFlashModeKey(str);
    }

    public static Camera parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Camera parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void setPrefCameraFocusDistanceKey2(Camera camera, String str) {
        camera.setPrefCameraFocusDistanceKey(str);
    }

    public static void setPrefCameraFrontFlash2(Camera camera, String str) {
        camera.setPrefCameraFrontFlash(str);
    }

    public static void setPrefCameraIsoKey2(Camera camera, String str) {
        camera.setPrefCameraIsoKey(str);
    }

    private void setKeyIsSupportDisableShutterSound(boolean value) {
        this.keyIsSupportDisableShutterSound_ = value;
    }

    private void setKeyModeTimedBurst(boolean value) {
        this.keyModeTimedBurst_ = value;
    }

    private void setKeyModeTimedBurstCount(String str) {
        str.getClass();
        this.keyModeTimedBurstCount_ = str;
    }

    private void setKeyModeTimedBurstCountBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.keyModeTimedBurstCount_ = byteString.toStringUtf8();
    }

    private void setKeyModeTimedBurstInterval(String str) {
        str.getClass();
        this.keyModeTimedBurstInterval_ = str;
    }

    private void setKeyModeTimedBurstIntervalBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.keyModeTimedBurstInterval_ = byteString.toStringUtf8();
    }

    private void setPictureBackSizeValue(String str) {
        str.getClass();
        this.pictureBackSizeValue_ = str;
    }

    private void setPictureBackSizeValueBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pictureBackSizeValue_ = byteString.toStringUtf8();
    }

    private void setPictureFrontSizeValue(String str) {
        str.getClass();
        this.pictureFrontSizeValue_ = str;
    }

    private void setPictureFrontSizeValueBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pictureFrontSizeValue_ = byteString.toStringUtf8();
    }

    private void setPictureSizeBack(String str) {
        str.getClass();
        this.pictureSizeBack_ = str;
    }

    private void setPictureSizeBackBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pictureSizeBack_ = byteString.toStringUtf8();
    }

    private void setPictureSizeFront(String str) {
        str.getClass();
        this.pictureSizeFront_ = str;
    }

    private void setPictureSizeFrontBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pictureSizeFront_ = byteString.toStringUtf8();
    }

    private void setPrefCameraExposureTimeKey(String str) {
        str.getClass();
        this.prefCameraExposureTimeKey_ = str;
    }

    private void setPrefCameraExposureTimeKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraExposureTimeKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraFlashModeKey(String str) {
        str.getClass();
        this.prefCameraFlashModeKey_ = str;
    }

    private void setPrefCameraFlashModeKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraFlashModeKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraFocusDistanceKey(String str) {
        str.getClass();
        this.prefCameraFocusDistanceKey_ = str;
    }

    private void setPrefCameraFocusDistanceKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraFocusDistanceKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraFrontFlash(String str) {
        str.getClass();
        this.prefCameraFrontFlash_ = str;
    }

    private void setPrefCameraFrontFlashBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraFrontFlash_ = byteString.toStringUtf8();
    }

    private void setPrefCameraIsoKey(String str) {
        str.getClass();
        this.prefCameraIsoKey_ = str;
    }

    private void setPrefCameraIsoKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraIsoKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraLocationKey(boolean value) {
        this.prefCameraLocationKey_ = value;
    }

    private void setPrefCameraPictureRatioKey(String str) {
        str.getClass();
        this.prefCameraPictureRatioKey_ = str;
    }

    private void setPrefCameraPictureRatioKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraPictureRatioKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraSceneModeKey(String str) {
        str.getClass();
        this.prefCameraSceneModeKey_ = str;
    }

    private void setPrefCameraSceneModeKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraSceneModeKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraVideoFlashModeKey(String str) {
        str.getClass();
        this.prefCameraVideoFlashModeKey_ = str;
    }

    private void setPrefCameraVideoFlashModeKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraVideoFlashModeKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraVideoRatioKey(String str) {
        str.getClass();
        this.prefCameraVideoRatioKey_ = str;
    }

    private void setPrefCameraVideoRatioKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraVideoRatioKey_ = byteString.toStringUtf8();
    }

    private void setPrefCameraWhiteBalanceKey(String str) {
        str.getClass();
        this.prefCameraWhiteBalanceKey_ = str;
    }

    private void setPrefCameraWhiteBalanceKeyBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefCameraWhiteBalanceKey_ = byteString.toStringUtf8();
    }

    private void setPrefCountDown(boolean value) {
        this.prefCountDown_ = value;
    }

    private void setPrefGridMode(String str) {
        str.getClass();
        this.prefGridMode_ = str;
    }

    private void setPrefGridModeBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefGridMode_ = byteString.toStringUtf8();
    }

    private void setPrefHdPreview(boolean value) {
        this.prefHdPreview_ = value;
    }

    private void setPrefMirror(boolean value) {
        this.prefMirror_ = value;
    }

    private void setPrefPictureNow(boolean value) {
        this.prefPictureNow_ = value;
    }

    private void setPrefPictureQuality(String str) {
        str.getClass();
        this.prefPictureQuality_ = str;
    }

    private void setPrefPictureQualityBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefPictureQuality_ = byteString.toStringUtf8();
    }

    private void setPrefPictureSave(String str) {
        str.getClass();
        this.prefPictureSave_ = str;
    }

    private void setPrefPictureSaveBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefPictureSave_ = byteString.toStringUtf8();
    }

    private void setPrefPictureSound(boolean value) {
        this.prefPictureSound_ = value;
    }

    private void setPrefPictureTime(String str) {
        str.getClass();
        this.prefPictureTime_ = str;
    }

    private void setPrefPictureTimeBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefPictureTime_ = byteString.toStringUtf8();
    }

    private void setPrefSettingPictureVolume(boolean value) {
        this.prefSettingPictureVolume_ = value;
    }

    private void setPrefSpiritLevel(boolean value) {
        this.prefSpiritLevel_ = value;
    }

    private void setPrefTimeWatermark(boolean value) {
        this.prefTimeWatermark_ = value;
    }

    private void setPrefVersionKey(int value) {
        this.prefVersionKey_ = value;
    }

    private void setPrefVideoSizeBack(String str) {
        str.getClass();
        this.prefVideoSizeBack_ = str;
    }

    private void setPrefVideoSizeBackBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefVideoSizeBack_ = byteString.toStringUtf8();
    }

    private void setPrefVideoSizeFront(String str) {
        str.getClass();
        this.prefVideoSizeFront_ = str;
    }

    private void setPrefVideoSizeFrontAndBackShared(String str) {
        str.getClass();
        this.prefVideoSizeFrontAndBackShared_ = str;
    }

    private void setPrefVideoSizeFrontAndBackSharedBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefVideoSizeFrontAndBackShared_ = byteString.toStringUtf8();
    }

    private void setPrefVideoSizeFrontAndBackSharedSupport(String str) {
        str.getClass();
        this.prefVideoSizeFrontAndBackSharedSupport_ = str;
    }

    private void setPrefVideoSizeFrontAndBackSharedSupportBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefVideoSizeFrontAndBackSharedSupport_ = byteString.toStringUtf8();
    }

    private void setPrefVideoSizeFrontBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.prefVideoSizeFront_ = byteString.toStringUtf8();
    }

    private void setSpIsHaveGrid(boolean value) {
        this.spIsHaveGrid_ = value;
    }

    private void setSpMoreTouch(boolean value) {
        this.spMoreTouch_ = value;
    }

    private void setTimeLapseVideoDuration(String str) {
        str.getClass();
        this.timeLapseVideoDuration_ = str;
    }

    private void setTimeLapseVideoDurationBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.timeLapseVideoDuration_ = byteString.toStringUtf8();
    }

    private void setTimeLapseVideoRate(String str) {
        str.getClass();
        this.timeLapseVideoRate_ = str;
    }

    private void setTimeLapseVideoRateBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.timeLapseVideoRate_ = byteString.toStringUtf8();
    }

    private void setVerFirstDehazeOpen(boolean value) {
        this.verFirstDehazeOpen_ = value;
    }

    private void setVerFirstMenuOpen(boolean value) {
        this.verFirstMenuOpen_ = value;
    }

    private void setVideoBackSizesValue(String str) {
        str.getClass();
        this.videoBackSizesValue_ = str;
    }

    private void setVideoBackSizesValueBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.videoBackSizesValue_ = byteString.toStringUtf8();
    }

    private void setVideoFrontSizesValue(String str) {
        str.getClass();
        this.videoFrontSizesValue_ = str;
    }

    private void setVideoFrontSizesValueBytes(ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.videoFrontSizesValue_ = byteString.toStringUtf8();
    }

    public static void setPrefCameraLocationKey2(Camera camera, boolean value) {
        camera.setPrefCameraLocationKey(value);
    }

    public static void setPrefCameraPictureRatioKey2(Camera camera, String str) {
        camera.setPrefCameraPictureRatioKey(str);
    }

    public static void setPrefCameraSceneModeKey2(Camera camera, String str) {
        camera.setPrefCameraSceneModeKey(str);
    }

    public static void setPrefCameraVideoFlashModeKey2(Camera camera, String str) {
        camera.setPrefCameraVideoFlashModeKey(str);
    }

    public static void setPrefCameraVideoRatioKey2(Camera camera, String str) {
        camera.setPrefCameraVideoRatioKey(str);
    }

    public static void setPrefCameraWhiteBalanceKey2(Camera camera, String str) {
        camera.setPrefCameraWhiteBalanceKey(str);
    }

    public static void setPrefCountDown2(Camera camera, boolean value) {
        camera.setPrefCountDown(value);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Camera();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000,\u0000\u0000\u0010;,\u0000\u0000\u0000\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0208\u0018\u0208\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0208\u001e\u0208\u001f\u0208 \u0208!\u0007\"\u0208#\u0208$\u0208%\u0208&\u0208'\u0004(\u0007)\u0007*\u0007+\u0007,\u0007-\u0007.\u0007/\u00070\u00071\u00072\u00073\u02084\u02085\u02086\u02087\u00078\u00079\u0007:\u0208;\u0208", new Object[]{"prefCameraFrontFlash_", "pictureBackSizeValue_", "pictureFrontSizeValue_", "videoBackSizesValue_", "videoFrontSizesValue_", "pictureSizeBack_", "prefVideoSizeBack_", "pictureSizeFront_", "prefVideoSizeFront_", "prefPictureTime_", "prefPictureSave_", "prefCameraFlashModeKey_", "prefCameraVideoFlashModeKey_", "prefCameraPictureRatioKey_", "prefCameraVideoRatioKey_", "timeLapseVideoRate_", "timeLapseVideoDuration_", "prefCameraLocationKey_", "prefCameraExposureTimeKey_", "prefCameraIsoKey_", "prefCameraSceneModeKey_", "prefCameraWhiteBalanceKey_", "prefCameraFocusDistanceKey_", "prefVersionKey_", "spIsHaveGrid_", "spMoreTouch_", "keyIsSupportDisableShutterSound_", "prefMirror_", "prefSettingPictureVolume_", "prefPictureNow_", "prefCountDown_", "prefPictureSound_", "prefHdPreview_", "prefTimeWatermark_", "prefSpiritLevel_", "prefPictureQuality_", "prefVideoSizeFrontAndBackSharedSupport_", "prefVideoSizeFrontAndBackShared_", "prefGridMode_", "verFirstMenuOpen_", "verFirstDehazeOpen_", "keyModeTimedBurst_", "keyModeTimedBurstCount_", "keyModeTimedBurstInterval_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Camera.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean getKeyIsSupportDisableShutterSound() {
        return this.keyIsSupportDisableShutterSound_;
    }

    public boolean getKeyModeTimedBurst() {
        return this.keyModeTimedBurst_;
    }

    public String getKeyModeTimedBurstCount() {
        return this.keyModeTimedBurstCount_;
    }

    public ByteString getKeyModeTimedBurstCountBytes() {
        return ByteString.copyFromUtf8(this.keyModeTimedBurstCount_);
    }

    public String getKeyModeTimedBurstInterval() {
        return this.keyModeTimedBurstInterval_;
    }

    public ByteString getKeyModeTimedBurstIntervalBytes() {
        return ByteString.copyFromUtf8(this.keyModeTimedBurstInterval_);
    }

    public String getPictureBackSizeValue() {
        return this.pictureBackSizeValue_;
    }

    public ByteString getPictureBackSizeValueBytes() {
        return ByteString.copyFromUtf8(this.pictureBackSizeValue_);
    }

    public String getPictureFrontSizeValue() {
        return this.pictureFrontSizeValue_;
    }

    public ByteString getPictureFrontSizeValueBytes() {
        return ByteString.copyFromUtf8(this.pictureFrontSizeValue_);
    }

    public String getPictureSizeBack() {
        return this.pictureSizeBack_;
    }

    public ByteString getPictureSizeBackBytes() {
        return ByteString.copyFromUtf8(this.pictureSizeBack_);
    }

    public String getPictureSizeFront() {
        return this.pictureSizeFront_;
    }

    public ByteString getPictureSizeFrontBytes() {
        return ByteString.copyFromUtf8(this.pictureSizeFront_);
    }

    public String getPrefCameraExposureTimeKey() {
        return this.prefCameraExposureTimeKey_;
    }

    public ByteString getPrefCameraExposureTimeKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraExposureTimeKey_);
    }

    public String getPrefCameraFlashModeKey() {
        return this.prefCameraFlashModeKey_;
    }

    public ByteString getPrefCameraFlashModeKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraFlashModeKey_);
    }

    public String getPrefCameraFocusDistanceKey() {
        return this.prefCameraFocusDistanceKey_;
    }

    public ByteString getPrefCameraFocusDistanceKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraFocusDistanceKey_);
    }

    public String getPrefCameraFrontFlash() {
        return this.prefCameraFrontFlash_;
    }

    public ByteString getPrefCameraFrontFlashBytes() {
        return ByteString.copyFromUtf8(this.prefCameraFrontFlash_);
    }

    public String getPrefCameraIsoKey() {
        return this.prefCameraIsoKey_;
    }

    public ByteString getPrefCameraIsoKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraIsoKey_);
    }

    public boolean getPrefCameraLocationKey() {
        return this.prefCameraLocationKey_;
    }

    public String getPrefCameraPictureRatioKey() {
        return this.prefCameraPictureRatioKey_;
    }

    public ByteString getPrefCameraPictureRatioKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraPictureRatioKey_);
    }

    public String getPrefCameraSceneModeKey() {
        return this.prefCameraSceneModeKey_;
    }

    public ByteString getPrefCameraSceneModeKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraSceneModeKey_);
    }

    public String getPrefCameraVideoFlashModeKey() {
        return this.prefCameraVideoFlashModeKey_;
    }

    public ByteString getPrefCameraVideoFlashModeKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraVideoFlashModeKey_);
    }

    public String getPrefCameraVideoRatioKey() {
        return this.prefCameraVideoRatioKey_;
    }

    public ByteString getPrefCameraVideoRatioKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraVideoRatioKey_);
    }

    public String getPrefCameraWhiteBalanceKey() {
        return this.prefCameraWhiteBalanceKey_;
    }

    public ByteString getPrefCameraWhiteBalanceKeyBytes() {
        return ByteString.copyFromUtf8(this.prefCameraWhiteBalanceKey_);
    }

    public boolean getPrefCountDown() {
        return this.prefCountDown_;
    }

    public String getPrefGridMode() {
        return this.prefGridMode_;
    }

    public ByteString getPrefGridModeBytes() {
        return ByteString.copyFromUtf8(this.prefGridMode_);
    }

    public boolean getPrefHdPreview() {
        return this.prefHdPreview_;
    }

    public boolean getPrefMirror() {
        return this.prefMirror_;
    }

    public boolean getPrefPictureNow() {
        return this.prefPictureNow_;
    }

    public String getPrefPictureQuality() {
        return this.prefPictureQuality_;
    }

    public ByteString getPrefPictureQualityBytes() {
        return ByteString.copyFromUtf8(this.prefPictureQuality_);
    }

    public String getPrefPictureSave() {
        return this.prefPictureSave_;
    }

    public ByteString getPrefPictureSaveBytes() {
        return ByteString.copyFromUtf8(this.prefPictureSave_);
    }

    public boolean getPrefPictureSound() {
        return this.prefPictureSound_;
    }

    public String getPrefPictureTime() {
        return this.prefPictureTime_;
    }

    public ByteString getPrefPictureTimeBytes() {
        return ByteString.copyFromUtf8(this.prefPictureTime_);
    }

    public boolean getPrefSettingPictureVolume() {
        return this.prefSettingPictureVolume_;
    }

    public boolean getPrefSpiritLevel() {
        return this.prefSpiritLevel_;
    }

    public boolean getPrefTimeWatermark() {
        return this.prefTimeWatermark_;
    }

    public int getPrefVersionKey() {
        return this.prefVersionKey_;
    }

    public String getPrefVideoSizeBack() {
        return this.prefVideoSizeBack_;
    }

    public ByteString getPrefVideoSizeBackBytes() {
        return ByteString.copyFromUtf8(this.prefVideoSizeBack_);
    }

    public String getPrefVideoSizeFront() {
        return this.prefVideoSizeFront_;
    }

    public String getPrefVideoSizeFrontAndBackShared() {
        return this.prefVideoSizeFrontAndBackShared_;
    }

    public ByteString getPrefVideoSizeFrontAndBackSharedBytes() {
        return ByteString.copyFromUtf8(this.prefVideoSizeFrontAndBackShared_);
    }

    public String getPrefVideoSizeFrontAndBackSharedSupport() {
        return this.prefVideoSizeFrontAndBackSharedSupport_;
    }

    public ByteString getPrefVideoSizeFrontAndBackSharedSupportBytes() {
        return ByteString.copyFromUtf8(this.prefVideoSizeFrontAndBackSharedSupport_);
    }

    public ByteString getPrefVideoSizeFrontBytes() {
        return ByteString.copyFromUtf8(this.prefVideoSizeFront_);
    }

    public boolean getSpIsHaveGrid() {
        return this.spIsHaveGrid_;
    }

    public boolean getSpMoreTouch() {
        return this.spMoreTouch_;
    }

    public String getTimeLapseVideoDuration() {
        return this.timeLapseVideoDuration_;
    }

    public ByteString getTimeLapseVideoDurationBytes() {
        return ByteString.copyFromUtf8(this.timeLapseVideoDuration_);
    }

    public String getTimeLapseVideoRate() {
        return this.timeLapseVideoRate_;
    }

    public ByteString getTimeLapseVideoRateBytes() {
        return ByteString.copyFromUtf8(this.timeLapseVideoRate_);
    }

    public boolean getVerFirstDehazeOpen() {
        return this.verFirstDehazeOpen_;
    }

    public boolean getVerFirstMenuOpen() {
        return this.verFirstMenuOpen_;
    }

    public String getVideoBackSizesValue() {
        return this.videoBackSizesValue_;
    }

    public ByteString getVideoBackSizesValueBytes() {
        return ByteString.copyFromUtf8(this.videoBackSizesValue_);
    }

    public String getVideoFrontSizesValue() {
        return this.videoFrontSizesValue_;
    }

    public ByteString getVideoFrontSizesValueBytes() {
        return ByteString.copyFromUtf8(this.videoFrontSizesValue_);
    }

    public static Builder newBuilder(Camera camera) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(camera);
    }

    public static Camera parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Camera parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Camera parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Camera parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Camera parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Camera parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Camera parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Camera parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Camera parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Camera parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Camera) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Camera, Builder> implements MessageLiteOrBuilder {

        public Builder setPrefGridMode(String str) {
            copyOnWrite();
            Camera.setPrefGridMode2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefHdPreview(boolean value) {
            copyOnWrite();
            Camera.setPrefHdPreview2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefMirror(boolean value) {
            copyOnWrite();
            Camera.setPrefMirror2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefPictureNow(boolean value) {
            copyOnWrite();
            Camera.setPrefPictureNow2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefPictureQuality(String str) {
            copyOnWrite();
            Camera.setPrefPictureQuality2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefPictureSave(String str) {
            copyOnWrite();
            Camera.setPrefPictureSave2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefPictureSound(boolean value) {
            copyOnWrite();
            Camera.setPrefPictureSound2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefPictureTime(String str) {
            copyOnWrite();
            Camera.setPrefPictureTime2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefSettingPictureVolume(boolean value) {
            copyOnWrite();
            Camera.setPrefSettingPictureVolume2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefSpiritLevel(boolean value) {
            copyOnWrite();
            Camera.setPrefSpiritLevel2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefTimeWatermark(boolean value) {
            copyOnWrite();
            Camera.setPrefTimeWatermark2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefVersionKey(int value) {
            copyOnWrite();
            Camera.setPrefVersionKey2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefVideoSizeBack(String str) {
            copyOnWrite();
            Camera.setPrefVideoSizeBack2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefVideoSizeFront(String str) {
            copyOnWrite();
            Camera.setPrefVideoSizeFront2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefVideoSizeFrontAndBackShared(String str) {
            copyOnWrite();
            Camera.setPrefVideoSizeFrontAndBackShared2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefVideoSizeFrontAndBackSharedSupport(String str) {
            copyOnWrite();
            Camera.setPrefVideoSizeFrontAndBackSharedSupport2((Camera) this.instance, str);
            return this;
        }

        public Builder setSpIsHaveGrid(boolean value) {
            copyOnWrite();
            Camera.setSpIsHaveGrid2((Camera) this.instance, value);
            return this;
        }

        public Builder setSpMoreTouch(boolean value) {
            copyOnWrite();
            Camera.setSpMoreTouch2((Camera) this.instance, value);
            return this;
        }

        public Builder setTimeLapseVideoDuration(String str) {
            copyOnWrite();
            Camera.setTimeLapseVideoDuration2((Camera) this.instance, str);
            return this;
        }

        public Builder setTimeLapseVideoRate(String str) {
            copyOnWrite();
            Camera.setTimeLapseVideoRate2((Camera) this.instance, str);
            return this;
        }

        public Builder setVerFirstDehazeOpen(boolean value) {
            copyOnWrite();
            Camera.setVerFirstDehazeOpen2((Camera) this.instance, value);
            return this;
        }

        public Builder setVerFirstMenuOpen(boolean value) {
            copyOnWrite();
            Camera.setVerFirstMenuOpen2((Camera) this.instance, value);
            return this;
        }

        public Builder setVideoBackSizesValue(String str) {
            copyOnWrite();
            Camera.setVideoBackSizesValue2((Camera) this.instance, str);
            return this;
        }

        public Builder setVideoFrontSizesValue(String str) {
            copyOnWrite();
            Camera.setVideoFrontSizesValue2((Camera) this.instance, str);
            return this;
        }

        public Builder setKeyIsSupportDisableShutterSound(boolean value) {
            copyOnWrite();
            Camera.setKeyIsSupportDisableShutterSound2((Camera) this.instance, value);
            return this;
        }

        public Builder setKeyModeTimedBurst(boolean value) {
            copyOnWrite();
            Camera.setKeyModeTimedBurst2((Camera) this.instance, value);
            return this;
        }

        public Builder setKeyModeTimedBurstCount(String str) {
            copyOnWrite();
            Camera.setKeyModeTimedBurstCount2((Camera) this.instance, str);
            return this;
        }

        public Builder setKeyModeTimedBurstInterval(String str) {
            copyOnWrite();
            Camera.setKeyModeTimedBurstInterval2((Camera) this.instance, str);
            return this;
        }

        public Builder setPictureBackSizeValue(String str) {
            copyOnWrite();
            Camera.setPictureBackSizeValue2((Camera) this.instance, str);
            return this;
        }

        public Builder setPictureFrontSizeValue(String str) {
            copyOnWrite();
            Camera.setPictureFrontSizeValue2((Camera) this.instance, str);
            return this;
        }

        public Builder setPictureSizeBack(String str) {
            copyOnWrite();
            Camera.setPictureSizeBack2((Camera) this.instance, str);
            return this;
        }

        public Builder setPictureSizeFront(String str) {
            copyOnWrite();
            Camera.setPictureSizeFront2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraExposureTimeKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraExposureTimeKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraFlashModeKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraFlashModeKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraFocusDistanceKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraFocusDistanceKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraFrontFlash(String str) {
            copyOnWrite();
            Camera.setPrefCameraFrontFlash2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraIsoKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraIsoKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraLocationKey(boolean value) {
            copyOnWrite();
            Camera.setPrefCameraLocationKey2((Camera) this.instance, value);
            return this;
        }

        public Builder setPrefCameraPictureRatioKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraPictureRatioKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraSceneModeKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraSceneModeKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraVideoFlashModeKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraVideoFlashModeKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraVideoRatioKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraVideoRatioKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCameraWhiteBalanceKey(String str) {
            copyOnWrite();
            Camera.setPrefCameraWhiteBalanceKey2((Camera) this.instance, str);
            return this;
        }

        public Builder setPrefCountDown(boolean value) {
            copyOnWrite();
            Camera.setPrefCountDown2((Camera) this.instance, value);
            return this;
        }

        public Builder() {
            super(Camera.getSharedDefaultInstance());
        }
    }
}
