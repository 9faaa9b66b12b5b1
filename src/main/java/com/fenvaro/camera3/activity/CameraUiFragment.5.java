package com.fenvaro.camera3.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import app.res2.CameraMode;
import app.res2.CameraSettingsStore;
import base.R;
import callback.CameraUiCallback;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectFilter;
import com.fenvaro.camera3.menuedit.MenuEditHelper;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
import com.fenvaro.camera3.view.DocumentsShapeView;
import com.fenvaro.camera3.view.FaceFrameView;
import com.fenvaro.camera3.view.FocusView;
import com.fenvaro.camera3.view.MainInterceptFrameLayout;
import com.fenvaro.camera3.view.ModuleDownloadingView;
import com.fenvaro.camera3.view.PortraitAdjustView;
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
import com.fenvaro.lib.cameracompat.CameraCallbacks;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.tencent.mmkv.MMKV;

import common.LogUtils;
import common.PermissionUtils;

import app.fx.CategoryFxFragment;

import helper.CameraModeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import app.modules.CameraSession;
import app.modules.DynamicFeatureManager;
import modules.ModuleListener;

import preview.ActiveFilter;
import preview.PreviewSize;

import processing.ProcessingListener;

import util.TimeUtils;
import util.ZoomRatioUtils;

import zoom.ZoomRange;

