package com.fenvaro.camera3.activity;

import W.F0_2;
import W.I_2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import app.res2.CameraMode;
import app.res2.CameraSettingsStore;
import app.StringIds;
import app.ViewIds;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.MenuEditDataHelper;
import com.fenvaro.camera3.view.AuxiliaryLineView;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
import com.fenvaro.camera3.view.DocumentsShapeView;
import com.fenvaro.camera3.view.FaceFrameView;
import com.fenvaro.camera3.view.FilterStrengthLayout;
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
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import controller.CameraViewModel;
import controller.LocationHelper;

import effects.CameraEffectProcess;

import app.fx.CategoryFxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.CameraActionListener;

import mode.CameraModeHelper;

import modules.OnDemandModuleListener;

import permissioncheck.PermissionChecker;

import permissiondialog.PermissionDialog;

import permissionmodel.PermissionItem;

import permissionres.PermissionDrawables;
import permissionres.PermissionStrings;

import permissionresult.PermissionResultCallback;

import util.LogUtils;
import util.PermissionUtils;

import zoom.ZoomRangeHelper;

/**
 * This fragment owns the camera screen's views. It is the single listener for the controls,
 * gestures, permission results and module download callbacks listed here.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.Callback, UiTopMenuView.OnTopMenuActionListener,
        CenteredTabLayout.OnCenteredTabSelectedListener, CountDownView.CountDownFinishedListener, View.OnKeyListener,
        PreviewGestures.OnScaleListener, FocusView.FocusCallback, TimeLapseView.TimeLapseCallback, CameraActionListener,
        SensorEventListener, CategoryFxFragment.FxListener, TopMoreView.TopMoreCallback,
        CenterSingleModeView.CenterSingleModeCallback, CameraPreview.PreviewListener,
        PortraitAdjustView.PortraitAdjustCallback, DarkCornerAdjustView.Callback,
        CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.MainFrameCallback, PermissionResultCallback,
        ModuleDownloadingView.ModuleDownloadCallback, OnDemandModuleListener, View.OnClickListener,
        FilterButton.OnFilterListener {
    public MainInterceptFrameLayout interceptFrameLayout;
    public FrameLayout containerLayout;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    public CameraEffectProcess effectProcess;
    public CameraSettingsStore preferences;
    public EffectRenderer effectProcessor;
    public ModuleDownloadingView moduleDownloadingView;
    public WaterMarkView waterMarkView;
    public TopMoreView topMoreView;
    public AuxiliaryLineView auxiliaryLineView;
    /**
     * The texture received in onTextureAvailable is stored here for later use.
     */
    public SurfaceTexture pendingSurfaceTexture;
    public FocusView focusView;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public DarkCornerAdjustView darkCornerAdjustView;
    public FaceFrameView faceFrameView;
    public DocumentsShapeView documentsShapeView;
    public View previewOverlayView;
    public View actionButton;
    public View anchorView;
    public CameraUiHandler uiHandler;
    public TextView infoText;
    public String savePath;
    public TextView statusText;
    public AppCompatTextView flashTipsText;
    public FilterButton filterButton;
    public CategoryFxFragment fxFragment;
    public ConstraintLayout topControlLayout;
    public UiCameraBottomView bottomView;
    public LocationHelper locationHelper;
    public CenterSingleModeView centerSingleModeView;
    public OrientationListener orientationListener;
    public ConstraintLayout modeLayout;
    public ZoomRatioView zoomRatioView;
    public CenteredTabLayout centeredTabLayout;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    public int burstImageCount;
    public TextView timeLapseTipsText;
    public UiTopMenuView topMenuView;
    public CountDownView countDownView;
    public Uri lastSavedUri;
    public TextView messageText;
    public FilterStrengthLayout filterStrengthLayout;
    public String savedFilePath;
    public IndicatorSeekBar indicatorSeekBar;
    public TextView filterProgressText;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    public View captureBlinkView;
    public CameraController cameraController2;
    public NewNoModeFlashView flashView;
    public ConstraintLayout overlayLayout;
    public boolean isFocusLocked;
    public Vibrator vibrator;
    public SpiritLevelView spiritLevelView;
    public boolean liveTipsPending;
    public int topInset;
    public int displayRotation;
    public float currentZoom;
    public CameraMode cameraMode;
    public CameraMode previousMode;
    public int previewWidth;
    public int previewHeight;
    public boolean isBurstEnabled;
    public boolean burstActive;
    public int cameraId;
    public int cameraFacing;
    public boolean modeChange;
    public boolean isFirstFrame;
    public boolean isBurstRunning;
    public boolean isFilterEnabled;
    public final float defaultZoomStep;
    public float zoomRatio;
    public float zoomValue;
    public boolean zoomRatioViewShown;
    public CameraModeHelper cameraModeHelper;
    public final CameraModeHelper.Callback cameraListener;
    public final CameraViewModel.StateListener stateListener;
    public final Runnable hideRunnable;
    public final PreviewGestures.GestureListener gestureListener;
    public final TextureView.SurfaceTextureListener surfaceTextureListener;
    public final ProContrlView.OnProControlCallback proControlListener;

    // Consumes every touch so it does not reach the views below.
    public class NoOpTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    @Override
    public void onShutterClicked() {
        LogUtils.debug("shutterTest", "onShutterClicked");
        // The array is copied into an ArrayList because a list from Arrays.asList is fixed size.
        // Adding RECORD_AUDIO to it directly would throw UnsupportedOperationException.
        List<String> permissionList = new ArrayList<>(Arrays.asList(PermissionUtils.getRequiredPermissions()));
        if (isLivePhotoMode()) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        LogUtils.debug("shutterTest", "permissionList: " + permissionList);
        if (PermissionChecker.hasPermissions(requireActivity(), permissionList.toArray(new String[0]))) {
            LogUtils.debug("shutterTest", "hasPermission: ");
            if (isBurstRunning) {
                stopTimedBurst(true);
                return;
            }
            // The running flag is set before the timer check. In burst mode with a timer, a second
            // press during the countdown therefore reaches stopTimedBurst above, not the
            // cancel-and-capture branch below.
            if (isBurstMode()) {
                isBurstRunning = true;
            }
            String timeStr = preferences.getString("pref_picture_time", "0");
            // The stored value must be a decimal integer, or parseInt throws
            // NumberFormatException. The default "0", and any value of zero or below, skips the
            // countdown.
            int timeInt = Integer.parseInt(timeStr);
            if (timeInt > 0) {
                // The first press starts the countdown and locks the controls, swipe and pinch
                // zoom. A press while it is counting cancels it and captures at once.
                if (!countDownView.isCounting()) {
                    boolean countDownEnabled = preferences.getBoolean("pref_count_down", false);
                    // When focus is locked, the flash is turned off before the countdown starts.
                    if (isFocusLocked) {
                        cameraController2.setFlashEnabled(false);
                    }
                    countDownView.startCountDown(timeInt, countDownEnabled);
                    updateCountingOrStartVideoView();
                    bottomView.setControlsEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                } else {
                    countDownView.cancelCountDown();
                    takePhotoOfMirror(cameraId);
                    // In burst mode the controls stay locked after this capture, because the burst
                    // keeps running. Only a single shot gives back the controls, swipe and zoom.
                    if (!isBurstMode()) {
                        if (interceptFrameLayout != null) {
                            interceptFrameLayout.setIsIntercept(true);
                        }
                        bottomView.setControlsEnabled(true);
                        previewGestures.setIsHorizontalSwipe(true);
                        previewGestures.setIsSupportScale(true);
                    }
                }
            } else {
                // A burst with no timer locks the controls and gestures before the first capture,
                // the same way the countdown path does.
                if (isBurstMode()) {
                    updateCountingOrStartVideoView();
                    bottomView.setControlsEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                }
                takePhotoOfMirror(cameraId);
            }
        } else {
            // Dialog items and the permission list are built only for the groups still missing.
            // The microphone item is added only in live photo mode.
            ArrayList<PermissionItem> list = new ArrayList<>();
            List<String> permissions = new ArrayList<>();
            if (!PermissionChecker.hasPermissions(requireActivity(), PermissionUtils.getRequiredPermissions())) {
                list.add(new PermissionItem(PermissionDrawables.ic_permission_required,
                        PermissionStrings.permission_required_title, PermissionStrings.permission_required_desc));
                permissions.addAll(Arrays.asList(PermissionUtils.getRequiredPermissions()));
            }
            if (isLivePhotoMode() && !PermissionChecker.hasPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                list.add(new PermissionItem(PermissionDrawables.ic_permission_microphone,
                        PermissionStrings.permission_microphone_title, PermissionStrings.permission_microphone_desc));
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            LogUtils.debug("shutterTest", "list: " + list);
            LogUtils.debug("shutterTest", "permissions: " + permissions);
            PermissionDialog.create(
                    requireActivity(),
                    StringIds.permission_dialog_title,
                    new ArrayList<>(list),
                    new PermissionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // This runs only after the user confirms. It requests the permissions
                            // captured when the dialog was built, not the current state, and the
                            // result comes back to this fragment.
                            PermissionProxyActivity.start(CameraUiFragment.this.getContext(), permissions.toArray(new String[0]), CameraUiFragment.this);
                        }
                    }).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartModulePreview() {
        LogUtils.debug("ModuleDialog", "CameraUiFragment.java--onStartModulePreview: ");
        // The current mode is applied again without switching to a new one, so the preview
        // restarts with the same UI.
        switchNewCameraModeAndInitUi(cameraMode, false);
    }

    @Override
    public void onStop() {
        // The effect state is persisted on every stop. The filter flag is reset to true and the
        // first-frame flag to false, so the next start treats its first frame as new.
        super.onStop();
        persistenceStorageEffect();
        isFilterEnabled = true;
        isFirstFrame = false;
    }

    @Override
    public void onTabSelected(int position, CenteredTabLayout.Tab tab) {
        // The mode comes from the tab's tag. Selecting the tab of the mode already active does
        // nothing.
        CameraMode newMode = (CameraMode) tab.getTag();
        if (newMode != cameraMode) {
            switchNewCameraModeAndInitUi(newMode, false);
            // burstActive is a one-shot flag. When it is set, this tab change skips the vibration
            // and clears the flag, so the next change vibrates again.
            if (!burstActive) {
                // The vibrator is looked up lazily on the first tab change and then reused. The
                // null check covers a device with no vibrator service.
                if (vibrator == null) {
                    vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator != null) {
                    vibrator.vibrate(1L);
                }
            } else {
                burstActive = false;
            }
        }
    }

    @Override
    public void onTextureAvailable(SurfaceTexture st) {
        LogUtils.debug("mediacvRunnable", "CameraUiFragment.java--onTextureAvailable: ");
        // The texture is kept for later use. The document quadrilateral consumer is attached only
        // in DOCUMENT mode and detached in every other mode.
        pendingSurfaceTexture = st;
        setQuadrilateralDetectorConsumer(cameraMode == CameraMode.DOCUMENT);
    }

    @Override
    public void onTimerTaskEndAuto() {
        stopVideoRecording();
    }

    @Override
    public void onVideoSnapShot() {
        cameraController2.takeVideoSnapshot(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The frame takes focus so hardware key events reach onKey through this fragment.
        interceptFrameLayout = (MainInterceptFrameLayout) view.findViewById(ViewIds.main_frame);
        interceptFrameLayout.setFocusable(true);
        interceptFrameLayout.setFocusableInTouchMode(true);
        interceptFrameLayout.requestFocus();
        interceptFrameLayout.setOnKeyListener(this);
        interceptFrameLayout.setMainFrameCallback(this);
        faceFrameView = (FaceFrameView) view.findViewById(ViewIds.face_frame_view);
        documentsShapeView = (DocumentsShapeView) view.findViewById(ViewIds.documents_shape_view);
        containerLayout = (FrameLayout) view.findViewById(ViewIds.preview_container);
        cameraPreview = (CameraPreview) view.findViewById(ViewIds.camera_preview);
        cameraPreview.setPreviewListener(this);
        cameraPreview.addSurfaceTextureListener(surfaceTextureListener);
        effectProcess = cameraPreview.getCameraEffectProcess();
        effectProcessor = new EffectRenderer(requireContext(), new EffectRendererCallback());
        cameraModeHelper = new CameraModeHelper(requireContext(), cameraListener);
        waterMarkView = (WaterMarkView) view.findViewById(ViewIds.water_mark_view);
        auxiliaryLineView = (AuxiliaryLineView) view.findViewById(ViewIds.auxiliary_line_view);
        previewGestures = (PreviewGestures) view.findViewById(ViewIds.preview_gestures);
        spiritLevelView = (SpiritLevelView) view.findViewById(ViewIds.spirit_level_view);
        focusView = (FocusView) view.findViewById(ViewIds.focus_view);
        countDownView = (CountDownView) view.findViewById(ViewIds.count_down_view);
        countDownView.setCountDownFinishedListener(this);
        overlayLayout = (ConstraintLayout) view.findViewById(ViewIds.overlay_layout);
        messageText = (TextView) view.findViewById(ViewIds.message_text);
        moduleDownloadingView = (ModuleDownloadingView) view.findViewById(ViewIds.module_downloading_view);
        moduleDownloadingView.setModuleDownloadCallback(this);
        captureBlinkView = view.findViewById(ViewIds.capture_blink_view);
        flashView = (NewNoModeFlashView) view.findViewById(ViewIds.flash_view);
        filterStrengthLayout = (FilterStrengthLayout) view.findViewById(ViewIds.filter_strength_layout);
        indicatorSeekBar = (IndicatorSeekBar) view.findViewById(ViewIds.indicator_seek_bar);
        filterProgressText = (TextView) view.findViewById(ViewIds.filter_progress_text);
        indicatorSeekBar.setOnSeekChangeListener(this);
        infoText = (TextView) view.findViewById(ViewIds.info_text);
        timeLapseTipsText = (TextView) view.findViewById(ViewIds.time_lapse_tips_text);
        topMoreView = (TopMoreView) view.findViewById(ViewIds.top_more_view);
        // The menu items are loaded with an empty key before the callback is attached.
        topMoreView.setDataList(MenuEditDataHelper.INSTANCE.getMenuItems("", getContext()));
        topMoreView.setTopMoreCallbackAndData(this);
        // These panels swallow every touch, so taps on them never reach the preview gestures
        // underneath.
        topMoreView.setOnTouchListener(new NoOpTouchListener());
        portraitAdjustView = (PortraitAdjustView) view.findViewById(ViewIds.portrait_adjust_view);
        portraitAdjustView.setPortraitAdjustCallback(this);
        portraitAdjustView.setOnTouchListener(new NoOpTouchListener());
        darkCornerAdjustView = (DarkCornerAdjustView) view.findViewById(ViewIds.dark_corner_adjust_view);
        darkCornerAdjustView.setCallback(this);
        centerSingleModeView = (CenterSingleModeView) view.findViewById(ViewIds.center_single_mode_view);
        centerSingleModeView.setCenterSingleModeCallback(this);
        zoomRatioView = (ZoomRatioView) view.findViewById(ViewIds.zoom_ratio_view);
        zoomRatioView.setZoomViewCallback(new ZoomRatioView.ZoomViewCallback() {
            @Override
            public void onZoomViewExpanded(boolean expanded) {
                if (expanded) {
                    // While the zoom bar is expanded, the other controls and the panel for the
                    // current mode are hidden. Horizontal swipe is turned off so a drag cannot
                    // change the mode.
                    CameraUiFragment.getBottomPanelLayout(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    if (CameraUiFragment.getTopMoreView(CameraUiFragment.this).getVisibility() == View.VISIBLE) {
                        // The top menu is shown again only after the hide animation ends, so the
                        // two menus are never visible together.
                        CameraUiFragment.getTopMoreView(CameraUiFragment.this).hideWithAnimation(0L, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                CameraUiFragment.getTopMoreView(CameraUiFragment.this)
                                        .updateForMode(CameraUiFragment.getCurrentMode(CameraUiFragment.this));
                                CameraUiFragment.getTopMenuView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    CameraUiFragment.getFilterButton(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    CameraUiFragment.getCenterSingleModeView(CameraUiFragment.this).hide();
                    CameraUiFragment.getCenterMenuLayout(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PRO) {
                        CameraUiFragment.getProControlView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                        CameraUiFragment.getTimeLapseView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DARK_CORNER) {
                        CameraUiFragment.getDarkCornerAdjustView(CameraUiFragment.this).hide();
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PORTRAIT) {
                        CameraUiFragment.getPortraitAdjustView(CameraUiFragment.this).setVisibility(View.GONE);
                        CameraUiFragment.getFaceFrameView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT) {
                        CameraUiFragment.getDocumentsShapeView(CameraUiFragment.this).setVisibility(View.GONE);
                    }
                    CameraUiFragment.getPreviewGestures(CameraUiFragment.this).setIsHorizontalSwipe(false);
                    return;
                }
                // During a capture only the bottom panel is restored. The top and center menus
                // wait until the capture is done.
                if (CameraUiFragment.getCameraController(CameraUiFragment.this).isCapturing()) {
                    CameraUiFragment.getBottomPanelLayout(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    return;
                }
                // While counting down or recording, collapsing the zoom bar restores nothing and
                // swipe stays off.
                if (!CameraUiFragment.this.isCountingDown() && !CameraUiFragment.isRecordingVideo(CameraUiFragment.this)) {
                    CameraUiFragment.showTopAndCenterMenu(CameraUiFragment.this);
                    CameraUiFragment.getPreviewGestures(CameraUiFragment.this).setIsHorizontalSwipe(true);
                }
            }

            @Override
            public void onZoomRatioChanged(float ratio) {
                ZoomRangeHelper rangeHelper = ZoomRangeHelper.INSTANCE;
                float maxZoom = rangeHelper.getMaxZoom(CameraUiFragment.getCameraId(CameraUiFragment.this));
                float minZoom;
                // Only camera 0 reports its own minimum zoom; the others start at 1x.
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                    minZoom = rangeHelper.getMinZoom(CameraUiFragment.getCameraId(CameraUiFragment.this));
                } else {
                    minZoom = 1.0F;
                }
                CameraUiFragment.setZoomRatio(CameraUiFragment.this, ratio);
                // The ratio is mapped onto 0..100 between the lens limits. For example, with min
                // 1, max 5 and ratio 3, the result is (3 - 1) / (5 - 1) * 100 = 50. This is float
                // math, so if max equals min the result is NaN or infinity rather than an
                // exception.
                CameraUiFragment.setZoomPercent(CameraUiFragment.this, (ratio - minZoom) / (maxZoom - minZoom) * 100.0F);
                if (!CameraUiFragment.isZoomLocked(CameraUiFragment.this)) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    fragment.applyZoomValue(CameraUiFragment.getZoomPercent(fragment), true);
                }
                // Any queued message 9 is removed before a new one is sent. This keeps only one in
                // the queue, due 500 ms after the latest ratio change.
                CameraUiFragment.getUiHandler(CameraUiFragment.this).removeMessages(9);
                TextView textView = CameraUiFragment.getZoomRatioText(CameraUiFragment.this);
                CameraUiFragment fragment = CameraUiFragment.this;
                textView.setText(CameraUiFragment.formatZoomRatio(fragment, CameraUiFragment.getZoomRatio(fragment)));
                CameraUiFragment.getZoomRatioText(CameraUiFragment.this).setVisibility(View.VISIBLE);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).sendEmptyMessageDelayed(9, 500L);
            }
        });
        anchorView = view.findViewById(ViewIds.anchor_view);
        previewGestures.setOnScaleListener(this);
        previewGestures.setNewScaleGesture(true);
        previewGestures.setOnVerticalScrollListener(focusView);
        focusView.setFocusCallback(this);
        previewOverlayView = view.findViewById(ViewIds.preview_overlay_view);
        topControlLayout = (ConstraintLayout) view.findViewById(ViewIds.top_control_layout);
        proControlView = (ProContrlView) view.findViewById(ViewIds.pro_control_view);
        proControlView.setOnProControlCallback(proControlListener);
        bottomView = (UiCameraBottomView) view.findViewById(ViewIds.bottom_view);
        topMenuView = (UiTopMenuView) view.findViewById(ViewIds.top_menu_view);
        topMenuView.setOnTopMenuActionListener(this);
        timeLapseView = (TimeLapseView) view.findViewById(ViewIds.time_lapse_view);
        timeLapseView.setTimeLapseCallback(this);
        statusText = (TextView) view.findViewById(ViewIds.status_text);
        flashTipsText = (AppCompatTextView) view.findViewById(ViewIds.flash_tips_text);
        filterButton = (FilterButton) view.findViewById(ViewIds.filter_button);
        filterButton.setOnFilterListener(this);
        modeLayout = (ConstraintLayout) view.findViewById(ViewIds.mode_layout);
        centeredTabLayout = (CenteredTabLayout) view.findViewById(ViewIds.mode_tab_layout);
        centeredTabLayout.setOnCenteredTabSelectedListener(this);
        previewGestures.setSwipeListener(centeredTabLayout);
        previewGestures.addGestureListener(gestureListener);
        bottomView.setCallback(this);
        CameraController controller = this.cameraController2;
        if (controller != null) {
            // Burst is turned off when the camera facing is 1. If no controller exists yet,
            // isBurstEnabled keeps its previous value, which is false unless it was set earlier.
            isBurstEnabled = controller.getCameraFacing() != 1;
        }
        // The callback must be set before initModeUi, so any callback fired while the UI is built
        // for the current mode reaches this fragment.
        bottomView.initModeUi(cameraMode, isBurstEnabled);
        actionButton = view.findViewById(ViewIds.action_button);
        actionButton.setOnClickListener(this);
        W.d0_2.B0(view, new I_2() {
            @Override
            public F0_2 a(View v, F0_2 windowInsets) {
                // Insets are applied only once, from the system bars and the display cutout.
                if (!CameraUiFragment.isInsetsApplied(CameraUiFragment.this)) {
                    CameraUiFragment.setInsetsApplied(CameraUiFragment.this, true);
                    M.d_2 barInsets = windowInsets.g(F0_2.n_2.g());
                    CameraUiFragment.setTopInset(CameraUiFragment.this, barInsets.b);
                    CameraUiFragment.setBottomInset(CameraUiFragment.this, barInsets.d);
                    W.r_2 cutout = windowInsets.e();
                    if (cutout != null) {
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.setTopInset(fragment, Math.max(CameraUiFragment.getTopInset(fragment), cutout.d()));
                        CameraUiFragment fragment1 = CameraUiFragment.this;
                        CameraUiFragment.setBottomInset(fragment1, Math.max(CameraUiFragment.getBottomInset(fragment1), cutout.a()));
                    }
                    // The preview layout is re-applied only if its info is already known.
                    // Otherwise it is laid out later, using the stored insets.
                    if (CameraUiFragment.getPreviewLayoutInfo(CameraUiFragment.this) != null) {
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.applyPreviewLayout(fragment, CameraUiFragment.getPreviewLayoutInfo(fragment));
                    }
                    CameraUiFragment.updateLayoutForInsets(CameraUiFragment.this);
                }
                // The insets are returned unchanged so child views still receive them.
                return windowInsets;
            }
        });
        // These set-ups run last, after every view field above has been bound.
        initBurstMode();
        initPersistence();
        initOnDemandModule();
    }

    @Override
    public void onZoomRatioViewChanged(boolean zoomRatioViewShown) {
        // The zoom ratio view and the filter button are shown and hidden together. Either may
        // still be null if this is called before the views are bound.
        this.zoomRatioViewShown = zoomRatioViewShown;
        View ratioView = zoomRatioView;
        if (ratioView != null) {
            ratioView.setVisibility(zoomRatioViewShown ? View.VISIBLE : View.INVISIBLE);
        }
        View buttonView = filterButton;
        if (buttonView != null) {
            buttonView.setVisibility(zoomRatioViewShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void pauseVideoRecording() {
        // The controller may be null here. In that case only the bottom view is updated. Only time
        // lapse and short video have their own paused state in the bottom view.
        CameraController controller = this.cameraController2;
        if (controller != null) {
            controller.pauseRecording();
        }
        CameraMode mode = cameraMode;
        if (mode == CameraMode.TIME_LAPSE) {
            bottomView.pauseTimeLapse();
            return;
        }
        if (mode == CameraMode.SHORT_VIDEO) {
            bottomView.pauseShortVideo();
        }
    }

    @Override
    public void resumeVideoRecording() {
        // Resume follows the same order as pause: first the controller if present, then the bottom
        // view for time lapse or short video.
        CameraController controller = this.cameraController2;
        if (controller != null) {
            controller.resumeRecording();
        }
        CameraMode mode = cameraMode;
        if (mode == CameraMode.TIME_LAPSE) {
            bottomView.resumeTimeLapse();
            return;
        }
        if (mode == CameraMode.SHORT_VIDEO) {
            bottomView.resumeShortVideo();
        }
    }

    @Override
    public void showDisableFlashTips() {
        // Any pending hide is cancelled first, so a new tip gets its full 2 seconds. A hide is
        // posted only when the tips view exists.
        uiHandler.removeCallbacks(hideRunnable);
        View tipsView = flashTipsText;
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            flashTipsText.setText(StringIds.flash_disabled_tips);
            uiHandler.postDelayed(hideRunnable, 2000L);
        }
    }

    public void showLiveTips() {
        uiHandler.removeCallbacks(hideRunnable);
        // The live photo tip is shown at most once for each time liveTipsPending is set. It
        // appears only while live is on.
        if (flashTipsText != null && isLiveOn() && liveTipsPending) {
            liveTipsPending = false;
            flashTipsText.setVisibility(View.VISIBLE);
            flashTipsText.setText(StringIds.live_photo_tips);
            uiHandler.postDelayed(hideRunnable, 2000L);
        }
    }

    public void showProgress() {
        // Showing the strength layout twice is a no-op, so interception is turned on only once,
        // when it first becomes visible.
        if (filterStrengthLayout.getVisibility() != View.VISIBLE) {
            filterStrengthLayout.setVisibility(View.VISIBLE);
            filterStrengthLayout.setIsIntercept(true);
        }
    }

    @Override
    public void showTimeLapseTips(String value, boolean isSpeed) {
        timeLapseTipsText.setVisibility(View.VISIBLE);
        if (!isSpeed) {
            // The value "0" shows the "off" text. Any other value gets the seconds unit appended.
            // Speed values get an "X" suffix, so "2" becomes "2X".
            timeLapseTipsText.setText(value.equals("0") ? getContext().getResources().getString(StringIds.time_lapse_off)
                    : value + getContext().getResources().getString(StringIds.time_lapse_seconds_unit));
        } else {
            timeLapseTipsText.setText(value + "X");
        }
        // This clears every pending callback and message on uiHandler, not only message 6. That
        // includes a queued message 9 and a pending hideRunnable, so a tip or zoom label already
        // on screen is no longer scheduled to hide from here.
        uiHandler.removeCallbacksAndMessages(null);
        // Message 6 is sent 1 second after the latest tip.
        uiHandler.sendEmptyMessageDelayed(6, 1000L);
    }
}
