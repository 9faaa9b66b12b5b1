package com.fenvaro.camera3.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.res2.CameraMode;
import app.res2.CameraSettingsStore;
import app.res2.StyleableRes;
import cameradata.CameraInfo;
import cameradata.CameraViewModel;
import cameradata.LensInfo;
import cameradata.LensType;
import camerautil.CameraUtils;
import camerautil.LensRegistry;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.MenuEditHelper;
import com.fenvaro.camera3.view.AuxiliaryLineView;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
import com.fenvaro.camera3.view.DocumentsShapeView;
import com.fenvaro.camera3.view.FaceFrameView;
import com.fenvaro.camera3.view.FocusView;
import com.fenvaro.camera3.view.MainInterceptFrameLayout;
import com.fenvaro.camera3.view.ModuleDownloadingView;
import com.fenvaro.camera3.view.PortraitAdjustView;
import com.fenvaro.camera3.view.SpiritLevelView;
import com.fenvaro.camera3.view.WaterMarkView;
import com.fenvaro.camera3.widget.CenteredTabLayout;
import com.fenvaro.camera3.widget.CountDownView;
import com.fenvaro.camera3.widget.FilterButton;
import com.fenvaro.camera3.widget.ProContrlView;
import com.fenvaro.camera3.widget.TimeLapseView;
import com.fenvaro.camera3.widget.TopMoreView;
import com.fenvaro.camera3.widget.UiCameraBottomView;
import com.fenvaro.camera3.widget.UiTopMenuView;
import com.fenvaro.camera3.widget.ZoomRatioView;
import com.fenvaro.camera3.widget.indicatorbar.IndicatorSeekBar;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CameraEvents;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import datacache.DataHolder;
import exif.ExifData;
import exif.ExifReader;
import app.fx.CategoryFxFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.modules.DynamicFeatureManager;
import modules.FeatureInstallListener;
import permissioncheck.PermissionCheck;
import permissiondialog.PermissionDialog;
import permissionitem.PermissionItem;
import permissionlistener.PermissionListener;
import permissionres.PermissionIcons;
import permissionres.PermissionTexts;
import seekbar.OnSeekChangeListener;
import utils.LogUtils;
import utils.PermissionUtils;

/**
 * Hosts the camera screen's UI and acts as the single listener for its widgets, gestures, sensors,
 * permission results and feature-module installs. Most callbacks assume the views are already
 * bound.
 */