public class CameraUiFragment extends Fragment implements UiCameraBottomView.Callback, UiTopMenuView.Callback,
        CenteredTabLayout.Listener, CountDownView.Callback, View.OnKeyListener, PreviewGestures.Listener,
        FocusView.Callback, TimeLapseView.Callback, ProcessingListener, SensorEventListener,
        CategoryFxFragment.FxListener, TopMoreView.Listener, CenterSingleModeView.Listener,
        CameraPreview.Listener, PortraitAdjustView.Listener, DarkCornerAdjustView.Listener,
        CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.Listener, CameraUiCallback,
        ModuleDownloadingView.Listener, ModuleListener, View.OnClickListener, FilterButton.Listener {
    private static final int REQUEST_CODE_SY = 4098;
    private static final int MSG_ZOOM_TEXT_ANIMATOR_PLAY = 9;
    /**
     * Stores "on" or "off".
     */
    private static final String KEY_LIVE_PHOTO_MODE = "key_live_photo_mode";

    public MainInterceptFrameLayout interceptFrameLayout;
    public CameraPreview cameraPreview;
    public CameraSettingsStore preferences;
    public CameraSession cameraSession;
    public ModuleDownloadingView downloadingView;
    public WaterMarkView waterMatkView;
    public TopMoreView topMoreView;
    public SurfaceTexture detectorSurfaceTexture;
    public FocusView focusView;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public PreviewSize cameraInfo;
    public DarkCornerAdjustView darkCornerAdjustView;
    public FaceFrameView faceFrameView;
    public DocumentsShapeView documentsShapeView;
    public View burstHideView;
    public View captureBlinkView;
    public CameraUiHandler uiHandler;
    public TextView zoomRatioText;
    public TextView exposureLockText;
    public FilterButton filterButton;
    public CategoryFxFragment filterMenuFragment;
    public ConstraintLayout cameraControlLayout;
    public UiCameraBottomView bottomView;
    public CenterSingleModeView centerSingleModeView;
    public ConstraintLayout bottomLayout;
    public ZoomRatioView zoomRatioSeekingBar;
    public CenteredTabLayout centeredTabLayout;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    public UiTopMenuView topMenuView;
    public CountDownView countDownView;
    public Uri mediaUri;
    public TextView countdownText;
    public String savedFilePath;
    public IndicatorSeekBar indicatorSeekBar;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    public EffectFilter curEffect;
    public CameraController cameraController2;
    public NewNoModeFlashView flashView;
    public ConstraintLayout bottomPanelLayout;
    public boolean isDocumentsProcess;
    public ig.a_2 burstViewModel;
    public boolean isTimeWatermark;
    public List effectList;
    public boolean isResume;
    public int burstCount4;
    public int fxPosition;
    public int effectSecondPosition;
    public float effectStrength;
    public CameraMode cameraMode;
    public CameraMode lastCameraMode;
    public int rotation;
    public int rotationDegrees;
    public PreviewSize videoSize;
    public boolean isShortVideoEnable;
    public int cameraId;
    public boolean isTimeLapseRecording;
    public boolean isShortVideoStart;
    public int timeLapseRate;
    public int timeLapseDuration;
    public String cameraId2;
    public final ExecutorService backgroundExecutor;
    public String aboveMenuData;
    public String currentEffectName;
    public boolean isFirstPreview;
    public CameraMode[] cameraModes;
    public boolean isBurst;
    public boolean isBurstRunning;
    public boolean isDehazeEnabled;
    public int burstCount;
    public final AtomicInteger burstCounter;
    public boolean isFilterClicked;
    public ActiveFilter activeFilter;
    public float zoomValue;
    public float lastZoomValue;
    public float zoomProgress;
    public float lastZoomProgress;
    public SurfaceTexture surfaceTexture;
    public CameraModeHelper cameraModeHelper;
    public final TextureView.SurfaceTextureListener surfaceTextureListener;
    public final CameraCallbacks.Listener cameraListener;
    public final CameraController.StateListener controllerListener;
    public final ProContrlView.Listener proControlListener;

    /**
     * These static pass-throughs take the fragment as their first argument. They read fields or
     * call private methods, so callers need only the fragment.
     */
    public static DocumentsShapeView accessDocumentsShapeView(CameraUiFragment fragment) {
        return fragment.documentsShapeView;
    }

    public static CameraSettingsStore accessPreferences(CameraUiFragment fragment) {
        return fragment.preferences;
    }

    public static void accessSetZoomValue(CameraUiFragment fragment, float zoom) {
        fragment.zoomValue = zoom;
    }

    public static FaceFrameView accessFaceFrameView(CameraUiFragment fragment) {
        return fragment.faceFrameView;
    }

    public static CameraCallbacks.Listener accessCameraListener(CameraUiFragment fragment) {
        return fragment.cameraListener;
    }

    public static void accessWhetherContinueRecorder(CameraUiFragment fragment) {
        fragment.WhetherContinueRecorder();
    }

    public static FilterButton accessFilterButton(CameraUiFragment fragment) {
        return fragment.filterButton;
    }

    public static String accessSavedFilePath(CameraUiFragment fragment) {
        return fragment.savedFilePath;
    }

    public static void accessWhetherShowWatermarkView(CameraUiFragment fragment) {
        fragment.WhetherShowWatermarkView();
    }

    public static NewNoModeFlashView accessFlashView(CameraUiFragment fragment) {
        return fragment.flashView;
    }

    public static int accessRotationDegrees(CameraUiFragment fragment) {
        return fragment.rotationDegrees;
    }

    public static void accessAdjustStatusBar(CameraUiFragment fragment) {
        fragment.adjustStatusBar();
    }

    public static ConstraintLayout accessCameraControlLayout(CameraUiFragment fragment) {
        return fragment.cameraControlLayout;
    }

    public static Uri accessMediaUri(CameraUiFragment fragment) {
        return fragment.mediaUri;
    }

    public static byte[] accessDehazeProcess(CameraUiFragment fragment, byte[] data) {
        return fragment.dehazeProcess(data);
    }

    public static AudioManager.OnAudioFocusChangeListener accessAudioFocusListener(CameraUiFragment fragment) {
        return fragment.audioFocusListener;
    }

    public static PreviewSize accessVideoSize(CameraUiFragment fragment) {
        return fragment.videoSize;
    }

    public static void accessFitPreviewSize2PreviewView(CameraUiFragment fragment, PreviewSize size) {
        fragment.fitPreviewSize2PreviewView(size);
    }

    public static FocusView accessFocusView(CameraUiFragment fragment) {
        return fragment.focusView;
    }

    public static ConstraintLayout accessBottomPanelLayout(CameraUiFragment fragment) {
        return fragment.bottomPanelLayout;
    }

    public static String accessFormatZoomRatioText(CameraUiFragment fragment, float zoom) {
        return fragment.formatZoomRatioText(zoom);
    }

    public static boolean accessIsResume(CameraUiFragment fragment) {
        return fragment.isResume;
    }

    public static TextView accessCountdownText(CameraUiFragment fragment) {
        return fragment.countdownText;
    }

    public static String accessGenerateShortVideoTime(CameraUiFragment fragment, long time) {
        return fragment.generateShortVideoTime(time);
    }

    public static boolean accessIsTimeLapseRecording(CameraUiFragment fragment) {
        return fragment.isTimeLapseRecording;
    }

    public static int accessRotation(CameraUiFragment fragment) {
        return fragment.rotation;
    }

    public static String accessGenerateVideoFilename(CameraUiFragment fragment, Location location) {
        return fragment.generateVideoFilename(location);
    }

    public static WaterMarkView accessWaterMarkView(CameraUiFragment fragment) {
        return fragment.waterMatkView;
    }

    public static PreviewSize accessGetOptimalVideoSizeForLivePhoto(CameraUiFragment fragment, List list, PreviewSize size) {
        return fragment.getOptimalVideoSizeForLivePhoto(list, size);
    }

    public static boolean accessIsShortVideoStart(CameraUiFragment fragment) {
        return fragment.isShortVideoStart;
    }

    public static TextView accessZoomRatioText(CameraUiFragment fragment) {
        return fragment.zoomRatioText;
    }

    public static void accessHideTimeLapseTipView(CameraUiFragment fragment) {
        fragment.hideTimeLapseTipView();
    }

    /**
     * Does nothing without a session or a detector texture. True attaches the detector texture to
     * the preview and false detaches it, so calls must come in matching pairs.
     */
    private void setQuadrilateralDetectorConsumer(boolean addOrRemove) {
        if (cameraSession == null) return;

        if (detectorSurfaceTexture != null) {
            if (addOrRemove) {
                cameraPreview.addSurfaceTexture(detectorSurfaceTexture, false);
            } else {
                cameraPreview.removeSurfaceTexture(detectorSurfaceTexture);
            }
        }
    }

    /**
     * Order is model init, then output size, then view binding. The binding still runs when the
     * context or cameraInfo is null, so the detector view can be bound without a model or a size.
     */
    private void runMediacvInit() {
        if (cameraSession == null) return;

        if (getContext() != null) {
            // 初始化算法模型
            cameraSession.initMediacvModel(
                    getContext(),
                    this,
                    this
            );
        }

        if (cameraInfo != null) {
            // 设置检测输出尺寸
            cameraSession.setDestinationSize(cameraInfo.getWidth(), cameraInfo.getHeight());
        }

        // 绑定检测视图
        cameraSession.bindDetectorView(documentsShapeView);
    }

    private void hideExposureLockText() {
        exposureLockText.setVisibility(View.INVISIBLE);
    }

    private void showCaptureBlink() {
        captureBlinkView.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(() -> captureBlinkView.setVisibility(View.GONE), 50);
    }

    private void handleActivityResult(ActivityResult result) {
        // Only result code 290 with a non-null intent is applied; anything else leaves the menus
        // as they were.
        if (result.getResultCode() != 290) return;
        Intent data = result.getData();
        if (data == null) return;
        aboveMenuData = data.getStringExtra("above_rec_data_list");
        currentEffectName = data.getStringExtra("floor_rec_data_list");
        // Both lists are persisted so later reads see the edit. isFirstPreview marks the next
        // preview as a first one.
        MMKV.defaultMMKV().encode("key_save_mode_center_tab_list", aboveMenuData);
        MMKV.defaultMMKV().encode("key_save_top_more_menu_list", currentEffectName);
        isFirstPreview = true;
    }

    private void showModuleDownloadView(String moduleName, CameraMode cameraMode) {
        this.cameraMode = cameraMode;
        downloadingView.setVisibility(View.VISIBLE);
        downloadingView.setModuleName(moduleName);
        topMenuView.setIntercept(true);
        bottomView.setCameraMode(this.cameraMode, isShortVideoEnable);
        // The && means the controller is only queried in SHORT_VIDEO mode; other modes pass false.
        boolean hasShortVideoRecordState = this.cameraMode == CameraMode.SHORT_VIDEO && cameraController2.hasShortVideoRecordState();
        bottomView.setShortVideoRecordState(hasShortVideoRecordState);
        // The shutter stays disabled while the download view is up.
        bottomView.setShutterEnabled(false);
        updateFilterView(true);
    }

    private void startVideoRecording() {
        interceptFrameLayout.stopIdleTimer();
        zoomRatioSeekingBar.setVisibility(View.VISIBLE);
        bottomView.showRecordingState();
        // The bottom panel stays hidden while the zoom bar is being touched.
        if (!zoomRatioSeekingBar.getZoomTouchingState()) {
            bottomPanelLayout.setVisibility(View.VISIBLE);
        }
        previewGestures.setIsSupportScale(true);
        previewGestures.setIsHorizontalSwipe(false);
        previewGestures.setEnabled(true);
        if (cameraMode == CameraMode.TIME_LAPSE) {
            timeLapseView.setVisibility(View.GONE);
            startTimeLapseAnimator();
            LogUtils.d("Timelapse", "startVideoRecording   mTimeLapseDuration=" + timeLapseDuration);
            // A duration of 0 or less leaves pause enabled.
            if (timeLapseDuration > 0) {  // 限制视频时间
                bottomView.setVideoPauseEnable(false);
            }
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            startShortVideoAnimator();
        }

        if (cameraController2 != null) {
            cameraController2.onVideoRecordingStarted();
        }
    }

    private void showToast(
            CameraCallbacks.StopState mstopState
    ) {
        // Each stop state maps to one toast. Shutter stops and any state not listed here show
        // nothing.
        if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_ERROR_STATE) {
            showToastAssist("error");
        } else if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_MAX_DURATION_STATE) {
            showToastAssist("Max duration");
        } else if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_MAX_FILE_SIZE_STATE) {
            showToastAssist(getString(R.string.reach_max_file_size));
        } else if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE) {
            // stopped by the shutter: no toast
        } else if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_BY_FOCUS_CHANGE_STATE) {
            showToastAssist("Focus change");
        } else if (mstopState == CameraCallbacks.StopState.VIDEO_STOP_BY_ON_PAUSE_STATE) {
            showToastAssist("on pause");
        }
    }

    private void startIdleCountDown() {
        // The screen is kept on while the idle timer runs.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        interceptFrameLayout.startIdleTimer();
    }

    private void showTopAndCenterMenu() {
        topMenuView.setVisibility(View.VISIBLE);
        boolean isZooming = zoomRatioSeekingBar.getZoomTouchingState();
        if (!isZooming) {
            // The mode list is built once from aboveMenuData and then reused.
            if (cameraModes == null) {
                cameraModes = MenuEditHelper.INSTANCE.getCameraModes(aboveMenuData, requireContext());
            }
            boolean isSupport = false;
            // If the current mode is in the tab list, the tab row is shown. Otherwise the row is
            // hidden and the mode appears in the single-mode view instead.
            for (CameraMode mode : cameraModes) {
                if (cameraMode == mode) {
                    isSupport = true;
                    bottomLayout.setVisibility(View.VISIBLE);
                    centerSingleModeView.hide();
                    break;
                }
            }
            if (!isSupport) {
                bottomLayout.setVisibility(View.INVISIBLE);
                centerSingleModeView.show(cameraMode);
            }
            // An open filter menu stops here, leaving the filter button, zoom bar and mode panels
            // unchanged.
            if (filterMenuFragment != null) return;
            filterButton.setVisibility(View.VISIBLE);
            zoomRatioSeekingBar.setVisibility(View.VISIBLE);
            boolean isCountingDown = countDownView.isCountingDown();
            // A running countdown or a touched zoom bar also leaves the mode panels unchanged.
            if (isCountingDown || zoomRatioSeekingBar.getZoomTouchingState()) return;
            proControlView.setVisibility(cameraMode == CameraMode.PRO ? View.VISIBLE : View.INVISIBLE);
            if (cameraMode == CameraMode.TIME_LAPSE) {
                if (cameraController2 != null && cameraController2.isVideoRecording()) {
                    timeLapseView.setVisibility(View.INVISIBLE);
                } else {
                    timeLapseView.setVisibility(View.VISIBLE);
                }
            }
            if (cameraMode == CameraMode.DARK_CORNER) {
                darkCornerAdjustView.show(false);
            } else {
                darkCornerAdjustView.hide();
            }
            if (cameraMode == CameraMode.PORTRAIT) {
                DynamicFeatureManager.ModuleState portraitState =
                        DynamicFeatureManager.INSTANCE.getModuleState("portrait");
                // The portrait panel is shown only once the "portrait" module is installed;
                // otherwise its visibility is left as is.
                if (portraitState instanceof DynamicFeatureManager.ModuleState.Installed) {
                    portraitAdjustView.show(false);
                }
            } else {
                portraitAdjustView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void restartAPP() {
        // Both the context and the activity are needed. The activity finishes before the launch
        // intent for this package is started.
        if (getContext() == null || getActivity() == null) return;
        getActivity().finish();
        Intent intent = getContext().getPackageManager().
                getLaunchIntentForPackage(getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A null effect counts as no filter.
     */
    private boolean isFilterUse() {
        if (curEffect == null) {
            return false;
        }
        return curEffect.getFilterType() != EffectFilter.FilterType.ORIGINAL;
    }

    private void postOrientationListenerEnable() {
        // The listener is switched on the executor, not on the calling thread.
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getOrientationListener(CameraUiFragment.this).enable();
            }
        });
    }

    private void postOrientationListenerDisable() {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getOrientationListener(CameraUiFragment.this).disable();
            }
        });
    }

    private void initZoomValue() {
        // the zoom text and bar are reset only when the zoom is at 1.0x and the bar is not being touched
        boolean isInitZoom = (int) (zoomValue * 10) == 10 && !zoomRatioSeekingBar
                .getZoomTouchingState();
        // The previous zoom must be saved before zoomValue is reset to 1.0, because appliedRatio
        // is taken from it below.
        lastZoomValue = zoomValue;
        float minRatio = 1.0f;
        zoomValue = 1.0f;

        float maxRatio = ZoomRatioUtils.INSTANCE.getMaxZoomRatio(cameraId);
        // Only camera 0 asks for a lower bound; every other camera keeps a minimum of 1.0.
        if (cameraId == 0) {
            minRatio = ZoomRatioUtils.INSTANCE.getMinZoomRatio(cameraId);
        }

        float appliedRatio = lastZoomValue;
        // On camera 0 an enabled active filter forces the bar to its minimum ratio instead of the
        // previous zoom.
        if (cameraId == 0 && activeFilter != null && activeFilter.isEnabled()) {
            appliedRatio = minRatio;
        }

        // This maps the ratio onto 0..100. For example, with min 0.5, max 10 and ratio 2.0, (2.0 -
        // 0.5) / 9.5 * 100 is about 15.8.
        lastZoomProgress = zoomProgress = (appliedRatio - minRatio) / (maxRatio - minRatio) * 100;
        previewGestures.resetScale();
        LogUtils.d("isInitZoomTest", "CameraUiFragment.java--isInitZoomRatioView: " + isInitZoom);

        if (isInitZoom) {
            zoomRatioText.setText(formatZoomRatioText(appliedRatio));

            zoomRatioSeekingBar.setZoomRange(
                    appliedRatio,
                    new ZoomRange(minRatio, maxRatio)
            );

        }

        // The text sits above the wheel by its height plus the margin dimension.
        int wheelViewHeight = (int) zoomRatioSeekingBar.getWheelViewHeight() + requireContext().getResources()
                .getDimensionPixelOffset(R.dimen.zoom_ratio_text_margin);
        // A height of 0 means the wheel has no size yet, so the text falls back to a zero bottom
        // margin.
        if (zoomRatioSeekingBar.getWheelViewHeight() > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zoomRatioText.getLayoutParams();
            layoutParams.i = -1;
            layoutParams.bottomMargin = wheelViewHeight;
            zoomRatioText.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zoomRatioText.getLayoutParams();
            layoutParams.i = 0;
            layoutParams.bottomMargin = 0;
            zoomRatioText.setLayoutParams(layoutParams);
        }

        zoomRatioSeekingBar.setVisibility(View.VISIBLE);
        // This is a one-shot flag: it is cleared before the zoom text animation is queued 500 ms
        // later.
        if (isFilterClicked) {
            isFilterClicked = false;
            zoomRatioText.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MSG_ZOOM_TEXT_ANIMATOR_PLAY, 500);
        }

    }

    private void showToastAssist(String message) {
        Toast mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, getToastOffsetY());
        mToast.show();
    }

    private void startTimedBurst() {
        isBurstRunning = true;
        interceptFrameLayout.stopIdleTimer();
        launchOrBurstView(true);
        boolean isShutterSound = preferences.getBoolean(
                "pref_count_down", false);
        // A burstCount of 0 shoots at once; any other value first runs a countdown of that length.
        if (burstCount == 0) {
            // The local named rotation holds cameraId. A value of 1 with cameraId2 equal to "on"
            // shows the front flash first.
            int rotation = cameraId;
            if (rotation == 1) {  // 判断开启前闪
                if (cameraId2.equals("on")) {
                    flashView.showFrontFlash(requireActivity());
                }
            }
            cameraController2.takePicture(false);
        } else {
            countDownView.startCountDown(burstCount, isShutterSound);
        }
    }

    /**
     * True hides the controls and disables swipe and scale; false restores them. Both directions
     * also close the top menu, the progress and the filter menu, so a start and a stop leave the
     * UI in step.
     */
    private void launchOrBurstView(boolean start) {
        interceptFrameLayout.setIsIntercept(false);
        if (topMoreView.getVisibility() == View.VISIBLE) {
            topMoreView.hide(0L, null);
        }
        hideProgress();
        removeFilterMenuFragment();
        burstHideView.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        topMenuView.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        bottomLayout.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        zoomRatioSeekingBar.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        filterButton.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        bottomView.setControlsEnabled(!start);
        previewGestures.setIsHorizontalSwipe(!start);
        previewGestures.setIsSupportScale(!start);
    }

    private void stopTimedBurst(boolean isStop) {
        if (countDownView.isCountingDown()) {
            countDownView.cancelCountDown();
        }
        // The shot counter returns to 0 on every stop, whether the burst finished or was
        // cancelled.
        burstCounter.set(0);
        interceptFrameLayout.startIdleTimer();
        launchOrBurstView(false);
        isBurstRunning = false;
        // Only when "pref_picture_now" is on and the stop was not forced does this set
        // isDehazeEnabled and re-enable interception.
        if (preferences.getBoolean("pref_picture_now", false) && !isStop) {
            isDehazeEnabled = true;
            interceptFrameLayout.setIsIntercept(true);
        }
    }

    private void takePhotoOfMirror(int flashMode) {
        // Effects must be handed over before takeLivePhoto. Capture stays blocked and the shutter
        // disabled after the call.
        if (isLivePhotoMode()) {
            livePhotoAddEffects();
            cameraModeHelper.takeLivePhoto(burstCount4);
            interceptFrameLayout.setIsIntercept(true);
            bottomView.setLoadingState(false);
            bottomView.setCaptureEnabled(false);
        } else {
            // Only flashMode 1 with cameraId2 equal to "on" shows the front flash before the shot.
            if (flashMode == 1) { // 判断开启前闪
                if (cameraId2.equals("on")) {
                    flashView.showFrontFlash(requireActivity());
                }
            }
            cameraController2.takePicture(false);
        }
    }

    private boolean isBurstMode() {
        // Burst needs the flag, PHOTO mode and live photo off.
        return isBurst && cameraMode == CameraMode.PHOTO && !isLiveOn();
    }

    private boolean isLiveOn() {
        // A missing key reads as "off"; only the exact value "on" enables live photo.
        String liveStatus = MMKV.defaultMMKV().getString(KEY_LIVE_PHOTO_MODE, "off");
        return liveStatus.equals("on");
    }

    private boolean isLivePhotoMode() {
        // Live photo also needs a surface texture.
        return surfaceTexture != null && isLiveOn() && cameraMode == CameraMode.PHOTO;
    }

    private boolean isShowWatermarkView() {
        // The time watermark applies only outside the three video modes and document mode.
        return isTimeWatermark && cameraMode != CameraMode.VIDEO && cameraMode != CameraMode.TIME_LAPSE &&
                cameraMode != CameraMode.SHORT_VIDEO && cameraMode != CameraMode.DOCUMENT;
    }

    private void livePhotoAddEffects() {
        List list = new ArrayList();
        // Effects without an algorithm are skipped. The rest keep the order of effectList.
        for (EffectFilter effectFilter : (List<EffectFilter>) effectList) {
            Algorithm bean = EffectFilter.getProcessor(effectFilter).getAlgorithm();
            if (bean != null) {
                list.add(bean);
            }
        }
        cameraModeHelper.setLiveEffects(list);
    }

    private void removeFilterMenuFragment() {
        if (filterMenuFragment != null) {
            getChildFragmentManager().s().p(filterMenuFragment).i();
            // Clearing the field marks the menu as closed for showTopAndCenterMenu.
            filterMenuFragment = null;
        }
    }

    /**
     * These three keys persist the effect selection and strength.
     */
    private void persistenceStorageEffect() {
        MMKV.defaultMMKV().encode("key_save_effect_first_item_position", fxPosition);
        MMKV.defaultMMKV().encode("key_save_effect_second_item_position", effectSecondPosition);
        MMKV.defaultMMKV().encode("key_save_effect_strength", effectStrength);
    }

    private void startTimeLapseAnimator() {
        bottomView.startTimeLapseProgress(timeLapseRate, timeLapseDuration);
    }

    private void stopTimeLapseAnimator() {
        bottomView.stopTimeLapseProgress();
    }

    private void startShortVideoAnimator() {
        // The short video progress runs for 30 * 1000 = 30000 ms, which is 30 seconds.
        bottomView.startShortVideoProgress(30 * 1000);
    }

    private void stopShortVideoAnimator() {
        bottomView.stopShortVideoProgress();
    }

    private void millisecond2Time2TimeLapse(
            long millisecond,
            int correspondingTextID,
            TextView textView
    ) {
        // A divisor of 0 or less returns early and leaves the text unchanged, avoiding a division
        // by zero.
        if (correspondingTextID <= 0) return;
        // The second value is the elapsed time split by the divisor. For example, 60000 ms / 30
        // gives 2000 ms.
        long langTime = millisecond / correspondingTextID;
        String timeStampLong = TimeUtils.formatTime(millisecond, false, true);
        String timeRate = TimeUtils.formatTime(langTime, false, true);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(timeStampLong);
        int start = spannableStringBuilder.length();
        String format = " | ";
        spannableStringBuilder.append(format);
        int end = spannableStringBuilder.length();
        // Only the " | " separator is drawn in half-transparent white (alpha 0x80); both times
        // keep the view's own color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(timeRate);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Returns null for the Unit result. Nothing is shown while a download is already running.
     */
    private Unit onDownloadPrompted(boolean isDownloading, String moduleName, CameraMode mode) {
        if (!isDownloading) {
            showModuleDownloadView(moduleName, mode);
        }
        return null;
    }

    private Unit onDownloadDismissed(boolean isDownloading) {
        if (!isDownloading) {
            centeredTabLayout.selectMode(cameraMode);
        }
        return null;
    }

    /**
     * A true isSuccess reselects lastCameraMode and shows errorRes as a toast. Otherwise the
     * download view returns for mode. In both cases nothing changes while a download is running.
     */
    private Unit onDownloadResult(boolean isDownloading, String moduleName, CameraMode mode, Integer errorRes, Boolean isSuccess) {
        if (isSuccess) {
            if (!isDownloading) {
                centeredTabLayout.selectMode(lastCameraMode);
            }
            Toast.makeText(getContext(), errorRes, Toast.LENGTH_SHORT).show();
        } else {
            if (!isDownloading) {
                showModuleDownloadView(moduleName, mode);
            }
        }
        return null;
    }

    private void onDeniedNotAskAgain() {
        // Opens the app settings page with request code 4098 after a permission was denied with
        // "don't ask again".
        PermissionUtils.openAppSettings(requireActivity(), REQUEST_CODE_SY);
    }

}
