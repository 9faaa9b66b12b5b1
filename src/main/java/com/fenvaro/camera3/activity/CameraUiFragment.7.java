package com.fenvaro.camera3.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.res2.CameraMode;
import app.res2.CameraPreferenceInitializer;
import app.res2.CameraSettingsStore;
import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.StringRes;

import burst.BurstViewModel;

import callback.PermissionResultCallback;

import camerautil.CameraUtil;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.Effect;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.EditModeActivity;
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
import com.fenvaro.lib.cameracompat.CameraParameters;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import compat.ColorCompat;

import dialog.PermissionDialog;

import app.fx.CategoryFxFragment;

import gallery.GalleryLauncher;

import helper.CameraManagerProvider;
import helper.CameraViewModel;
import helper.LocationHelper;
import helper.StorageInfo;
import helper.ZoomController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import mode.ModeController;

import model.PermissionItem;

import modules.ModuleInstaller;
import modules.ModuleListener;

import permission.ActivityHolder;
import permission.PermissionUtils;

import portrait.PortraitEffect;

import res.Drawables;
import res.Strings;

import result.ActivityLauncher;

import seekbar.SeekEvent;
import seekbar.SeekListener;

import util.LogUtils;
import util.StorageUtils;

/**
 * Camera screen fragment that listens to its many child views, gestures, sensors, the settings
 * store and the camera controller. Non-view services are built in onCreate. Location, orientation
 * and the isFragmentResumed flag are switched on in onResume and off in onPause.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.Listener,
        UiTopMenuView.Listener,
        CenteredTabLayout.Listener, CountDownView.Listener, View.OnKeyListener, PreviewGestures.Listener,
        FocusView.Listener,
        TimeLapseView.Listener,
        SeekListener,
        SensorEventListener,
        CategoryFxFragment.FxListener,
        TopMoreView.Listener,
        CenterSingleModeView.Listener,
        CameraPreview.Listener,
        PortraitAdjustView.Listener,
        DarkCornerAdjustView.Listener,
        CameraSettingsStore.OnDataStoreChangeListener,
        MainInterceptFrameLayout.Listener,
        PermissionResultCallback,
        ModuleDownloadingView.Listener,
        ModuleListener,
        View.OnClickListener,
        FilterButton.Listener {

    public MainInterceptFrameLayout interceptFrameLayout;
    public CameraPreferenceInitializer preferenceInitializer;
    public CameraPreview cameraPreview;
    public CameraSettingsStore preferences;
    public ModuleInstaller moduleInstaller;
    public EffectRenderer effectProcessor;
    public ModuleDownloadingView moduleDownloadingView;
    public WaterMarkView waterMarkView;
    public TopMoreView topMoreView;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public DarkCornerAdjustView darkCornerAdjustView;
    public FaceFrameView faceFrameView;
    public CameraManagerProvider.Manager cameraManager;
    public DocumentsShapeView documentsShapeView;
    public CameraUiHandler handler;
    public TextView zoomRatioText;
    public String mediaPath;
    public TextView exposureLockText;
    public ContentResolver contentResolver;
    public AppCompatTextView flashTipsText;
    public FilterButton filterButton;
    public CategoryFxFragment filterMenuFragment;
    public UiCameraBottomView bottomView;
    public LocationHelper locationHelper;
    public OrientationListener orientationListener;
    public ConstraintLayout bottomLayout;
    public ZoomRatioView zoomRatioView;
    public CenteredTabLayout centeredTabLayout;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    public UiTopMenuView topMenuView;
    public boolean isFullPreview;
    public CountDownView countDownView;
    public Uri mediaUri;
    public FilterStrengthLayout filterStrengthLayout;
    public IndicatorSeekBar indicatorSeekBar;
    public TextView filterProgressText;
    public String localeCountry;
    public CameraController cameraController;
    public SurfaceTexture surfaceTexture;
    public NewNoModeFlashView flashView;
    public boolean exposureLockResult;
    public BurstViewModel burstViewModel;
    public CameraViewModel cameraViewModel;
    public SpiritLevelView spiritLevelView;
    public SensorManager sensorManager;
    public int displayRotation;
    public boolean timeWatermarkEnabled;
    /**
     * Stays -1 until onCreate computes the free space in whole megabytes.
     */
    public long availableStorageMb = -1L;
    public List effectList;
    public int effectGroupIndex;
    public int effectItemIndex;
    public CameraMode cameraMode;
    public boolean gestureTriggeredCenterTab;
    public int cameraId;
    public boolean isFirstTimeOpenCamera;
    public int timeLapseRate;
    public int timeLapseDuration;
    public String frontFlashMode;
    /**
     * Final and shut down in onDestroy, so work cannot be submitted to it after that.
     */
    public final ExecutorService executor;
    public boolean isFragmentResumed;
    public String aboveRecDataList;
    public String floorRecDataList;
    public boolean isModeEdited;
    public boolean isTimedBurst;
    public boolean isBurstShooting;
    /**
     * Reset to 0 in onPause so a burst interrupted by a pause does not carry its count over.
     */
    public final AtomicInteger burstCount;
    public boolean keepZoomText;
    public ZoomController zoomController;
    /**
     * Zoom state. zoomValue is clamped to 0..100, and zoomBaseValue holds zoomValue as it was at
     * the end of the previous pinch.
     */
    public float currentZoomRatio;
    public float zoomBaseValue;
    public float zoomValue;
    public float zoomStep;
    public ModeController modeController;
    public final ActivityLauncher editMenuLauncher;
    public final PreviewGestures.GestureCallback gestureCallback;
    public final CameraController.Callback cameraCallback;

    /**
     * Pushes rounded device orientation to the watermark, but only when the rounded degree
     * actually changes.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies flat; skipping it keeps the
            // last known degree.
            if (orientation != ORIENTATION_UNKNOWN) {
                // Passing the current degree lets the rounding depend on the previous result, not
                // just the raw angle.
                int degree = CameraUtil.roundOrientation((orientation + 360) % 360,
                        CameraUiFragment.getOrientationDegree(CameraUiFragment.this));
                if (CameraUiFragment.getOrientationDegree(CameraUiFragment.this) != degree) {
                    CameraUiFragment.setOrientationDegree(CameraUiFragment.this, degree);
                    if (CameraUiFragment.isWatermarkShown(CameraUiFragment.this)) {
                        CameraUiFragment.getWaterMarkView(CameraUiFragment.this)
                                .setOrientation(CameraUiFragment.getOrientationDegree(CameraUiFragment.this));
                    }
                }
            }
        }
    }

    @Override
    public void go2EditMenu() {
        Intent intent = new Intent(requireActivity(), EditModeActivity.class);
        intent.putExtra("above_rec_data_list", aboveRecDataList);
        intent.putExtra("floor_rec_data_list", floorRecDataList);
        LogUtils.d("DataTransUtils", "CameraUiFragment.java--go2EditMenu: " + aboveRecDataList);
        LogUtils.d("DataTransUtils", "CameraUiFragment.java--go2EditMenu: " + floorRecDataList);
        editMenuLauncher.launch(intent);
    }

    @Override
    public void go2Gallery(Uri uri) {
        interceptFrameLayout.closeMenus();
        // The gallery opens only with storage permission; otherwise a dialog asks first and
        // reports back to this fragment through PermissionResultCallback.
        if (PermissionUtils.hasPermissions(requireActivity(), StorageUtils.getStoragePermissions())) {
            if (StorageUtils.isUriAvailable(uri)) {
                GalleryLauncher.open(requireContext(), uri, mediaPath, false);
            } else {
                Toast.makeText(requireContext(), StringRes.mediaNotFound, Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList<PermissionItem> permissionList = new ArrayList<>();
            permissionList.add(
                    new PermissionItem(Drawables.permissionIcon, Strings.permissionTitle, Strings.permissionDescription));
            PermissionDialog.create(requireActivity(), StringRes.permissionDialogTitle, new ArrayList<>(permissionList),
                    new PermissionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionProxyActivity
                                    .start(CameraUiFragment.this.getContext(), StorageUtils.getStoragePermissions(),
                                            CameraUiFragment.this);
                        }

                    }).show();
        }
    }

    @Override
    public void go2Setting() {
        interceptFrameLayout.closeMenus();
        Context context = getContext();
        // getContext() is null once the fragment is detached, so nothing is started then.
        if (context == null) return;
        Intent intent = new Intent(context, CameraSettingActivity.class);
        startActivity(intent);
    }

    public void hideProgress() {
        if (filterStrengthLayout.getVisibility() == View.VISIBLE) {
            filterStrengthLayout.setVisibility(View.GONE);
            // A hidden strength layout must also stop intercepting touches.
            filterStrengthLayout.setIsIntercept(false);
        }
    }

    @Override
    public void idleState() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startActivity(new Intent(getContext(), BlankActivity.class));
        }
    }

    public void initFilterProgress(int progress) {
        indicatorSeekBar.setProgress(progress);
        // setProgress here is not from the user, so onSeeking ignores it and no effect is
        // re-applied; only the label changes.
        filterProgressText.setText(progress + "%");
    }

    @Override
    public boolean isCountingDown() {
        return countDownView.isCountingDown();
    }

    @Override
    public void isGestureTriggerCenterTab() {
        gestureTriggeredCenterTab = true;
    }

    @Override
    public void lockExposure(boolean locked) {
        exposureLockText.setVisibility(View.VISIBLE);
        exposureLockText.setText(locked ? StringRes.exposureLocked : StringRes.exposureUnlocked);
        // This drops every pending message and runnable on the handler, not just an earlier hide.
        // Repeated toggles therefore restart the 2-second timer.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> hideExposureLockTip(), 2000L);
        // Locking exposure means turning auto exposure off, hence the negation.
        cameraController.setAutoExposure(!locked);
    }

    @Override
    public void menuIconClicked() {
        View view = flashTipsText;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackFromFilter() {
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        // Tapping the timed-burst button turns timed burst off and persists that before the burst
        // views are rebuilt.
        if (v.getId() == IdRes.buttonTimedBurst) {
            isTimedBurst = false;
            preferences.putBoolean("key_mode_timed_burst", false);
            initBurstView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("CameraUiFragment", "onConfigurationChanged     getCountry=" + newConfig.locale.getCountry()
                + "  getLanguage=" + newConfig.locale.getLanguage());
        // Only a country change restarts the app; a language change with the same country is
        // ignored. localeCountry is captured in onCreate.
        if (!localeCountry.equals(newConfig.locale.getCountry())) {
            restartAPP();
        }
    }

    @Override
    public void onCountDownFinished() {
        // A burst returns before the single-shot capture state is set up below.
        if (isBurstMode()) {
            isBurstShooting = true;
            interceptFrameLayout.closeMenus();
            launchOrBurstView(true);
            takePhotoOfMirror(cameraId);
            return;
        }
        CameraMode mode = cameraMode;
        // Every non-video mode takes a photo and locks the UI for capture; the three video modes
        // start recording instead.
        if (mode != CameraMode.VIDEO && mode != CameraMode.TIME_LAPSE && mode != CameraMode.SHORT_VIDEO) {
            takePhotoOfMirror(cameraId);
            interceptFrameLayout.prepareCapture();
            MainInterceptFrameLayout layout = interceptFrameLayout;
            if (layout != null) {
                layout.setIsIntercept(true);
            }
            bottomView.setCaptureState(true);
            previewGestures.setIsHorizontalSwipe(true);
            previewGestures.setIsSupportScale(true);
            return;
        }
        startVideoRecording();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale locale = Locale.getDefault();
        localeCountry = locale.getCountry();
        LogUtils.d("CameraUiFragment",
                "onCreate   default     getCountry=" + locale.getCountry() + "  getLanguage=" + locale.getLanguage());
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        preferences = CameraSettingsStore.getInstance(getContext());
        preferences.load();
        FragmentActivity activity = requireActivity();
        handler = new CameraUiHandler(this);
        preferenceInitializer = new CameraPreferenceInitializer(preferences, getContext());
        displayRotation = CameraUtil.getDisplayRotation(activity.getWindowManager().getDefaultDisplay().getRotation());
        // Registered with this fragment as owner, so camera events reach cameraCallback.
        CameraController.registerCallback(this, cameraCallback);
        contentResolver = activity.getContentResolver();
        cameraManager = CameraManagerProvider.create(getContext(), true);
        ActivityHolder.INSTANCE.attach(requireActivity());
        // The location callback does nothing and auto-start is off; onResume and onPause decide
        // whether location runs.
        locationHelper = new LocationHelper(getContext(), location -> {});
        locationHelper.setAutoStart(false);
        orientationListener = new OrientationListener(getContext());
        // Both view models are scoped to this fragment, not the activity.
        cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        burstViewModel = new ViewModelProvider(this).get(BurstViewModel.class);
        // free storage in MB
        availableStorageMb = StorageInfo.getAvailableBytes(getContext()) / 1048576L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCameraUi, container, false);
    }

    @Override
    public void onDataStoreChange(String key) {
        // key must not be null, since switching on a null String throws NullPointerException.
        switch (key) {
            case "pref_camera_flash_mode_key":
            case "pref_camera_video_flash_mode_key":
                updateFlashMode(cameraMode);
                return;
            case "pref_spirit_level": {
                boolean isLevelShown = preferences.getBoolean("pref_spirit_level", false);
                spiritLevelView.setVisibility(isLevelShown ? View.VISIBLE : View.GONE);
                return;
            }
            case "picture_size_back":
            case "pref_video_size_front_and_back_shared":
            case "pref_video_size_back":
            case "picture_size_front":
            case "pref_video_size_front":
                // Size changes that arrive while paused fall through and do nothing.
                if (!isFragmentResumed) {
                    break;
                }
                LogUtils.d("startPreview", "onDataStoreChange  mIsFirstTimeOpenCamera=" + isFirstTimeOpenCamera);
                // No restart before the camera has been opened for the first time.
                if (!isFirstTimeOpenCamera && cameraController != null) {
                    LogUtils.d("onChangeData", "CameraUiFragment.java-onDataStoreChange-key: " + key);
                    // Only the two picture-size keys restart as PHOTO; every video-size key,
                    // including the shared one, restarts as VIDEO.
                    cameraController.restartPreview(false,
                            !key.equals("picture_size_back") && !key.equals("picture_size_front")
                                    ? CameraController.CaptureType.VIDEO : CameraController.CaptureType.PHOTO);
                }
                // The renderer receives a snapshot, so later edits to effectList are not seen
                // until setEffects is called again.
                cameraPreview.setEffects(new ArrayList<>(effectList));
                documentsShapeView.setVisibility(View.GONE);
                waterMarkView.reset();
                spiritLevelView.reset();
                faceFrameView.setVisibility(View.GONE);
                return;
            case "time_lapse_video_rate":
                // Stored as a string; parseInt throws NumberFormatException if the stored value is
                // not numeric.
                timeLapseRate = Integer.parseInt(preferences.getString("time_lapse_video_rate", "3"));
                LogUtils.d("TimeLapse", "mTimeLapseRate=" + timeLapseRate);
                return;
            case "time_lapse_video_duration":
                timeLapseDuration = Integer.parseInt(preferences.getString("time_lapse_video_duration", "0"));
                LogUtils.d("TimeLapse", "mTimeLapseDuration=" + timeLapseDuration);
                return;
            case "key_mode_timed_burst":
                LogUtils.d("MODE_TIMED_BURST", "CameraUiFragment.java--KEY_MODE_TIMED_BURST: "
                        + preferences.getBoolean("key_mode_timed_burst", false));
                initBurstView();
                return;
            case "pref_grid_mode":
                initGridView();
                return;
            case "pref_time_watermark":
                timeWatermarkEnabled = preferences.getBoolean("pref_time_watermark", false);
                if (getContext() != null) {
                    // The watermark background is used only when the preview is full and the
                    // watermark is showing.
                    bottomLayout.setBackgroundColor(isFullPreview && isShowWatermarkView()
                            ? ColorCompat.getColor(requireContext(), ColorRes.watermarkBackground)
                            : ColorCompat.getColor(requireContext(), ColorRes.defaultBackground));
                }
                WhetherShowWatermarkView();
                return;
            case "pref_camera_front_flash":
                frontFlashMode = preferences.getString("pref_camera_front_flash", "off");
                return;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d("CameraUiFragment", "onDestroy");
        super.onDestroy();
        // Each resource is null-checked because it may never have been created if the fragment is
        // destroyed early.
        ModeController controller = modeController;
        if (controller != null) {
            controller.destroy();
        }
        EffectRenderer renderer = effectProcessor;
        if (renderer != null) {
            renderer.release();
        }
        // Guarded so a second onDestroy does not call shutdown again.
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
        CameraManagerProvider.Manager manager = cameraManager;
        if (manager != null) {
            manager.release();
        }
        CenteredTabLayout tabLayout = centeredTabLayout;
        if (tabLayout != null) {
            tabLayout.release();
        }
        ModuleInstaller installer = moduleInstaller;
        if (installer != null) {
            installer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onExposureCompensationChanged(int value) {
        CameraController controller = cameraController;
        if (controller != null) {
            CameraParameters parameters = controller.getParameters();
            // Parameters are written only when the value differs. Auto exposure is turned back on
            // first, so changing compensation also clears an exposure lock.
            if (parameters.getExposureCompensation() != value) {
                exposureLockResult = cameraController.setAutoExposure(true);
                parameters.setExposureCompensation(value);
                cameraController.setParameters(parameters);
            }
        }
    }

    @Override
    public void onFaceDetection(ArrayList<RectF> faces) {
        faceFrameView.setFaces(faces);
    }

    @Override
    public void onFilterClick() {
        hideProgress();
        filterButton.setVisibility(View.INVISIBLE);
        zoomRatioView.setVisibility(View.INVISIBLE);
        // Mode-specific controls are hidden so they do not overlap the filter menu.
        if (cameraMode == CameraMode.PRO) {
            proControlView.setVisibility(View.GONE);
        }
        CameraMode mode = cameraMode;
        if (mode == CameraMode.TIME_LAPSE) {
            timeLapseView.setVisibility(View.GONE);
        } else if (mode == CameraMode.DARK_CORNER) {
            darkCornerAdjustView.hide();
        } else if (mode == CameraMode.PORTRAIT) {
            portraitAdjustView.setVisibility(View.GONE);
        }
        addFilterMenuFragment();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isUsePrefSettingPictureVolume = preferences.getBoolean("pref_setting_picture_volume", false);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Volume keys act as the shutter only when the setting is on. In video modes false is
            // returned so the system handles volume as usual.
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isUsePrefSettingPictureVolume) {
                if (cameraMode == CameraMode.VIDEO || cameraMode == CameraMode.TIME_LAPSE || cameraMode == CameraMode.SHORT_VIDEO) {
                    return false;
                } else {
                    onShutterClicked();
                }
                return true;

            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only while the filter menu or the top-more panel is open;
                // otherwise the default back handling runs.
                if (filterMenuFragment != null || topMoreView.getVisibility() == View.VISIBLE) {
                    updateFilterView(false);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        interceptFrameLayout.closeMenus();
        ModeController controller = modeController;
        if (controller != null) {
            controller.pause();
        }
        if (countDownView.isCountingDown()) {
            countDownView.cancel();
        }
        burstCount.set(0);
        isBurstShooting = false;
        if (isShowWatermarkView()) {
            waterMarkView.reset();
        }
        if (topMoreView.getVisibility() == View.VISIBLE) {
            // A zero-duration hide; the top menu is shown again once it ends.
            topMoreView.hide(0L, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CameraUiFragment.getTopMenuView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                }
            });
        }
        // front camera with screen flash turned on
        if (frontFlashMode.equals("on") && cameraId == 1) {
            flashView.dismiss(requireActivity());
        }
        LocationHelper helper = locationHelper;
        if (helper != null) {
            helper.setEnabled(false);
        }
        postOrientationListenerDisable();
        // Cleared last, so size changes reported while paused are ignored by onDataStoreChange.
        isFragmentResumed = false;
    }

    @Override
    public void onPortraitAdjustSelect(PortraitEffect.AdjustType type, float value) {
        // The enum ordinal is the index handed to the effect, so reordering AdjustType changes
        // which value is set.
        Effect effect = getEffect(effectList, Effect.Type.PORTRAIT_BLUR);
        if (effect != null) {
            effect.setAdjustValue(type.ordinal(), value);
        }
    }

    @Override
    public void onResume() {
        LogUtils.d("CameraUiFragment", "onResume  ");
        super.onResume();
        // Camera permission can be revoked while the app is in the background; the app is
        // restarted in that case.
        if (!PermissionUtils.hasPermissions(getContext(), "android.permission.CAMERA")) {
            restartAPP();
        }
        initSensorOrientation();
        initBurstMode();
        if (isModeEdited) {
            isModeEdited = false;
            centerTabLayoutEdited();
            updateTopMoreData();
            switchNewCameraModeAndInitUi(CameraMode.PHOTO, false);
        }
        updateStopVideoView();
        updateFilterView(false);
        if (moduleDownloadingView.getVisibility() == View.VISIBLE) {
            topMenuView.setIntercept(true);
            bottomView.setTouchEnabled(false);
        }
        // The camera is opened only when no preview texture exists yet.
        if (surfaceTexture == null) {
            CameraController controller = cameraController;
            if (controller != null) {
                controller.openCamera(false);
            }
        }
        startIdleCountDown();
        updateUiByPreference();
        boolean isLocationEnabled = preferences.getBoolean("pref_camera_location_key", false);
        locationHelper.setEnabled(isLocationEnabled);
        postOrientationListenerEnable();
        // Set last, so size-change handling is not triggered during the resume work above.
        isFragmentResumed = true;
    }

    @Override
    public void onScaleEnd() {
        if (!keepZoomText) {
            zoomRatioText.setVisibility(View.GONE);
        }
        // Saving the end value as the base makes the next pinch continue from here instead of
        // jumping back.
        zoomBaseValue = zoomValue;
    }

    @Override
    public void onScaleStart() {
        handler.removeMessages(9);
        ZoomController controller = zoomController;
        if (controller != null) {
            if (controller.isHighRatio()) {
                // At high ratios each unit of pinch moves the zoom less. Example: a total of 50
                // gives 1.0 at step 0.02 but 4.5 at step 0.09.
                zoomStep = 0.02F;
            } else {
                zoomStep = 0.09F;
            }
        }
        zoomRatioText.setText("");
        zoomRatioText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScaleTotal(double total) {
        LogUtils.d("onScaleTotal", "CameraUiFragment.java--total: " + total);
        // Example: base 20, total 30, step 0.09 gives 22.7; results outside 0..100 are clamped.
        float value = zoomBaseValue + (float) total * zoomStep;
        zoomValue = value;
        if (value >= 100.0F) {
            zoomValue = 100.0F;
        } else if (value <= 0.0F) {
            zoomValue = 0.0F;
        }
        float zoomRatio = applyZoomValue(zoomValue, false);
        LogUtils.d("onScaleTotal", "CameraUiFragment.java--zoomRatio: " + zoomRatio);
        // refresh the label only when the first decimal changes
        if ((int) (currentZoomRatio * 10.0F) != (int) (10.0F * zoomRatio)) {
            // Example: 1.23 and 1.28 both give 12, so no update; 1.31 gives 13 and updates.
            currentZoomRatio = zoomRatio;
            zoomRatioView.setZoomRatio(zoomRatio);
            zoomRatioText.setText(formatZoomRatioText(currentZoomRatio));
        }
    }

    @Override
    public void onSeekDarCornerRadius(float radius) {
        // Does nothing when no DARK_CORNER effect is in the list.
        Effect effect = getEffect(effectList, Effect.Type.DARK_CORNER);
        if (effect != null) {
            effect.setRadius(radius);
        }
    }

    @Override
    public void onSeekDarkCornerStrength(float strength) {
        Effect effect = getEffect(effectList, Effect.Type.DARK_CORNER);
        if (effect != null) {
            effect.setStrength(strength);
        }
    }

    @Override
    public void onSeeking(SeekEvent seekEvent) {
        if (seekEvent.fromUser) {
            // Seek progress 0..100 maps to 0..1, so 75 becomes 0.75. Only user drags apply an
            // effect.
            float progress = seekEvent.progress / 100.0F;
            applyEffect(effectGroupIndex, effectItemIndex, progress);
            filterProgressText.setText(seekEvent.progress + "%");
        }
    }

    @Override
    public void onSendNotChange() {
        // The strength bar is shown only when a LUT effect is active.
        if (getEffect(effectList, Effect.Type.LUT) != null) {
            showProgress();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float[] values = event.values;
            // For TYPE_ORIENTATION, values[1] is pitch and values[2] is roll, both in degrees.
            float pitch = values[1];
            float roll = values[2];
            spiritLevelView.update(pitch, roll);
        }
    }
}