public class CameraUiFragment extends Fragment implements
        UiCameraBottomView.Callback, UiTopMenuView.Callback, CenteredTabLayout.OnTabSelectedListener, CountDownView.Listener,
        View.OnKeyListener, PreviewGestures.Listener, FocusView.Listener,
        TimeLapseView.Listener, OnSeekChangeListener, SensorEventListener,
        CategoryFxFragment.FxListener, TopMoreView.Listener,
        CenterSingleModeView.Listener, CameraPreview.Listener, PortraitAdjustView.Listener, DarkCornerAdjustView.Listener,
        CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.Listener, PermissionListener,
        ModuleDownloadingView.Listener, FeatureInstallListener, View.OnClickListener, FilterButton.Listener {

    private static final String TAG = "CameraUiFragment";

    /**
     * Runs on the main looper so every message can touch views directly. It holds the fragment
     * only weakly, so pending messages do not keep a destroyed fragment alive.
     */
    public static class CameraUiHandler extends Handler {
        public final WeakReference<CameraUiFragment> mReference;

        public CameraUiHandler(CameraUiFragment fragment) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CameraUiFragment uiFragment = mReference.get();
            // If the fragment has already been collected, the message is dropped rather than
            // acting on stale state.
            if (uiFragment == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_FIT_PREVIEW_SIZE:
                    CameraUiFragment.invokeFitPreviewSize(uiFragment, CameraUiFragment.getCameraSession(uiFragment));
                    break;
                case MESSAGE_REFRESH_UI_BY_PREFERENCE:
                    CameraUiFragment.refreshUiByPreferences(uiFragment);
                    break;
                case MESSAGE_TRIGGER_BLINK:
                    CameraUiFragment.triggerCaptureBlink(uiFragment);
                    break;
                case MESSAGE_DISPLAY_TOP_AND_CENTER_MENU:
                    CameraUiFragment.displayTopAndCenterMenu(uiFragment);
                    break;
                case MESSAGE_HIDE_TIME_LAPSE_TIP:
                    CameraUiFragment.invokeHideTimeLapseTip(uiFragment);
                    break;
                case MESSAGE_SHOW_PROGRESS:
                    uiFragment.showProgress();
                    break;
                case MESSAGE_HIDE_PROGRESS:
                    uiFragment.hideProgress();
                    break;
                case MESSAGE_HIDE_ZOOM_RATIO_TEXT:
                    CameraUiFragment.getZoomRatioText(uiFragment).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    public CameraSettingsStore preferences;
    public CameraController cameraController2;
    public CameraViewModel cameraViewModel;
    public PreviewGestures previewGestures;
    public MainInterceptFrameLayout interceptFrameLayout;
    public DocumentsShapeView documentsShapeView;
    public UiTopMenuView topMenuView;
    public UiCameraBottomView bottomView;
    public IndicatorSeekBar indicatorSeekBar;
    public CountDownView countDownView;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    public ZoomRatioView zoomRatioView;
    public ConstraintLayout bottomLayout;
    public CenterSingleModeView centerSingleModeView;
    public View burstHideView;
    public FaceFrameView faceFrameView;
    public CameraPreview cameraPreview;
    public DarkCornerAdjustView darkCornerAdjustView;
    public PortraitAdjustView portraitAdjustView;
    public WaterMarkView waterMarkView;
    public FilterButton filterButton;
    public AuxiliaryLineView auxiliaryLineView;
    public OrientationListener orientationListener;
    public TopMoreView topMoreView;
    public ModuleDownloadingView moduleDownloadingView;
    public CameraMode previousMode;
    public CameraMode cameraMode;
    public String aboveMenuData;
    public CameraMode[] supportedModes;
    public List cachedItems;

    public boolean isFirstPreview;
    public int cameraId;

    public boolean isBurstEnabled;
    public boolean isBurstRunning;
    public ContentValues contentValues;

    public int burstIndex;
    public int burstInterval;

    public boolean isDeviceLevel;
    public boolean isFirstFrame;
    public boolean isFilterEnabled;
    public LensInfo activeFilter;
    public List effectList;

    public SpiritLevelView spiritLevelView;

    public boolean hdPreviewEnabled;

    public float zoomRatio;

    public CameraInfo cameraInfo;

    private static final int MESSAGE_FIT_PREVIEW_SIZE = 1;
    private static final int MESSAGE_REFRESH_UI_BY_PREFERENCE = 2;
    private static final int MESSAGE_TRIGGER_BLINK = 3;
    private static final int MESSAGE_DISPLAY_TOP_AND_CENTER_MENU = 5;
    private static final int MESSAGE_HIDE_TIME_LAPSE_TIP = 6;
    private static final int MESSAGE_SHOW_PROGRESS = 7;
    private static final int MESSAGE_HIDE_PROGRESS = 8;
    private static final int MESSAGE_HIDE_ZOOM_RATIO_TEXT = 9;

    public boolean burstEnabled;

    @Override
    public void deny(String... perms) {

    }

    /**
     * Returning true consumes every touch, so views underneath a view using this listener never
     * receive one.
     */
    public class NoOpTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }


    @Override
    public void showTopMoreView() {
        hideProgress();
        removeFilterMenuFragment();
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setFilterUsed(isFilterUse());
        topMenuView.setIntercept(false);
        topMenuView.setVisibility(View.GONE);

        // The zoom ratio view is reset and shown only while the user is not dragging it and
        // isDeviceLevel is set.
        if (!zoomRatioView.getZoomTouchingState() && isDeviceLevel) {
            zoomRatioView.resetZoomRatio();
            zoomRatioView.setVisibility(View.VISIBLE);
        }
        if (cameraMode == CameraMode.PRO) {
            proControlView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.TIME_LAPSE) {
            timeLapseView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.DARK_CORNER) {
            darkCornerAdjustView.showAdjustBar(false);
        } else if (cameraMode == CameraMode.PORTRAIT) {
            portraitAdjustView.showAdjustBar(false);
            faceFrameView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.DOCUMENT) {
            documentsShapeView.setVisibility(View.VISIBLE);
        }
        topMoreView.setWideSelected(cameraInfo.lensType == LensType.Wide);
        burstHideView.setVisibility(View.GONE);
    }

    @Override
    public void startVideoRecordingByCountDown() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.addAll(Arrays.asList(PermissionUtils.getMediaPermissions()));
        String[] permissionArray = permissions.toArray(new String[0]);
        if (PermissionCheck.hasPermissions(requireActivity(), permissionArray)) {
            // The delay is stored as a string preference. A missing value counts as 0, which
            // records at once.
            int delaySeconds = Integer.parseInt(preferences.getString("pref_picture_time", "0"));
            if (delaySeconds <= 0) {
                updateCountingOrStartVideoView();
                startVideoRecording();
            } else {
                // A second press during the countdown cancels it and starts recording immediately,
                // instead of restarting the count.
                if (countDownView.isCounting()) {
                    countDownView.cancel();
                    startVideoRecording();
                } else {
                    boolean enableSound = preferences.getBoolean("pref_count_down", false);
                    countDownView.start(delaySeconds, enableSound);
                    updateCountingOrStartVideoView();
                    // The shutter, horizontal swipe and pinch scale stay disabled for the whole
                    // countdown, so the mode or zoom cannot change under it.
                    bottomView.setShutterEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                }
            }
        } else {
            // Without the permissions the shutter is reset, so it does not stay in its recording
            // state.
            bottomView.resetShutterState();
            if (getActivity() != null) {
                List<PermissionItem> permissionItems = new ArrayList<>();
                List<String> requestPermissions = new ArrayList<>();

                // Only the permissions that are actually missing are listed in the dialog and
                // requested. The two checks are independent.
                if (!PermissionCheck.hasPermissions(requireActivity(), PermissionUtils.getMediaPermissions())) {
                    permissionItems.add(new PermissionItem(PermissionIcons.media, PermissionTexts.mediaTitle, PermissionTexts.mediaMessage));
                    requestPermissions.addAll(Arrays.asList(PermissionUtils.getMediaPermissions()));
                }

                if (!PermissionCheck.hasPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                    permissionItems.add(new PermissionItem(PermissionIcons.audio, PermissionTexts.audioTitle, PermissionTexts.audioMessage));
                    requestPermissions.add(Manifest.permission.RECORD_AUDIO);
                }


                PermissionDialog.create(getActivity(), StyleableRes.permissionDialogStyle, new ArrayList<>(permissionItems), new PermissionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The system request is made only after the user confirms the explanatory
                        // dialog. Results arrive through this fragment's PermissionListener
                        // methods.
                        PermissionProxyActivity.request(CameraUiFragment.this.getContext(), requestPermissions.toArray(new String[0]), CameraUiFragment.this);
                    }
                }).show();
            }
        }
    }

    @Override
    public void stopVideoRecording() {
        LogUtils.debug("Timelapse", "stopVideoRecording ");
        if (cameraController2 != null) {
            cameraController2.stopVideoRecording(CameraEvents.VideoStopReason.VIDEO_STOP_BY_SHUTTER_STATE);
        }
    }


    @Override
    public void switchCameraId() {
        zoomRatioView.resetZoomRatio();
        // Any capture in progress, including a burst, is stopped before the camera is switched.
        if (cameraController2.isCapturing()) {
            bottomView.stopBurstCapture();
            cameraController2.cancelCapture();
        }
        interceptFrameLayout.setIsIntercept(true);
        // Toggles between 0 and 1, so 0 becomes 1 and 1 becomes 0. Id 0 pairs with the default
        // back lens below.
        cameraId = (cameraId + 1) % 2;
        zoomRatio = 1.0f;
        if (cameraController2 != null) {
            // With a lens selected, the switch opens the default lens for the new facing by its
            // own camera id, not the raw 0 or 1.
            if (activeFilter != null) {
                isFilterEnabled = true;
                if (cameraId == 0) {
                    activeFilter = LensRegistry.INSTANCE.getDefaultBackLens();
                } else {
                    activeFilter = LensRegistry.INSTANCE.getDefaultFrontLens();
                }
                cameraController2.switchCamera(activeFilter.getCameraId());
            } else {
                cameraController2.switchCamera(cameraId);
            }
        }
        waterMarkView.refreshWaterMark();
        auxiliaryLineView.refreshLines();
        documentsShapeView.setVisibility(View.GONE);
        faceFrameView.setVisibility(View.GONE);
        // The preview gets a copy, so later changes to effectList do not reach it.
        cameraPreview.setEffects(new ArrayList<>(effectList));
    }


    @Override
    public void switchNewCameraModeAndInitUi(CameraMode mode, boolean smartSwitch) {
        previousMode = cameraMode;
        zoomRatioView.resetZoomRatio();
        // If the mode's modules are not installed, nothing else changes and cameraMode keeps its
        // old value.
        if (!checkModulesInstalled(mode, smartSwitch)) {
            return;
        }
        cameraMode = mode;
        hideModuleDownloadView();
        interceptFrameLayout.resetTouchState();
        interceptFrameLayout.setIsIntercept(true);
        // The camera is reopened or restarted only once the first frame has arrived. Before that,
        // only the UI below is updated.
        if (isFirstFrame) {
            switch (cameraMode) {
                case PHOTO:
                case DARK_CORNER:
                case PORTRAIT:
                case BEAUTY:
                case HDR:
                case DEHAZE:
                case PRO:
                case DOCUMENT:
                    if (cameraController2 != null && activeFilter != null) {
                        // An auxiliary lens falls back to the default lens for the current facing
                        // with zoom at 1.0, and needs a full reopen. Otherwise a preview restart
                        // in the target mode is enough.
                        if (activeFilter.isAuxiliary()) {
                            isFilterEnabled = true;
                            zoomRatio = 1.0f;
                            if (cameraId == 0) {
                                activeFilter = LensRegistry.INSTANCE.getDefaultBackLens();
                            } else {
                                activeFilter = LensRegistry.INSTANCE.getDefaultFrontLens();
                            }
                            cameraController2.reopenCamera(CameraController.Mode.PHOTO);
                        } else {
                            cameraController2.restartPreview(false, CameraController.Mode.PHOTO);
                        }
                    }
                    break;
                case VIDEO:
                case TIME_LAPSE:
                    if (cameraController2 != null && activeFilter != null) {
                        if (activeFilter.isAuxiliary()) {
                            isFilterEnabled = true;
                            zoomRatio = 1.0f;
                            if (cameraId == 0) {
                                activeFilter = LensRegistry.INSTANCE.getDefaultBackLens();
                            } else {
                                activeFilter = LensRegistry.INSTANCE.getDefaultFrontLens();
                            }
                            cameraController2.reopenCamera(CameraController.Mode.VIDEO);
                        } else {
                            cameraController2.restartPreview(false, CameraController.Mode.VIDEO);
                        }

                    }
                    break;
                case SHORT_VIDEO:
                    // Short video always uses the front camera and its default lens, whatever was
                    // active, and reopens in video mode even when activeFilter is null.
                    cameraId = 1;
                    zoomRatio = 1.0f;
                    isFilterEnabled = true;
                    activeFilter = LensRegistry.INSTANCE.getDefaultFrontLens();
                    if (cameraController2 != null) {
                        cameraController2.reopenCamera(CameraController.Mode.VIDEO);
                    }
                    break;
            }
        }

        // Segmentation runs only in portrait and quadrilateral detection only in document mode.
        // Each consumer is switched off on leaving its mode.
        cameraPreview.setSegmentationConsumer(cameraMode == CameraMode.PORTRAIT);
        setQuadrilateralDetectorConsumer(cameraMode == CameraMode.DOCUMENT);
        topMoreView.updateCameraMode(cameraMode);
        LogUtils.debug(TAG, "CameraUiFragment.java--initCameraModeUi: ");
        cameraPreview.setEffects(new ArrayList<>(effectList));
        auxiliaryLineView.refreshLines();
        waterMarkView.refreshWaterMark();
        spiritLevelView.resetLevel();
        documentsShapeView.setVisibility(View.GONE);
        faceFrameView.setVisibility(View.GONE);
        // All mode-specific overlays are hidden here. showTopMoreView brings back only the one for
        // the current mode.
        timeLapseView.setVisibility(View.INVISIBLE);
        darkCornerAdjustView.hideAdjustBar();
        portraitAdjustView.setVisibility(View.INVISIBLE);
        proControlView.setVisibility(View.INVISIBLE);
        // The supported mode list is parsed once from aboveMenuData. Later edits to aboveMenuData
        // take effect only after supportedModes is set back to null.
        if (supportedModes == null) {
            supportedModes = MenuEditHelper.INSTANCE.parseModes(aboveMenuData, requireContext());
        }
        // Modes in the menu show the mode bar; any other mode is shown on its own.
        boolean sing = false;
        for (CameraMode md : supportedModes) {
            if (cameraMode == md) {
                sing = true;
                bottomLayout.setVisibility(View.VISIBLE);
                centerSingleModeView.hideMode();
                break;
            }
        }
        if (!sing) {
            bottomLayout.setVisibility(View.INVISIBLE);
            centerSingleModeView.showMode(cameraMode);
        }
        bottomView.updateModeUi(cameraMode, isBurstEnabled);
        // Keeps the bottom bar's recording state if short video is re-entered while a recording is
        // running.
        bottomView.setShortVideoRecording(cameraMode == CameraMode.SHORT_VIDEO && cameraController2.isRecording());
    }


    @Override
    public void onZoomStarted() {
    }

    @Override
    public void onScale(float scale) {
    }

    @Override
    public void onZoomChanged(float value) {
    }

    @Override
    public void onZoomEnd() {
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void turnOnOrOffLive() {
        // Toggling live photo restarts the preview in photo mode so the new setting applies.
        updateLivePhotoMode();
        if (cameraController2 != null) {
            LogUtils.debug("ReadyTest", "restartPreview: KEY_LIVE_PHOTO_MODE");
            cameraController2.restartPreview(false, CameraController.Mode.PHOTO);
        }
    }

    @Override
    public void volumeKeyToTakePicture() {
        // The volume key takes a picture only when that setting is on. It is off by default.
        if (preferences.getBoolean("pref_setting_picture_volume", false)) {
            onShutterClicked();
        }
    }

    @Override
    public void onShutterLongClicked() {
    }

    @Override
    public void onShutterUp() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public class ProcessingResultListener implements EffectRenderer.ResultListener {
        @Override
        public void onRgbaResult(final byte[] rbgaResult, final int width, final int height) {
            // The result is handled on the UI thread. The mode is checked there, so a result
            // arriving after leaving document mode is ignored.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("documentTest", "rbga=" + rbgaResult.length + "  mCameraMode=" + getCurrentMode(CameraUiFragment.this));
                    if (getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT) {
                        String path;
                        // Above Android 10 a fixed "Camera" path is passed. On Android 10 and
                        // below, the session id is passed instead.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            path = "Camera";
                        } else {
                            path = getSessionId(CameraUiFragment.this);
                        }
                        // The RGBA bytes go through DataHolder under a shared key. The intent
                        // carries only width, height, path and location.
                        DataHolder.getInstance().put(DynamicFeatureManager.rgbaByteArrayKey, rbgaResult);
                        //start edit page
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("hd.camera.photo.gallery.editor", DynamicFeatureManager.documentCorrectActivity);
                            intent.putExtra(DynamicFeatureManager.rgbaByteWidthKey, width);
                            intent.putExtra(DynamicFeatureManager.rgbaByteHeightKey, height);
                            intent.putExtra(DynamicFeatureManager.savePathKey, path);
                            intent.putExtra(DynamicFeatureManager.locationKey, getLocation(CameraUiFragment.this));
                            // Any failure to start the editor activity, including it not being
                            // installed, is swallowed, and nothing opens.
                            startActivity(intent);
                        } catch (Exception exception) {
                        }
                    }
                }
            });
        }

        @Override
        public void onJpegResult(byte[] imageData, int width, int height) {
            LogUtils.debug(TAG, "onJpegResult: ");
            Context context = CameraUiFragment.this.getContext();
            // A detached fragment has no context, and the JPEG is then dropped without saving.
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();

                String folderName;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Above Android 10 images go to the relative path "DCIM/Camera/". On older
                    // versions the session id is used as the folder.
                    folderName = "DCIM/Camera/";
                } else {
                    folderName = getSessionId(CameraUiFragment.this);
                }
                long timestamp = System.currentTimeMillis();
                String fileName = CameraUtils.formatFileName(timestamp);
                ExifData mediaInfo = ExifReader.read(imageData);

                LogUtils.debug(TAG, "onJpegResult: " + isPendingCapture(CameraUiFragment.this));
                // GPS coordinates are written into the EXIF data only when isPendingCapture is
                // true. The location object is still passed to saveImage either way.
                if (isPendingCapture(CameraUiFragment.this)) {
                    LogUtils.debug(TAG, "onJpegResult: " + getLocation(CameraUiFragment.this).getLatitude() + " " + getLocation(CameraUiFragment.this).getLongitude());
                    mediaInfo.setGpsLocation(getLocation(CameraUiFragment.this).getLatitude(), getLocation(CameraUiFragment.this).getLongitude());
                }
                CameraViewModel recorder = getMediaRecorder(CameraUiFragment.this);

                // The orientation argument is 0 and the format is "jpeg". Saving and the result
                // callback are delegated to the view model.
                recorder.saveImage(imageData, folderName, fileName, timestamp, getLocation(CameraUiFragment.this), width, height, 0, mediaInfo, getRecordingCallback(CameraUiFragment.this), resolver, "jpeg");

            }
        }
    }

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN (device flat) is ignored, so the last known orientation stays in
            // effect.
            if (orientation != ORIENTATION_UNKNOWN) {
                // Normalises into 0..359. For example, 370 becomes 10 and 90 stays 90.
                orientation = (orientation + 360) % 360;
                // The raw angle is rounded against the current degree, so only the rounded value
                // is compared and stored.
                orientation = CameraUtils.roundOrientation(orientation, getOrientationDegree(CameraUiFragment.this));
                // The stored degree and the watermark are updated only when the rounded
                // orientation changes, and the watermark only while it is shown.
                if (getOrientationDegree(CameraUiFragment.this) != orientation) {
                    setOrientationDegree(CameraUiFragment.this, orientation);
                    if (isWatermarkShown(CameraUiFragment.this)) {
                        getWaterMarkView(CameraUiFragment.this).updateOrientation(getOrientationDegree(CameraUiFragment.this));
                    }
                }
            }
        }
    }
}
