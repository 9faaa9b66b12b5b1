/*
 * Runs the camera screen: one fragment owns the preview, the camera controller callbacks and the
 * on-screen controls, and keeps their shared state in public fields that its callbacks reach
 * through static accessors. onCreate loads preferences and registers cameraCallback, onViewCreated
 * binds views and restores the saved filter and menus, and onResume opens the camera. The
 * controller then asks cameraCallback for photo or video parameters, and those callbacks post
 * refresh and layout work to CameraUiHandler. Shutter, countdown and burst input ends in
 * takePhotoOfMirror or startVideoRecording. Captured JPEGs pass through the EffectRenderer chain
 * before ProcessingResultListener saves them through CameraViewModel.
 */
package com.fenvaro.camera3.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import app.StringIds;
import app.StringRes;
import app.ViewIds;
import app.fx.CategoryFxFragment;
import app.fx.CategoryItem;
import app.fx.FxItem;
import app.modules.CameraSession;
import app.modules.DynamicFeatureManager;
import app.modules.MediacvModule;
import app.res2.CameraMode;
import app.res2.CameraPreferenceInitializer;
import app.res2.CameraSettingsStore;
import app.res2.ColorRes;
import app.res2.DimenRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.ui2.ModuleDownloadDialog;
import base.R;
import burst.BurstViewModel;
import callback.PermissionResultCallback;
import camera.CameraSize;
import cameradata.CameraInfo;
import cameradata.LensInfo;
import cameradata.LensType;
import camerautil.CameraUtils;
import camerautil.LensRegistry;
import capture.CaptureHelper;
import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.data.DataHolder;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectFilter;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.EditModeActivity;
import com.fenvaro.camera3.menuedit.MenuEditDataHelper;
import com.fenvaro.camera3.menuedit.MenuEditHelper;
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
import com.fenvaro.lib.cameracompat.CameraCallbacks;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CameraParameters;
import com.fenvaro.lib.cameracompat.CameraSettings;
import com.fenvaro.lib.cameracompat.FocusController;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.tencent.mmkv.MMKV;
import common.PreferenceGroups;
import compat.ColorCompat;
import core.CameraViewModel;
import core.MemoryUtils;
import core.StorageConfig;
import dialog.PermissionDenyDialog;
import effects.CameraEffectProcess;
import exif.ExifData;
import exif.ExifReader;
import exif.ExifUtils;
import files.FileUtils;
import fx.FxItemFactory;
import gallery.GalleryLauncher;
import grid.GridType;
import helper.CameraManagerProvider;
import helper.LocationHelper;
import helper.StorageInfo;
import helper.ZoomController;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import layout.PreviewLayoutCalculator;
import log.Logger;
import media.MediaLibrary;
import media.MediaStoreUtils;
import mode.CameraModeHelper;
import mode.ModeController;
import permission.ActivityHolder;
import permission.PermissionDenyItem;
import permissioncheck.PermissionChecker;
import permissiondialog.PermissionDialog;
import permissionmodel.PermissionItem;
import permissionres.PermissionDrawables;
import permissionres.PermissionIcons;
import permissionres.PermissionStrings;
import permissionres.PermissionTexts;
import portrait.PortraitEffect;
import preview.PreviewConfig;
import res.Drawables;
import res.Strings;
import seekbar.OnSeekChangeListener;
import seekbar.SeekEvent;
import thumbnail.ThumbnailManager;
import util.CameraConfig;
import util.LogUtils;
import util.PermissionUtils;
import util.StorageUtils;
import util.TimeUtils;
import zoom.ZoomLimits;
import zoom.ZoomRange;

public class CameraUiFragment extends Fragment implements
        UiCameraBottomView.Callback, UiTopMenuView.Callback, CenteredTabLayout.OnTabSelectedListener, CountDownView.Listener,
        View.OnKeyListener, PreviewGestures.Listener, FocusView.Listener,
        TimeLapseView.Listener, OnSeekChangeListener, SensorEventListener,
        CategoryFxFragment.FxListener, TopMoreView.Listener,
        CenterSingleModeView.Listener, CameraPreview.Listener, PortraitAdjustView.Listener, DarkCornerAdjustView.Listener,
        CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.Listener, PermissionResultCallback,
        ModuleDownloadingView.Listener, DynamicFeatureManager.StatusListener, View.OnClickListener, FilterButton.Listener {


    /**
     * Free-memory brackets in megabytes for dehazeProcess. The first bracket that
     * availableMemoryMb fits under sets the tallest photo height that is processed unscaled: 1920,
     * 2560 or 3264 pixels, or 4096 above the last bracket.
     */
    private final long kMinAvailableMemory = 2000;
    private final long kMidAvailableMemory = 3000;
    private final long kHighAvailableMemory = 4000;

    /**
     * Preview container. fitPreviewSize2PreviewView replaces its FrameLayout params on each layout
     * pass, so the preview and its overlays move and resize together.
     */
    public FrameLayout containerLayout;
    public CameraPreferenceInitializer preferenceInitializer;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    /**
     * Set only by initMediacvModule, to the loaded mediacv module. It stays null until that module
     * is installed and initialised, so callers that may run earlier check it for null.
     */
    public CameraSession cameraSession;
    public ModuleDownloadingView moduleDownloadingView;
    public WaterMarkView waterMarkView;
    /**
     * Texture reported by onTextureAvailable. setQuadrilateralDetectorConsumer adds it to the
     * preview outputs, or removes it, when DOCUMENT mode starts or ends.
     */
    public SurfaceTexture pendingSurfaceTexture;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public CameraSize previewSize;
    public CameraManagerProvider.Callback cameraManagerCallback;
    /**
     * Location used for the last capture. applyCaptureJpegParams, applyVideoParams and addExif
     * write it, and image saves read it. It is null when the helper had no fix.
     */
    public Location location;
    public View previewOverlayView;
    public View burstHideView;
    /**
     * Main-looper handler created in onCreate. Background callbacks post UI work to it with the
     * MESSAGE_ codes below, and several methods clear its whole queue.
     */
    public CameraUiHandler uiHandler;
    /**
     * Photo and video folder, read from "pref_picture_save" in updateUiByPreference with a default
     * of DCIM/Camera. Saves use it below Android R and in file-path video mode.
     */
    public String savePath;
    public ContentResolver contentResolver;
    public AppCompatTextView flashTipsText;
    public CategoryFxFragment filterMenuFragment;
    public LocationHelper locationHelper;
    public CenterSingleModeView centerSingleModeView;
    public OrientationListener orientationListener;
    public ConstraintLayout bottomLayout;
    public ZoomRatioView zoomRatioView;
    public CenteredTabLayout centeredTabLayout;
    public ProContrlView proControlView;
    /**
     * Pixel size of the laid-out preview, set in onPreviewLayout. The grid lines and adjustable
     * filters are sized from it, so both see 0 until the first layout pass.
     */
    public int previewWidth;
    public int previewHeight;
    public UiTopMenuView topMenuView;
    public boolean isCapturing2;
    /**
     * MediaStore row for the current video when useMediaStore is set. applyVideoParams inserts it,
     * onVideoRecordingStopped finishes it, and a missing or empty file clears it.
     */
    public Uri mediaUri;
    /**
     * Write descriptor opened on mediaUri for the recorder. onVideoRecordingStopped closes it and
     * sets it to null before the row is finished.
     */
    public ParcelFileDescriptor outputFileDescriptor;
    /**
     * File path from generateVideoFilename in file-path mode. onVideoRecordingStopped returns
     * early while it is null and otherwise saves the file at this path.
     */
    public String savedFilePath;
    /**
     * Metadata row built together with savedFilePath and handed to saveVideo after recording
     * stops.
     */
    public ContentValues contentValues;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    public View previewContainerView;
    public CameraController cameraController;
    public SurfaceTexture cameraSurfaceTexture;
    public CameraCapabilities cameraCapabilities;
    public BurstViewModel burstViewModel;
    public CameraViewModel cameraViewModel;
    public SpiritLevelView spiritLevelView;
    public boolean isPanelVisible;
    /**
     * Free memory in megabytes, where -1 means not yet read. dehazeProcess reads it once and keeps
     * the value for later photos.
     */
    public long availableMemoryMb = -1L;
    /**
     * Raw list of EffectFilter shown on the preview. processPicture adds a copy of each entry to
     * the capture chain, and updatePreviewEffect and updateFilterEffectPosition rebuild the list
     * in place.
     */
    public List effectList;
    public boolean isPaused;
    public int previewTopMargin;
    /**
     * Device orientation in degrees, rounded by OrientationListener. It becomes the JPEG
     * orientation, the input to the video rotation and the watermark rotation.
     */
    public int orientationDegree;
    /**
     * Category and item indexes of the chosen filter, into getSupportFxItem and its sub-items.
     * onStop persists them and initPersistence restores them through applyEffect.
     */
    public int selectedCategory;
    public int selectedFilterIndex;
    /**
     * Mode currently shown. showModuleDownloadView may set it to a mode whose module is still
     * loading.
     */
    public CameraMode cameraMode;
    public int pictureWidth;
    public int pictureHeight;
    /**
     * Shot limit of a timed burst, from "key_mode_timed_burst_count". onPictureTaken ends the
     * burst once burstCounter reaches it, and a value of -1 means no limit.
     */
    public int burstCount;
    public boolean isFrontCamera;
    public boolean isBurstEnabled;
    public boolean isPreviewActive;
    public int cameraId;
    /**
     * Seconds of countdown before each timed-burst shot, from "key_mode_timed_burst_interval". A
     * value of 0 shoots immediately.
     */
    public int burstInterval;
    public boolean burstModeOn;
    public boolean isCountingDown;
    public boolean isBurstActive;
    public int timeLapseRate;
    public String aboveMenuData;
    public String topMoreMenuList;
    public boolean isModeEdited;
    public CameraMode[] supportedModes;
    /**
     * Both flags stay true until the matching module has been initialised once. initMediacvModule
     * and initPortraitModule clear them, so repeated install callbacks do nothing.
     */
    public boolean mediacvModulePending = true;
    public boolean portraitModulePending = true;
    public boolean timedBurstEnabled;
    public boolean isBurstRunning;
    /**
     * Set by stopTimedBurst when "pref_picture_now" is on. While it is true, mediaSavedCallback
     * only releases the touch block instead of opening the gallery for each saved shot.
     */
    public boolean captureBlocked;
    public int burstCount2;
    public int burstCount1;
    /**
     * Shots taken in the running burst. onPictureTaken increments it, and stopTimedBurst and
     * onPause reset it to 0.
     */
    public final AtomicInteger burstCounter;
    /**
     * True while a camera or lens switch is reopening the camera. Zoom view changes skip
     * applyZoomValue in that time, and initZoomValue clears the flag after briefly showing the
     * ratio text.
     */
    public boolean isReopeningCamera;
    /**
     * Lens in use, chosen from LensRegistry or ZoomLimits. It is null until setupAfterFirstOpen
     * picks a default. Once it is set, getCameraId in cameraCallback returns its camera id.
     */
    public LensInfo activeLens;
    public final float minScale;
    public final float defaultZoomStep;
    /**
     * Zoom ratio last applied or shown, 1.0 by default. initZoomValue and the label update in
     * onScaleTotal compare against it to one decimal.
     */
    public float zoomRatio;
    public float currentZoomValue;
    public float focusX;
    public float focusY;
    public boolean zoomRatioViewShown;
    public final CountDownLatch initLatch;
    /**
     * Live-photo texture from CameraModeHelper. It is non-null from onTextureCreated until
     * onReleased, and isLivePhotoMode requires it.
     */
    public SurfaceTexture cameraTexture;
    public CameraModeHelper cameraModeHelper;
    public final CameraViewModel.Callback mediaSavedCallback;
    public final ActivityResultLauncher editMenuLauncher;

    public MainInterceptFrameLayout interceptFrameLayout;
    public CameraSettingsStore preferences;
    public MediacvModule mediacvModule;
    public EffectRenderer effectProcessor;
    public TopMoreView topMoreView;
    public AuxiliaryLineView auxiliaryLineView;
    public DarkCornerAdjustView darkCornerAdjustView;
    public UiCameraBottomView bottomView;
    public TimeLapseView timeLapseView;
    public TextView timeLapseTipsText;
    /**
     * Whether the last layout pass filled the screen, from onPreviewLayout. With the watermark
     * shown, it picks the bottom bar's background color.
     */
    public boolean isFullPreview;
    public IndicatorSeekBar indicatorSeekBar;
    public EffectFilter currentEffect;
    public SensorManager sensorManager;
    public int videoWidth;
    public int currentExposureStep;
    public int burstIndex;
    public CameraSize videoSize;
    public int toastOffsetY;
    public int timeLapseDuration;
    public final ExecutorService backgroundExecutor;
    public float exposureRatio;
    public final CameraModeHelper.Callback cameraListener;
    public final Runnable hideRunnable;
    public final PreviewGestures.GestureListener gestureListener;

    private static final int REQUEST_CODE_APP_SETTINGS = 4098;
    private static final String KEY_LIVE_PHOTO_MODE = "key_live_photo_mode";
    public FocusView focusView;
    public FaceFrameView faceFrameView;
    public DocumentsShapeView documentsShapeView;
    public View captureBlinkView;
    public TextView zoomRatioText;
    public TextView exposureLockText;
    public FilterButton filterButton;
    public ConstraintLayout cameraControlLayout;
    public CountDownView countDownView;
    public TextView messageText;
    public NewNoModeFlashView flashView;
    public ConstraintLayout bottomPanelLayout;
    public boolean isDocumentsProcess;
    public boolean timeWatermarkEnabled;
    public boolean isResume;
    public int livePhotoOrientation;
    public float filterStrength;
    public CameraMode previousMode;
    public int rotation;
    public int videoHeight;
    public boolean isTimeLapseRecording;
    public boolean isShortVideoStart;
    public String frontFlashMode;
    public float lastZoomRatio;
    public float zoomProgress;
    public float lastZoomProgress;
    public final TextureView.SurfaceTextureListener surfaceTextureListener;
    public final CameraCallbacks.Listener videoRecorderCallback;
    public final CameraController.Callback cameraCallback;
    public final ProContrlView.ProControlCallback proControlListener;
    public CameraEffectProcess effectProcess;
    public FilterStrengthLayout filterStrengthLayout;
    public ThumbnailManager thumbnailManager;
    public List<CategoryItem> fxItems;
    public boolean hdPreviewEnabled;
    public boolean mirrorEnabled;
    public boolean livePhotoEnabled;
    public int uiRotation;
    public boolean captureWithLocation;
    /**
     * True from the first preview frame until onStop. switchNewCameraModeAndInitUi restarts or
     * reopens the camera only while it is set.
     */
    public boolean isFirstFrame;
    /**
     * Read through isZoomKept. While it is false, applyPhotoParams and applyVideoInitialParams
     * reset the camera zoom to 1.0 instead of reapplying zoomRatio.
     */
    public boolean zoomInitialized;
    /**
     * Zoom expressed as progress from 0 to 100 across the camera's ratio range. zoomBaseValue
     * holds the value at the start of a pinch, and zoomStep the progress added per unit of pinch.
     */
    public float zoomValue;
    public CaptureHelper captureHelper;
    public CameraManagerProvider.Manager cameraManager;
    public TextView filterProgressText;
    public String localeCountry;
    public boolean exposureLockResult;
    public int displayRotation;
    public long availableStorageMb = -1L;
    public boolean gestureTriggeredCenterTab;
    /**
     * True until the first onCameraOpened, which runs the first-open setup. Size preference
     * changes skip the preview restart while it is set.
     */
    public boolean isFirstTimeOpenCamera;
    /**
     * True between onResume and onPause. Changes to the size preferences are acted on only while
     * it is set.
     */
    public boolean isFragmentResumed;
    public boolean keepZoomText;
    public ZoomController zoomController;
    public float zoomBaseValue;
    public float zoomStep;
    public ModeController modeController;
    public View anchorView;
    public boolean isFocusLocked;
    public Vibrator vibrator;
    /**
     * showLiveTips shows the live-photo tip only while this is true, and clears it when it does.
     */
    public boolean liveTipsPending;
    /**
     * System bar and cutout insets in pixels, captured once by the insets listener. insetsApplied
     * stops later inset passes from changing them.
     */
    public int topInset;
    public int bottomInset;
    public boolean insetsApplied;
    public float currentZoom;
    /**
     * When set, the next onTabSelected skips its vibration and clears the flag.
     */
    public boolean burstActive;
    public boolean modeChange;


    private static final String TAG = "CameraUiFragment";

    /**
     * Per-facing camera configuration, set by onCameraModuleReady. onCameraOpened writes its
     * lensType and showTopMoreView reads it, so both need it set first.
     */
    public CameraInfo lensInfo;

    /**
     * Message codes handled by CameraUiHandler.handleMessage. Each one runs the fragment method it
     * names on the main looper.
     */
    private static final int MESSAGE_FIT_PREVIEW_SIZE = 1;
    private static final int MESSAGE_REFRESH_UI_BY_PREFERENCE = 2;
    private static final int MESSAGE_TRIGGER_BLINK = 3;
    private static final int MESSAGE_DISPLAY_TOP_AND_CENTER_MENU = 5;
    private static final int MESSAGE_HIDE_TIME_LAPSE_TIP = 6;
    private static final int MESSAGE_SHOW_PROGRESS = 7;
    private static final int MESSAGE_HIDE_PROGRESS = 8;
    private static final int MESSAGE_HIDE_ZOOM_RATIO_TEXT = 9;
    public boolean previewStarted;
    public boolean isSensorRegistered;
    public boolean isLevelShown;
    public final String defaultSaveDirectory;
    public boolean isMuted;
    public int burstCount3;
    public int captureCount;
    public float zoomLevel;
    public boolean isCapturing;
    public int delaySeconds;
    public boolean isProcessing;
    public boolean firstPreview;
    public boolean pendingModeSwitch;
    public boolean isSwitchingCamera;
    public boolean isLocked;
    public int ratioIndex;
    public int qualityIndex;
    public boolean isZooming;
    public float lastScale;
    public float translateX;
    public float translateY;
    public float maxZoomStep;
    public boolean canTakePicture;

    /**
     * Sets field defaults and creates the listeners held in final fields. They then exist before
     * onCreate registers cameraCallback and before onViewCreated hands the others to views.
     */
    public CameraUiFragment() {
        defaultSaveDirectory = "DCIM/Camera/";
        effectList = new ArrayList<>();
        isMuted = false;
        isPaused = false;
        previewTopMargin = 0;
        burstCount3 = 0;
        livePhotoOrientation = 0;
        burstIndex = 0;
        captureCount = 0;
        zoomLevel = 0.0F;
        // Both start at PHOTO, so the first onPreviewStarted sees no mode change and
        // updateModeHint posts nothing.
        previousMode = cameraMode = CameraMode.PHOTO;
        // Placeholder capture and video sizes. They are used until applyPhotoParams or
        // applyVideoInitialParams reads a saved "WxH" preference.
        pictureWidth = 1280;
        pictureHeight = 960;
        videoWidth = 1280;
        videoHeight = 960;
        videoSize = null;
        isFrontCamera = false;
        isBurstEnabled = true;
        isCapturing = false;
        cameraId = 0;
        delaySeconds = 0;
        burstModeOn = true;
        isCountingDown = true;
        zoomRatioViewShown = true;
        timeLapseRate = 3;
        timeLapseDuration = 0;
        // Front screen-flash setting. Only "on" together with cameraId 1 shows the flash, and
        // updateUiByPreference and onDataStoreChange re-read it.
        frontFlashMode = "off";
        // A single-thread backgroundExecutor runs its tasks one at a time in the order they are submitted.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        isProcessing = false;
        aboveMenuData = "";
        topMoreMenuList = "";
        isBurstActive = false;
        supportedModes = null;
        firstPreview = true;
        isFirstTimeOpenCamera = true;
        mirrorEnabled = true;
        pendingModeSwitch = false;
        isSwitchingCamera = false;
        isLocked = false;
        ratioIndex = Integer.parseInt("2");
        qualityIndex = Integer.parseInt("1");
        burstCounter = new AtomicInteger(0);
        isZooming = false;
        minScale = 0.02F;
        defaultZoomStep = 0.09F;
        zoomRatio = 1.0F;
        lastScale = 1.0F;
        translateX = 0.0F;
        translateY = 0.0F;
        maxZoomStep = 0.09F;
        canTakePicture = true;
        // Counted down once by the preview surface and once by the live photo surface
        initLatch = new CountDownLatch(2);
        cameraTexture = null;
        cameraModeHelper = null;
        // Live-photo callbacks from CameraModeHelper. View work is wrapped in runOnUiThread, while
        // saving and EXIF writing run on whichever thread made the call.
        cameraListener = new CameraModeHelper.Callback() {
            // Shows the error through showError on the UI thread, then logs the calling thread's
            // name with the exception.
            @Override
            public void onError(Exception e) {
                CameraUiFragment.this.requireActivity().runOnUiThread(() -> showError(e));
                LogUtils.e(e, "onLivePhotoTakenError: " + Thread.currentThread().getName());
            }

            // Copies the JPEG in file to output with GPS tags added, and returns true only when
            // that succeeds. Without a location, or on any exception while reading or writing, it
            // returns false.
            @Override
            public boolean addExif(File file, File output) {
                LogUtils.d("LivePhoto", "addExif");
                try {
                    Location location = CameraUiFragment.getLocationHelper(CameraUiFragment.this).getLocation();
                    if (location != null) {
                        LogUtils.d("LivePhoto", "addGpsTags");
                        CameraUiFragment.setLocation(CameraUiFragment.this, location);
                        ExifData exif = ExifUtils.readExif(FileUtils.readBytes(file));
                        exif.setGpsLocation(location.getLatitude(), location.getLongitude());
                        exif.saveAttributes(file.getAbsolutePath(), output.getAbsolutePath());
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.e(e, "");
                }
                return false;
            }

            // Clearing cameraTexture makes isLivePhotoMode false until a new texture is created.
            @Override
            public void onReleased() {
                CameraUiFragment.setCameraTexture(CameraUiFragment.this, null);
            }

            // Saves the live photo's JPEG bytes with their width and height, orientation 0 and no
            // EXIF object. The folder is DCIM/Camera/ on Android R and later, and savePath
            // otherwise. Without a context nothing is saved, although showSavingState was already
            // posted.
            @Override
            public void onLivePhotoTaken(byte[] bytes, int width, int height) {
                LogUtils.d("LivePhoto", "onLivePhotoTaken: " + Thread.currentThread().getName());
                CameraUiFragment.this.requireActivity().runOnUiThread(() -> showSavingState());
                Context context = CameraUiFragment.this.getContext();
                if (context != null) {
                    ContentResolver resolver = context.getContentResolver();
                    String directory = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "DCIM/Camera/"
                            : CameraUiFragment.getSavePath(CameraUiFragment.this);
                    // One timestamp both names the file and sets its capture time.
                    long currentTimeMillis = System.currentTimeMillis();
                    String title = CameraUtils.createTitle(currentTimeMillis);
                    CameraUiFragment.getCameraViewModel(CameraUiFragment.this)
                            .saveImage(bytes, directory, title, currentTimeMillis,
                            CameraUiFragment.getLocation(CameraUiFragment.this), width, height, 0,
                            null, CameraUiFragment.getMediaSavedCallback(CameraUiFragment.this), resolver, "jpeg");
                }
            }

            // The texture is stored before the latch counts down. The waiter in
            // onSurfaceTextureAvailable therefore sees it non-null once the latch opens.
            @Override
            public void onTextureCreated(SurfaceTexture texture) {
                CameraUiFragment.setCameraTexture(CameraUiFragment.this, texture);
                CameraUiFragment.getInitLatch(CameraUiFragment.this).countDown();
            }

            // Shown once the live photo bytes arrive. It releases the touch intercept and shows the
            // top and centre menus again, and it re-enables the buttons only when no video is recording.
            public final void showSavingState() {
                CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(false);
                CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(true);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_DISPLAY_TOP_AND_CENTER_MENU).sendToTarget();
                if (!CameraUiFragment.getCameraController(CameraUiFragment.this).isRecording()) {
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setButtonsEnabled(true);
                }
            }

            // Restores the UI like showSavingState, but shows the exception message as a toast and
            // calls setLoadingState(false). The buttons come back only when no video is recording.
            public final void showError(Exception e) {
                Toast.makeText(CameraUiFragment.this.requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(false);
                CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(false);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_DISPLAY_TOP_AND_CENTER_MENU).sendToTarget();
                if (!CameraUiFragment.getCameraController(CameraUiFragment.this).isRecording()) {
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setButtonsEnabled(true);
                }
            }
        };
        mediaSavedCallback = new CameraViewModel.Callback() {
            // Runs after CameraViewModel has saved a photo or video. The thumbnail is refreshed,
            // DEHAZE undoes the block set in dehazeProcess, and still modes may open the gallery.
            @Override
            public void onMediaSaved(Uri uri) {
                LogUtils.d("TAG", "onMediaSaved    uri=" + uri);
                CameraUiFragment.getThumbnailManager(CameraUiFragment.this).onMediaSaved(CameraUiFragment.this.requireActivity());
                // dehazeProcess set the intercept and the loading state before processing; this
                // reverses both once the file has been written.
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DEHAZE) {
                    CameraUiFragment.this.requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(false);
                            CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(true);
                        }
                    });
                }
                // "pref_picture_now" opens the saved item in the gallery after each still capture.
                // Video, time-lapse and short-video saves never reach go2Gallery here.
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO
                        && CameraUiFragment.accessPreferences(CameraUiFragment.this).getBoolean("pref_picture_now", false)) {
                    CameraUiFragment.this.requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a burst ends with "pref_picture_now" on, each save only
                            // releases the touch block. The gallery opens only if galleryPending
                            // is set, and clearing that flag makes it open once.
                            if (CameraUiFragment.isCaptureBlocked(CameraUiFragment.this)) {
                                CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(false);
                                if (CameraUiFragment.isGalleryPending(CameraUiFragment.this)) {
                                    CameraUiFragment.setGalleryPending(CameraUiFragment.this, false);
                                    CameraUiFragment.this.go2Gallery(uri);
                                }
                                return;
                            }
                            CameraUiFragment.this.go2Gallery(uri);
                        }
                    });
                }
            }
        };
        // registerForActivityResult must be called before the fragment is created, which a
        // constructor satisfies. Each result is forwarded to handleActivityResult.
        editMenuLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleActivityResult((ActivityResult) result));
        // Hides the flash tips text. showDisableFlashTips and showLiveTips post it 2 seconds after
        // showing a tip, and remove earlier posts first.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (CameraUiFragment.getFlashTipsText(CameraUiFragment.this) != null) {
                    CameraUiFragment.getFlashTipsText(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                }
            }
        };
        // onSwipe passes false, so a swipe on the preview posts no menu message.
        gestureListener = new PreviewGestures.GestureListener() {
            @Override
            public void onSwipe(int x, int y) {
                CameraUiFragment.updateModeHint(CameraUiFragment.this, false);
            }
        };
        // Tracks the preview TextureView's surface. The texture reaches the camera through
        // getSurfaceTexture, and the controller is told when it appears or goes.
        surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            // Counts the latch down once for the preview surface, then waits up to 5 seconds for
            // the live-photo texture. It records in MMKV whether live photo can be used.
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, texture);
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCameraController(CameraUiFragment.this).setSurfaceAvailable(true);
                }
                CameraUiFragment.getInitLatch(CameraUiFragment.this).countDown();
                try {
                    // Live photo needs both surfaces ready
                    if (CameraUiFragment.getInitLatch(CameraUiFragment.this).await(5L, TimeUnit.SECONDS)
                            && CameraUiFragment.getCameraTexture(CameraUiFragment.this) != null) {
                        MMKV.defaultMMKV().putBoolean("key_live_photo_mode_enable", true);
                        return;
                    }
                    // On a timeout or a missing texture, live photo is marked unavailable and its
                    // saved switch is forced to "off", the value isLiveOn then reads.
                    MMKV.defaultMMKV().putBoolean("key_live_photo_mode_enable", false);
                    MMKV.defaultMMKV().putString("key_live_photo_mode", "off");
                    return;
                } catch (Exception e) {
                    LogUtils.d("CameraUiFragment", "SurfaceTexture is not available");
                    return;
                }
            }

            // Returning true lets the TextureView release the texture. The stored reference is
            // cleared, so getSurfaceTexture returns null until a new surface arrives.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCameraController(CameraUiFragment.this).setSurfaceAvailable(false);
                }
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, null);
                return true;
            }

            // The resized surface's texture is stored again.
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, texture);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
        };
        // Recorder callbacks from the controller. They cover audio focus around recording, the
        // recorder surface, stop handling and the elapsed-time label.
        videoRecorderCallback = new CameraCallbacks.Listener() {
            // Abandons focus with the listener saved by onRequestAudioFocus. With no AudioManager
            // yet, nothing happens.
            @Override
            public void onAbandonAudioFocus() {
                if (CameraUiFragment.getAudioManager(CameraUiFragment.this) != null) {
                    CameraUiFragment.getAudioManager(CameraUiFragment.this)
                            .abandonAudioFocus(CameraUiFragment.accessAudioFocusListener(CameraUiFragment.this));
                }
            }

            // Requests transient focus on the music stream with a new listener. Any focus change
            // reported while recording stops it with the focus-change state, which showToast
            // reports as "Focus change".
            @Override
            public void onRequestAudioFocus() {
                Context context = CameraUiFragment.this.getContext();
                if (context != null) {
                    CameraUiFragment.setAudioFocusListener(CameraUiFragment.this, new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            if (CameraUiFragment.getCameraController(CameraUiFragment.this).isRecording()) {
                                CameraUiFragment.getCameraController(CameraUiFragment.this)
                                        .stopRecording(CameraCallbacks.StopState.VIDEO_STOP_BY_FOCUS_CHANGE_STATE);
                            }
                        }
                    });
                    CameraUiFragment.setAudioManager(CameraUiFragment.this,
                            (AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                    if (CameraUiFragment.getAudioManager(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAudioManager(CameraUiFragment.this)
                                .requestAudioFocus(CameraUiFragment.accessAudioFocusListener(CameraUiFragment.this),
                                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
            }

            // The recorder's input surface is added as an extra output of the preview, without
            // replacing the existing outputs. onRecordSurfaceDestroyed removes it again.
            @Override
            public void onRecordSurfaceCreated(Surface surface) {
                if (CameraUiFragment.getCameraPreview(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCameraPreview(CameraUiFragment.this).addOutputSurface(surface, false);
                }
            }

            // Shows the stop toast, saves the file unless the stop was an error, then resets the
            // recording UI.
            @Override
            public void onVideoRecordingStopped(CameraCallbacks.StopState state) {
                LogUtils.d("VideoReCording", "onVideoRecordingStopped     state=" + state);
                CameraUiFragment.displayToast(CameraUiFragment.this, state);
                // An error stop saves nothing, but refreshStopVideoView below still runs for every
                // state.
                if (state != CameraCallbacks.StopState.VIDEO_STOP_ERROR_STATE) {
                    if (!MediaStoreUtils.useMediaStore) {
                        // In file-path mode, a missing path, a missing file or an empty file each
                        // return early. These returns also skip refreshStopVideoView below, and the
                        // last two clear the pending video.
                        if (CameraUiFragment.accessSavedFilePath(CameraUiFragment.this) == null) {
                            return;
                        }
                        File file = new File(CameraUiFragment.accessSavedFilePath(CameraUiFragment.this));
                        if (!file.exists()) {
                            LogUtils.d("CameraUiFragment", "Invalid file");
                            CameraUiFragment.setOutputUri(CameraUiFragment.this, null);
                            return;
                        }
                        long length = file.length();
                        long duration = 0L;
                        if (length <= 0L) {
                            LogUtils.d("CameraUiFragment", "Invalid file");
                            CameraUiFragment.setOutputUri(CameraUiFragment.this, null);
                            return;
                        }
                        // The duration comes from the file's metadata. On an IOException it stays
                        // 0, and the video is still saved with that value.
                        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                            retriever.setDataSource(CameraUiFragment.accessSavedFilePath(CameraUiFragment.this));
                            duration = Long.parseLong(
                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            retriever.release();
                        } catch (IOException e) {
                            LogUtils.d("CameraUiFragment", "cannot access the file");
                        }
                        CameraUiFragment.getCameraViewModel(CameraUiFragment.this)
                                .saveVideo(CameraUiFragment.accessSavedFilePath(CameraUiFragment.this), duration,
                                CameraUiFragment.getContentValues(CameraUiFragment.this),
                                CameraUiFragment.getMediaSavedCallback(CameraUiFragment.this),
                                CameraUiFragment.getContentResolver(CameraUiFragment.this));
                    } else {
                        // On the MediaStore path, the write descriptor opened in applyVideoParams
                        // is closed and cleared before the row is finished.
                        if (CameraUiFragment.getOutputFileDescriptor(CameraUiFragment.this) != null) {
                            try {
                                CameraUiFragment.getOutputFileDescriptor(CameraUiFragment.this).close();
                            } catch (IOException e) {
                                LogUtils.d("CameraUiFragment", "" + e.getMessage());
                            }
                            CameraUiFragment.setOutputFileDescriptor(CameraUiFragment.this, null);
                        }
                        // finishVideo runs only on Android Q and later. Earlier versions close the
                        // descriptor and go straight to the UI reset.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            CameraUiFragment.getCameraViewModel(CameraUiFragment.this)
                                    .finishVideo(CameraUiFragment.accessMediaUri(CameraUiFragment.this),
                                    CameraUiFragment.getContentResolver(CameraUiFragment.this),
                                    CameraUiFragment.getMediaSavedCallback(CameraUiFragment.this));
                        }
                    }
                }
                CameraUiFragment.refreshStopVideoView(CameraUiFragment.this);
            }

            @Override
            public void onRecordSurfaceDestroyed(Surface surface) {
                if (CameraUiFragment.getCameraPreview(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCameraPreview(CameraUiFragment.this).removeOutputSurface(surface);
                }
            }

            // Ticks during recording, and the bottom view intercepts touches only while time is 0
            // or less. Short video shows the seconds left of 30, time lapse shows recorded and
            // played-back time, and other modes show elapsed time.
            @Override
            public void onRecordingTimeUpdated(long time) {
                CameraUiFragment.getBottomView(CameraUiFragment.this).setIsIntercept(time <= 0L);
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.SHORT_VIDEO) {
                    CameraUiFragment.accessCountdownText(CameraUiFragment.this)
                            .setText(CameraUiFragment.accessGenerateShortVideoTime(CameraUiFragment.this, time));
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.formatTimeLapse(fragment, time, CameraUiFragment.getTimeLapseRate(fragment),
                            CameraUiFragment.accessCountdownText(CameraUiFragment.this));
                } else {
                    CameraUiFragment.accessCountdownText(CameraUiFragment.this)
                            .setText(CameraUtils.formatTime(time, false, true));
                }
                CameraUiFragment.getTopMenuView(CameraUiFragment.this).setEnabled(true);
            }
        };
        // Main controller callback. It supplies surfaces, ids and parameters when asked, and turns
        // open, preview, shutter and picture events into UI changes and saves.
        cameraCallback = new CameraController.Callback() {
            // Builds the capture effect chain in a fixed order: rotation from EXIF, a copy of each
            // preview effect, HDR in HDR mode, a mirror for camera 1 with mirroring on, then the
            // watermark blend. DOCUMENT asks for RGBA output and every other mode for JPEG.
            public final void processPicture(byte[] bytes, int rotation) {
                List<EffectFilter> list = new ArrayList<>();
                EffectFilter rotationEffect = new EffectFilter(EffectFilter.Type.ROTATION, CameraUiFragment.this.requireContext());
                rotationEffect.setRotation(rotation);
                list.add(rotationEffect);
                for (EffectFilter effect : (List<EffectFilter>) CameraUiFragment.getEffectList(CameraUiFragment.this)) {
                    EffectFilter copy = EffectFilter.copy(effect);
                    // Size-dependent effects get the capture size, e.g. 4000x3000, instead of the
                    // preview size they were set up with.
                    if (copy.isSizeDependent()) {
                        copy.setSize(CameraUiFragment.getPictureWidth(CameraUiFragment.this),
                                CameraUiFragment.getPictureHeight(CameraUiFragment.this), false);
                    }
                    list.add(copy);
                }
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.HDR) {
                    EffectFilter hdrEffect = new EffectFilter(EffectFilter.Type.HDR, CameraUiFragment.this.requireContext());
                    hdrEffect.setHdrEnabled(true);
                    list.add(hdrEffect);
                }
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 1
                        && CameraUiFragment.isMirrorEnabled(CameraUiFragment.this)) {
                    EffectFilter mirrorEffect = new EffectFilter(EffectFilter.Type.MIRROR, CameraUiFragment.this.requireContext());
                    mirrorEffect.setMirror(true);
                    list.add(mirrorEffect);
                }
                if (CameraUiFragment.isWatermarkShown(CameraUiFragment.this)) {
                    EffectFilter blendEffect = new EffectFilter(EffectFilter.Type.BLEND, CameraUiFragment.this.requireContext());
                    blendEffect.setBlendBitmap(CameraUiFragment.accessWaterMarkView(CameraUiFragment.this)
                            .getBitmap(CameraUiFragment.getOrientationDegree(CameraUiFragment.this)), true);
                    list.add(blendEffect);
                }
                // In DEHAZE, the camera JPEG is replaced by the dehazed re-encode from
                // dehazeProcess before the chain runs.
                byte[] data = CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DEHAZE
                        ? CameraUiFragment.accessDehazeProcess(CameraUiFragment.this, bytes) : bytes;
                CameraUiFragment.getImageProcessor(CameraUiFragment.this)
                        .process(data, new ArrayList<>(list),
                        CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT
                        ? EffectRenderer.Format.RGBA
                        : EffectRenderer.Format.JPEG);
            }

            // Posted on uiHandler after each burst shot that did not reach the limit.
            public final void takeNextBurstPicture() {
                CameraUiFragment.triggerTimedBurst(CameraUiFragment.this);
            }

            public final void finishBurst() {
                CameraUiFragment.cancelTimedBurst(CameraUiFragment.this, false);
            }

            // Video modes ignore taps. PRO forwards the tap to its control view, and other still
            // modes take a picture only with "sp_more_touch" on and camera 0.
            @Override
            public void onSingleTap() {
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PRO) {
                        CameraUiFragment.getProControlView(CameraUiFragment.this).onPreviewTapped();
                        return;
                    }
                    if (CameraUiFragment.accessPreferences(CameraUiFragment.this).getBoolean("sp_more_touch", false)
                            && CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                        CameraUiFragment.this.onShutterClicked();
                    }
                }
            }

            // Reads the rotation from the JPEG's EXIF and hands processPicture to the
            // EffectRenderer's execute. During a burst it then ends the burst or posts the next
            // shot. With burstCount 3, the first two shots bring the counter to 1 and 2 and
            // continue; the third brings it to 3 and finishes.
            @Override
            public void onPictureTaken(byte[] bytes, int format) {
                LogUtils.d("CameraUiFragment", "onPictureTaken");
                int rotation = ExifUtils.getRotation(ExifUtils.readExif(bytes));
                CameraUiFragment.getImageProcessor(CameraUiFragment.this).execute(() -> processPicture(bytes, rotation));
                if (CameraUiFragment.isBurstRunning(CameraUiFragment.this)) {
                    if (CameraUiFragment.getBurstLimit(CameraUiFragment.this) != -1
                            && CameraUiFragment.getBurstCounter(CameraUiFragment.this)
                            .incrementAndGet() >= CameraUiFragment.getBurstLimit(CameraUiFragment.this)) {
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).post(() -> finishBurst());
                        return;
                    }
                    CameraUiFragment.getUiHandler(CameraUiFragment.this).post(() -> takeNextBurstPicture());
                }
            }

            // Clears the preferences callback, attaches the camera to the top menu and refreshes
            // the capabilities. Only the first open also shows the overlay, picks a default lens
            // and builds the tabs. The preview then starts in PHOTO or VIDEO, by mode.
            @Override
            public void onCameraOpened(int id) {
                LogUtils.d("startPreview", "onCameraOpened");
                CameraUiFragment.accessPreferences(CameraUiFragment.this).setCallback(null);
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) == null) {
                    return;
                }
                CameraUiFragment.getTopMenuView(CameraUiFragment.this).attachCamera(CameraUiFragment.getCameraController(CameraUiFragment.this));
                CameraUiFragment.getPreferenceInitializer(CameraUiFragment.this)
                        .updateCapabilities(id, CameraUiFragment.getCameraController(CameraUiFragment.this).getCapabilities());
                // The top-more panel's wide indicator follows the lens that opened.
                lensInfo.lensType = activeLens != null && activeLens.isWideAngle() ? LensType.Wide : LensType.Main;
                if (CameraUiFragment.isFirstOpen(CameraUiFragment.this)) {
                    CameraUiFragment.getOverlayView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    CameraUiFragment.setFirstOpen(CameraUiFragment.this, false);
                    CameraUiFragment.setupAfterFirstOpen(CameraUiFragment.this);
                    CameraUiFragment.runInitCenterTabLayout(CameraUiFragment.this);
                }
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                    CameraUiFragment.getCameraController(CameraUiFragment.this).startPreview(false, CameraController.Mode.PHOTO);
                    return;
                }
                CameraUiFragment.getCameraController(CameraUiFragment.this).startPreview(false, CameraController.Mode.VIDEO);
            }

            @Override
            public void onPreviewStarted(int id) {
                LogUtils.d("CameraUiFragment", "onPreviewStarted" + CameraUiFragment.getCurrentMode(CameraUiFragment.this).name());
                // The first frame has arrived: mode switches may restart the preview from now on.
                CameraUiFragment.this.isFirstFrame = true;
                CameraUiFragment.setZoomViewVisible(CameraUiFragment.this, true);
                CameraUiFragment.updateSideViews(CameraUiFragment.this);
                CameraUiFragment.getPortraitAdjustView(CameraUiFragment.this)
                        .setVisibility(CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PORTRAIT
                        ? View.VISIBLE : View.GONE);
                CameraUiFragment.accessDocumentsShapeView(CameraUiFragment.this)
                        .setVisibility(CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT
                        ? View.VISIBLE : View.GONE);
                CameraUiFragment fragment = CameraUiFragment.this;
                // A changed mode posts MESSAGE_DISPLAY_TOP_AND_CENTER_MENU; an unchanged one
                // leaves the menus as they are.
                CameraUiFragment.updateModeHint(fragment,
                        CameraUiFragment.getPreviousMode(fragment) != CameraUiFragment.getCurrentMode(CameraUiFragment.this));
                CameraUiFragment.getCameraPreview(CameraUiFragment.this).onPreviewStarted();
                CameraUiFragment.runInitZoomValue(CameraUiFragment.this);
                CameraUiFragment.refreshFilterView(CameraUiFragment.this, false);
                CameraUiFragment.refreshFlashMode(CameraUiFragment.this, CameraUiFragment.getCurrentMode(CameraUiFragment.this));
                CameraUiFragment.updateLevelView(CameraUiFragment.this);
                CameraUiFragment.getPreviewGestures(CameraUiFragment.this).reset();
                CameraUiFragment.getOverlayView(CameraUiFragment.this).setVisibility(View.GONE);
                CameraUiFragment currentFragment = CameraUiFragment.this;
                CameraUiFragment.onModeApplied(currentFragment, CameraUiFragment.getCurrentMode(currentFragment));
                CameraCapabilities capabilities = CameraUiFragment.getCameraController(CameraUiFragment.this).getCapabilities();
                // Without capabilities, the focus limits and the live-photo tip are skipped.
                if (capabilities == null) {
                    return;
                }
                int maxFocusAreas = capabilities.getMaxFocusAreas();
                int maxMeteringAreas = capabilities.getMaxMeteringAreas();
                CameraUiFragment.accessFocusView(CameraUiFragment.this).setAreaLimits(maxMeteringAreas, maxFocusAreas);
                CameraUiFragment.this.showLiveTips();
            }

            // The controller draws the preview into this texture. It is null before the surface
            // exists and after it is destroyed.
            @Override
            public SurfaceTexture getSurfaceTexture() {
                return CameraUiFragment.getPreviewTexture(CameraUiFragment.this);
            }

            // Prefers the active lens's camera id, so a lens chosen by zoom or mode is opened
            // instead of the plain front or back id.
            @Override
            public int getCameraId() {
                if (CameraUiFragment.getPendingCamera(CameraUiFragment.this) != null) {
                    return CameraUiFragment.getPendingCamera(CameraUiFragment.this).getCameraId();
                }
                return CameraUiFragment.getCameraId(CameraUiFragment.this);
            }

            // Outside a burst, touches are blocked while capture is not ready. Becoming ready in a
            // still mode also shows the menus again.
            @Override
            public void onCaptureReady(boolean ready) {
                if (!CameraUiFragment.isBurstRunning(CameraUiFragment.this)) {
                    if (CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this) != null) {
                        CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(!ready);
                    }
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO && ready) {
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_DISPLAY_TOP_AND_CENTER_MENU).sendToTarget();
                    }
                }
            }

            // Returns the application context of this fragment's getContext.
            @Override
            public Context getContext() {
                return CameraUiFragment.this.getContext().getApplicationContext();
            }

            @Override
            public int getDisplayRotation() {
                return CameraUiFragment.getDisplayRotation(CameraUiFragment.this);
            }

            @Override
            public FocusController.Listener getFocusListener() {
                return CameraUiFragment.accessFocusView(CameraUiFragment.this);
            }

            @Override
            public Rect getPreviewRect() {
                Rect rect = new Rect();
                CameraUiFragment.getCameraPreview(CameraUiFragment.this).getDrawingRect(rect);
                return rect;
            }

            // Runs at shutter time. It shows the front screen flash for camera 1 when that is
            // "on", plays the sound when not silent and "pref_picture_sound" is on, and posts the
            // capture blink.
            @Override
            public void onShutter(boolean silent) {
                if (CameraUiFragment.getFrontFlashMode(CameraUiFragment.this).equals("on")
                        && CameraUiFragment.getCameraId(CameraUiFragment.this) == 1) {
                    CameraUiFragment.accessFlashView(CameraUiFragment.this).showFlash(CameraUiFragment.this.requireActivity());
                }
                if (!silent && CameraUiFragment.accessPreferences(CameraUiFragment.this).getBoolean("pref_picture_sound", false)) {
                    CameraUiFragment.getSoundPlayer(CameraUiFragment.this).play(3);
                }
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_TRIGGER_BLINK).sendToTarget();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            // Keeps the new controller and attaches videoRecorderCallback, so recorder events
            // reach this fragment from the start.
            @Override
            public void onCameraModuleCreated(CameraController module) {
                CameraUiFragment.setCameraController(CameraUiFragment.this, module);
                module.setRecordingListener(CameraUiFragment.accessCameraListener(CameraUiFragment.this));
            }

            // Only errorCode -1 is handled: a long toast, then restartAPP, which finishes the
            // activity and launches it again.
            @Override
            public void onCameraError(int id, int errorCode) {
                if (errorCode == -1) {
                    Toast.makeText(CameraUiFragment.this.getActivity(),
                            CameraUiFragment.this.getResources().getString(Strings.cameraError), Toast.LENGTH_LONG).show();
                    CameraUiFragment.handleCameraError(CameraUiFragment.this);
                }
            }

            // Fills the JPEG parameters. Exposures of 1,000,000,000 or more get a progress bar for
            // that value divided by 1,000,000, e.g. 2,000,000,000 gives 2000. It also sets the
            // orientation, a location copy with its time in seconds, and the quality, which the
            // EffectRenderer also receives.
            @Override
            public void applyCaptureJpegParams(CameraController.JpegParams params) {
                LogUtils.d("CameraUiFragment", "applyCaptureJpegParams: ");
                CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                if (parameters != null) {
                    long exposureTime = parameters.getExposureTime();
                    if (exposureTime >= 1000000000L) {
                        CameraUiFragment.getBottomView(CameraUiFragment.this).showCaptureProgress(exposureTime / 1000000L);
                    }
                }
                params.orientation = CameraUiFragment.getOrientationDegree(CameraUiFragment.this);
                Location location = CameraUiFragment.getLocationHelper(CameraUiFragment.this).getLocation();
                CameraUiFragment.setCaptureWithLocation(CameraUiFragment.this, location != null);
                if (location != null) {
                    // The copy leaves the helper's own Location untouched. Location times are in
                    // milliseconds, so dividing by 1000 gives seconds.
                    location = new Location(location);
                    location.setTime(location.getTime() / 1000L);
                    params.location = location;
                }
                // Stored even when null, so a capture without a fix clears the previous location.
                CameraUiFragment.setLocation(CameraUiFragment.this, location);
                if (CameraUiFragment.accessPreferences(CameraUiFragment.this) != null) {
                    String quality = CameraUiFragment.accessPreferences(CameraUiFragment.this).getString("pref_picture_quality", "90");
                    // "90" becomes 90. An empty string leaves params.quality as the controller set
                    // it, but that value still goes to setJpegQuality below.
                    if (!quality.equals("")) {
                        params.quality = (byte) Integer.parseInt(quality);
                    }
                }
                // The photo is encoded again after the effects, at the capture's quality.
                CameraUiFragment.getImageProcessor(CameraUiFragment.this).setJpegQuality(params.quality);
            }

            @Override
            public void onCaptureStateChanged(boolean ready) {
                if (!CameraUiFragment.isBurstRunning(CameraUiFragment.this)
                        && CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this) != null) {
                    CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(!ready);
                }
            }

            // Prepares a photo session. It picks the preference group, reads the saved picture
            // size, chooses a preview of the same aspect, sets up or clears live photo, sizes the
            // detector and zoom, then posts the preference refresh and the preview fit.
            @Override
            public void applyPhotoParams(CameraController.PhotoParams params) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraCapabilities capabilities = CameraUiFragment.getCameraController(CameraUiFragment.this).getCapabilities();
                    if (capabilities != null) {
                        CameraUiFragment.setCameraCapabilities(CameraUiFragment.this, capabilities);
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.setPreferenceGroup(fragment,
                                CameraUiFragment.getPreferenceInitializer(fragment)
                                .getPreferenceGroup(PreferenceGroups.PHOTO, CameraUiFragment.getCameraId(CameraUiFragment.this),
                                CameraUiFragment.getPreferenceScope(CameraUiFragment.this)));
                        boolean isBack = CameraUiFragment.getCameraController(CameraUiFragment.this)
                                .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 0;
                        String pictureSize = CameraUiFragment.accessPreferences(CameraUiFragment.this)
                                .getString(isBack ? "picture_size_back" : "picture_size_front", null);
                        // A saved value of "4000x3000" gives pictureWidth 4000 and pictureHeight
                        // 3000. A missing key keeps the previous size.
                        if (pictureSize != null) {
                            String[] parts = pictureSize.split("x");
                            CameraUiFragment.setPictureWidth(CameraUiFragment.this, Integer.parseInt(parts[0]));
                            CameraUiFragment.setPictureHeight(CameraUiFragment.this, Integer.parseInt(parts[1]));
                        }
                        List list = capabilities.getSupportedPreviewSizes();
                        CameraSize previewSize;
                        // The preview follows the capture's aspect ratio, e.g. 4000/3000 ≈ 1.33
                        // for a photo, or the video size's ratio in video modes.
                        if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                                && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                                && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                            previewSize = CameraUtils.getOptimalPreviewSize(CameraUiFragment.this.getActivity(), list,
                                    (double) CameraUiFragment.getPictureWidth(CameraUiFragment.this)
                                    / CameraUiFragment.getPictureHeight(CameraUiFragment.this));
                        } else {
                            previewSize = CameraUtils.getOptimalPreviewSize(CameraUiFragment.this.getActivity(), list,
                                    (double) CameraUiFragment.getVideoWidth(CameraUiFragment.this)
                                    / CameraUiFragment.getVideoHeight(CameraUiFragment.this));
                        }
                        CameraUiFragment.setPreviewSize(CameraUiFragment.this, previewSize);
                        params.previewWidth = previewSize.getWidth();
                        params.previewHeight = previewSize.getHeight();
                        params.pictureWidth = CameraUiFragment.getPictureWidth(CameraUiFragment.this);
                        params.pictureHeight = CameraUiFragment.getPictureHeight(CameraUiFragment.this);
                        params.format = ImageFormat.JPEG;
                        if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PRO) {
                            params.proController = CameraUiFragment.getProControlView(CameraUiFragment.this);
                        }
                        // With fewer than two cameras, the camera-switch preference is dropped
                        // from the group.
                        if (CameraUiFragment.getCameraController(CameraUiFragment.this).getCameraCount() < 2) {
                            CameraUiFragment.getPreferenceGroup(CameraUiFragment.this).removePreference("pref_camera_id_key");
                        }
                        // The preview and the detector take the height first, the reverse of
                        // previewSize's width-then-height order.
                        CameraUiFragment.getCameraPreview(CameraUiFragment.this)
                                .setPreviewSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        // Live photo needs a video size with the preview's ratio, no larger than
                        // 1920x1080, and the post-process texture. Without live photo the texture
                        // is cleared.
                        if (CameraUiFragment.isLivePhotoModeSet(CameraUiFragment.this)) {
                            CameraSize liveVideoSize = CameraUiFragment.accessGetOptimalVideoSizeForLivePhoto(CameraUiFragment.this,
                                    capabilities.getSupportedVideoSizes(), CameraUiFragment.getPreviewSize(CameraUiFragment.this));
                            LogUtils.d("ReadyTest", "videoSize4Live: " + liveVideoSize);
                            CameraUiFragment.getCameraModeHelper(CameraUiFragment.this)
                                    .setSizes(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    liveVideoSize.getWidth(), liveVideoSize.getHeight());
                            CameraUiFragment.getCameraController(CameraUiFragment.this)
                                    .setPostProcessTexture(CameraUiFragment.getCameraTexture(CameraUiFragment.this));
                        } else {
                            LogUtils.d("ReadyTest", "setPostProcessTexture: null");
                            CameraUiFragment.getCameraController(CameraUiFragment.this).setPostProcessTexture(null);
                        }
                        if (CameraUiFragment.getCameraSession(CameraUiFragment.this) != null) {
                            CameraUiFragment.getCameraSession(CameraUiFragment.this)
                                    .setDestinationSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        }
                        // Either reapplies the current zoomRatio or resets both the field and the
                        // camera to 1.0.
                        if (CameraUiFragment.isZoomKept(CameraUiFragment.this)) {
                            CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(CameraUiFragment.getZoomRatio(CameraUiFragment.this));
                                CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                            }
                        } else {
                            CameraUiFragment.setZoomRatio(CameraUiFragment.this, 1.0F);
                            CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(1.0F);
                                CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                            }
                        }
                        // Once the parameters are set, the UI is refreshed from the preferences and
                        // then the preview is fitted to its size, in that order.
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_REFRESH_UI_BY_PREFERENCE).sendToTarget();
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_FIT_PREVIEW_SIZE).sendToTarget();
                    }
                }
            }

            // Prepares a recording: orientation hint, video type by mode, location, output target
            // and camcorder profile. A back camera with sensor 90 and device 90 gives (90 + 90) %
            // 360 = 180. A front camera with sensor 270 and device 90 gives (270 - 90 + 360) % 360
            // = 180.
            @Override
            public void applyVideoParams(CameraController.VideoParams params) {
                int rotation;
                if (CameraUiFragment.getOrientationDegree(CameraUiFragment.this) != -1) {
                    boolean isFront = CameraUiFragment.getCameraController(CameraUiFragment.this)
                            .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 1;
                    int sensorOrientation = CameraUiFragment.getCameraController(CameraUiFragment.this)
                            .getSensorOrientation(CameraUiFragment.getCameraId(CameraUiFragment.this));
                    rotation = isFront ? (sensorOrientation - CameraUiFragment.getOrientationDegree(CameraUiFragment.this) + 360) % 360
                            : (sensorOrientation + CameraUiFragment.getOrientationDegree(CameraUiFragment.this)) % 360;
                } else {
                    rotation = 0;
                }
                // A controller that compensates orientation itself gets the device degree instead
                // of the computed rotation.
                params.orientationHint = CameraUiFragment.getCameraController(CameraUiFragment.this).isOrientationCompensated()
                        ? CameraUiFragment.getOrientationDegree(CameraUiFragment.this) : rotation;
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.VIDEO) {
                    params.videoType = CameraController.VideoType.NORMAL;
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                    params.videoType = CameraController.VideoType.TIME_LAPSE;
                    params.timeLapseInterval = CameraUiFragment.getTimeLapseRate(CameraUiFragment.this);
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.SHORT_VIDEO) {
                    params.videoType = CameraController.VideoType.SHORT_VIDEO;
                    // 30000, which matches the 30-second limit that generateShortVideoTime and
                    // startShortVideoAnimator count down.
                    params.maxDuration = 30000;
                }
                Location location = CameraUiFragment.getLocationHelper(CameraUiFragment.this).getLocation();
                if (location != null) {
                    location = new Location(location);
                    location.setTime(location.getTime() / 1000L);
                    params.location = location;
                }
                CameraUiFragment.setLocation(CameraUiFragment.this, location);
                // With MediaStore, a row is inserted and opened for writing, and the recorder
                // writes through its descriptor; an IOException leaves params.fileDescriptor
                // unset. Otherwise the recorder gets a file path.
                if (MediaStoreUtils.useMediaStore) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.setOutputUri(fragment,
                            MediaStoreUtils.insertVideo(CameraUiFragment.getContentResolver(fragment), "DCIM/Camera/",
                            CameraUiFragment.accessVideoSize(CameraUiFragment.this), location));
                    try {
                        CameraUiFragment currentFragment = CameraUiFragment.this;
                        CameraUiFragment.setOutputFileDescriptor(currentFragment,
                                CameraUiFragment.getContentResolver(currentFragment)
                                .openFileDescriptor(CameraUiFragment.accessMediaUri(CameraUiFragment.this), "w", null));
                        if (CameraUiFragment.getOutputFileDescriptor(CameraUiFragment.this) != null) {
                            params.fileDescriptor = CameraUiFragment.getOutputFileDescriptor(CameraUiFragment.this).getFileDescriptor();
                        }
                    } catch (IOException e) {
                        LogUtils.d("CameraUiFragment", "" + e.getMessage());
                    }
                } else {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.setOutputFileName(fragment, CameraUiFragment.accessGenerateVideoFilename(fragment, location));
                    params.outputPath = CameraUiFragment.accessSavedFilePath(CameraUiFragment.this);
                }
                params.mute = false;
                params.deviceModel = Build.MODEL;
                // Null when the camera has no QUALITY_HIGH profile.
                params.profile = CameraUiFragment.getVideoProfile(CameraUiFragment.this);
            }

            // Prepares the video session. It reads the saved video size per facing, or the shared
            // key in short video, and makes the preview the same size. It clears the live-photo
            // texture, sets the zoom, then posts the refresh and fit messages.
            @Override
            public void applyVideoInitialParams(CameraController.VideoSizeParams params) {
                LogUtils.d("TimeLapse", "applyVideoInitialParams");
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraCapabilities capabilities = CameraUiFragment.getCameraController(CameraUiFragment.this).getCapabilities();
                    if (capabilities != null) {
                        CameraUiFragment.setCameraCapabilities(CameraUiFragment.this, capabilities);
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.setPreferenceGroup(fragment,
                                CameraUiFragment.getPreferenceInitializer(fragment)
                                .getPreferenceGroup(PreferenceGroups.VIDEO, CameraUiFragment.getCameraId(CameraUiFragment.this),
                                CameraUiFragment.getPreferenceScope(CameraUiFragment.this)));
                        String videoSize;
                        if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                            boolean isBack = CameraUiFragment.getCameraController(CameraUiFragment.this)
                                    .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 0;
                            videoSize = CameraUiFragment.accessPreferences(CameraUiFragment.this)
                                    .getString(isBack ? "pref_video_size_back" : "pref_video_size_front", "");
                        } else {
                            videoSize = CameraUiFragment.accessPreferences(CameraUiFragment.this)
                                    .getString("pref_video_size_front_and_back_shared", "");
                        }
                        // An empty value keeps the previous video size, which is 1280x960 until
                        // one is saved. "1920x1080" gives width 1920 and height 1080.
                        if (!"".equals(videoSize)) {
                            String[] parts = videoSize.split("x");
                            CameraUiFragment.setVideoWidth(CameraUiFragment.this, Integer.parseInt(parts[0]));
                            CameraUiFragment.setVideoHeight(CameraUiFragment.this, Integer.parseInt(parts[1]));
                        }
                        params.videoHeight = CameraUiFragment.getVideoHeight(CameraUiFragment.this);
                        params.videoWidth = CameraUiFragment.getVideoWidth(CameraUiFragment.this);
                        params.previewHeight = CameraUiFragment.getVideoHeight(CameraUiFragment.this);
                        params.previewWidth = CameraUiFragment.getVideoWidth(CameraUiFragment.this);
                        CameraUiFragment sizeFragment = CameraUiFragment.this;
                        CameraUiFragment.setVideoSize(sizeFragment,
                                new CameraSize(CameraUiFragment.getVideoWidth(sizeFragment),
                                CameraUiFragment.getVideoHeight(CameraUiFragment.this)));
                        CameraUiFragment previewFragment = CameraUiFragment.this;
                        CameraUiFragment.setPreviewSize(previewFragment, CameraUiFragment.accessVideoSize(previewFragment));
                        CameraUiFragment.getCameraPreview(CameraUiFragment.this)
                                .setPreviewSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        CameraUiFragment.getCameraController(CameraUiFragment.this).setPostProcessTexture(null);
                        if (CameraUiFragment.getCameraSession(CameraUiFragment.this) != null) {
                            CameraUiFragment.getCameraSession(CameraUiFragment.this)
                                    .setDestinationSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        }
                        if (CameraUiFragment.isZoomKept(CameraUiFragment.this)) {
                            CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(CameraUiFragment.getZoomRatio(CameraUiFragment.this));
                                CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                            }
                        } else {
                            CameraUiFragment.setZoomRatio(CameraUiFragment.this, 1.0F);
                            CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(1.0F);
                                CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                            }
                        }
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_REFRESH_UI_BY_PREFERENCE).sendToTarget();
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(MESSAGE_FIT_PREVIEW_SIZE).sendToTarget();
                    }
                }
            }

            // Keeps the controller and enables the camera switch unless exactly one camera exists.
            // It loads the back or front configuration into lensInfo by cameraId.
            @Override
            public void onCameraModuleReady(CameraController module) {
                CameraUiFragment.setCameraController(CameraUiFragment.this, module);
                CameraUiFragment fragment = CameraUiFragment.this;
                CameraUiFragment.setCanSwitchCamera(fragment, CameraUiFragment.getCameraController(fragment).getCameraCount() != 1);
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                    CameraUiFragment.setCameraConfig(CameraUiFragment.this, CameraConfig.INSTANCE.getBackConfig());
                    return;
                }
                CameraUiFragment.setCameraConfig(CameraUiFragment.this, CameraConfig.INSTANCE.getFrontConfig());
            }
        };
        // Pro-mode controls. Each change reads the current parameters, sets one value and applies
        // them. A non-auto value also takes the control view out of auto.
        proControlListener = new ProContrlView.ProControlCallback() {
            @Override
            public void onWhiteBalanceChanged(CameraCapabilities.WhiteBalance whiteBalance) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                    if (whiteBalance != CameraCapabilities.WhiteBalance.AUTO
                            && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    // Applied only when the value differs, so selecting the same white balance
                    // again sends nothing.
                    if (parameters.getWhiteBalance() != whiteBalance) {
                        parameters.setWhiteBalance(whiteBalance);
                        CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                    }
                }
            }

            @Override
            public void onIsoValueChanged(CameraCapabilities.IsoMode iso) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                    if (iso != CameraCapabilities.IsoMode.AUTO
                            && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    parameters.setIso(iso);
                    CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                }
            }

            // The focus distance is set only for MANUAL focus. The tap-focus indicator is cleared
            // even when no controller exists.
            @Override
            public void onFocusChanged(CameraCapabilities.FocusMode focusMode, float distance) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                    parameters.setFocusMode(focusMode);
                    if (focusMode == CameraCapabilities.FocusMode.MANUAL) {
                        parameters.setFocusDistance(distance);
                    }
                    CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                }
                CameraUiFragment.accessFocusView(CameraUiFragment.this).clearFocus();
            }

            @Override
            public void onSceneModeChanged(CameraCapabilities.SceneMode sceneMode) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                    if (parameters.getSceneMode() != sceneMode) {
                        parameters.setSceneMode(sceneMode);
                        CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                    }
                }
            }

            @Override
            public void onExposureTimeChanged(long exposureTime) {
                if (CameraUiFragment.getCameraController(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCameraController(CameraUiFragment.this).getParameters();
                    // An exposure time of 0 counts as automatic, so only non-zero times leave auto
                    // mode.
                    if (exposureTime != 0L && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    parameters.setExposureTime(exposureTime);
                    CameraUiFragment.getCameraController(CameraUiFragment.this).applyParameters(parameters);
                }
            }

            // Records the visibility so updateFilterView and updateStopVideoView keep to it.
            // Hiding uses INVISIBLE, so the view keeps its place in the layout.
            @Override
            public void onZoomRatioViewChanged(boolean visible) {
                CameraUiFragment.setZoomViewVisible(CameraUiFragment.this, visible);
                if (CameraUiFragment.getZoomRatioView(CameraUiFragment.this) != null) {
                    CameraUiFragment.getZoomRatioView(CameraUiFragment.this).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
    }

    /**
     * These static accessors expose fields to other classes. Each one reads or writes exactly the
     * field in its body, which may not match the accessor's name. Paired accessors share the same
     * field: setZoomRatio and getZoomRatio both use zoomRatio.
     */
    public static SurfaceTexture getCameraTexture(CameraUiFragment fragment) {
        return fragment.cameraTexture;
    }

    public static void setZoomRatio(CameraUiFragment fragment, float zoomRatio) {
        fragment.zoomRatio = zoomRatio;
    }

    public static boolean isWatermarkShown(CameraUiFragment fragment) {
        return fragment.isShowWatermarkView();
    }

    public static AppCompatTextView getFlashTipsText(CameraUiFragment fragment) {
        return fragment.flashTipsText;
    }

    public static void setZoomViewVisible(CameraUiFragment fragment, boolean visible) {
        fragment.zoomRatioViewShown = visible;
    }

    public static void formatTimeLapse(CameraUiFragment fragment, long duration, int value, TextView textView) {
        fragment.millisecond2Time2TimeLapse(duration, value, textView);
    }

    public static Location getLocation(CameraUiFragment fragment) {
        return fragment.location;
    }

    public static void setAudioManager(CameraUiFragment fragment, AudioManager audioManager) {
        fragment.audioManager = audioManager;
    }

    public static void restartApp(CameraUiFragment fragment) {
        fragment.restartAPP();
    }

    public static LocationHelper getLocationHelper(CameraUiFragment fragment) {
        return fragment.locationHelper;
    }

    public static void setCaptureBlocked(CameraUiFragment fragment, boolean blocked) {
        fragment.captureBlocked = blocked;
    }

    public static void triggerCaptureBlink(CameraUiFragment fragment) {
        fragment.showCaptureBlink();
    }

    public static CameraSession getCameraSession(CameraUiFragment fragment) {
        return fragment.cameraSession;
    }

    public static void setCameraCapabilities(CameraUiFragment fragment, CameraCapabilities capabilities) {
        fragment.cameraCapabilities = capabilities;
    }

    public static void displayToast(CameraUiFragment fragment, CameraCallbacks.StopState message) {
        fragment.showToast(message);
    }

    public static void onActivityResult(CameraUiFragment fragment, ActivityResult result) {
        fragment.handleActivityResult(result);
    }

    public static CameraViewModel getCameraViewModel(CameraUiFragment fragment) {
        return fragment.cameraViewModel;
    }

    public static void setCameraController(CameraUiFragment fragment, CameraController cameraController) {
        fragment.cameraController = cameraController;
    }

    public static void displayTopAndCenterMenu(CameraUiFragment fragment) {
        fragment.showTopAndCenterMenu();
    }

    public static EffectRenderer getImageProcessor(CameraUiFragment fragment) {
        return fragment.effectProcessor;
    }

    public static void setContentValues(CameraUiFragment fragment, ContentValues contentValues) {
        fragment.contentValues = contentValues;
    }

    public static void triggerTimedBurst(CameraUiFragment fragment) {
        fragment.startTimedBurst();
    }

    public static boolean isPanelVisible(CameraUiFragment fragment) {
        return fragment.isPanelVisible;
    }

    public static void setAudioFocusListener(CameraUiFragment fragment, AudioManager.OnAudioFocusChangeListener listener) {
        fragment.audioFocusListener = listener;
    }

    public static void cancelTimedBurst(CameraUiFragment fragment, boolean immediate) {
        fragment.stopTimedBurst(immediate);
    }

    public static boolean isTimedBurstEnabled(CameraUiFragment fragment) {
        return fragment.timedBurstEnabled;
    }

    public static void setPaused(CameraUiFragment fragment, boolean paused) {
        fragment.isPaused = paused;
    }

    public static void refreshFilterView(CameraUiFragment fragment, boolean useFilter) {
        fragment.updateFilterView(useFilter);
    }

    public static CameraViewModel.Callback getMediaSavedCallback(CameraUiFragment fragment) {
        return fragment.mediaSavedCallback;
    }

    public static void refreshFlashMode(CameraUiFragment fragment, CameraMode mode) {
        fragment.updateFlashMode(mode);
    }

    public static int getOrientationDegree(CameraUiFragment fragment) {
        return fragment.orientationDegree;
    }

    public static void setCountingDown(CameraUiFragment fragment, boolean countingDown) {
        fragment.isCountingDown = countingDown;
    }

    public static void refreshPreviewEffect(CameraUiFragment fragment) {
        fragment.updatePreviewEffect();
    }

    public static OrientationListener getOrientationListener(CameraUiFragment fragment) {
        return fragment.orientationListener;
    }

    public static void setBurstActive(CameraUiFragment fragment, boolean burstActive) {
        fragment.isBurstActive = burstActive;
    }

    public static void refreshStopVideoView(CameraUiFragment fragment) {
        fragment.updateStopVideoView();
    }

    public static int getPictureHeight(CameraUiFragment fragment) {
        return fragment.pictureHeight;
    }

    public static void setBurstModeOn(CameraUiFragment fragment, boolean burstModeOn) {
        fragment.burstModeOn = burstModeOn;
    }

    public static void refreshTopMoreData(CameraUiFragment fragment) {
        fragment.updateTopMoreData();
    }

    public static String getSavePath(CameraUiFragment fragment) {
        return fragment.savePath;
    }

    public static void setFrontCamera(CameraUiFragment fragment, boolean frontCamera) {
        fragment.isFrontCamera = frontCamera;
    }

    public static void refreshUiByPreferences(CameraUiFragment fragment) {
        fragment.updateUiByPreferenceAndCapabilities();
    }

    /**
     * Returns Unit so the call can serve as the result of the Kotlin error callback in
     * createDownloadModuleDialog.
     */
    public static Unit forwardDownloadResult(CameraUiFragment fragment, boolean isSwitch, String moduleName,
            CameraMode mode, Integer messageId, Boolean showMessage) {
        return fragment.onDownloadResult(isSwitch, moduleName, mode, messageId, showMessage);
    }

    public static int getPictureWidth(CameraUiFragment fragment) {
        return fragment.pictureWidth;
    }

    public static void setCapturing2(CameraUiFragment fragment, boolean capturing) {
        fragment.isCapturing2 = capturing;
    }

    public static LensInfo getActiveLens(CameraUiFragment fragment) {
        return fragment.activeLens;
    }

    public static CameraManagerProvider.Callback getCameraCallback(CameraUiFragment fragment) {
        return fragment.cameraManagerCallback;
    }

    public static void setBurstEnabled(CameraUiFragment fragment, boolean burstEnabled) {
        fragment.isBurstEnabled = burstEnabled;
    }

    public static float getZoomRatio(CameraUiFragment fragment) {
        return fragment.zoomRatio;
    }

    public static PortraitAdjustView getPortraitAdjustView(CameraUiFragment fragment) {
        return fragment.portraitAdjustView;
    }

    public static void setCameraTexture(CameraUiFragment fragment, SurfaceTexture texture) {
        fragment.cameraTexture = texture;
    }

    public static boolean isReopeningCamera(CameraUiFragment fragment) {
        return fragment.isReopeningCamera;
    }

    public static PreferenceGroup getPreferenceGroup(CameraUiFragment fragment) {
        return fragment.preferenceGroup;
    }

    public static void setLocation(CameraUiFragment fragment, Location location) {
        fragment.location = location;
    }

    public static AudioManager getAudioManager(CameraUiFragment fragment) {
        return fragment.audioManager;
    }

    public static List getEffectList(CameraUiFragment fragment) {
        return fragment.effectList;
    }

    public static void setOrientationDegree(CameraUiFragment fragment, int orientationDegree) {
        fragment.orientationDegree = orientationDegree;
    }

    public static int getBurstCount2(CameraUiFragment fragment) {
        return fragment.burstCount2;
    }

    public static PreviewGestures getPreviewGestures(CameraUiFragment fragment) {
        return fragment.previewGestures;
    }

    public static void setPictureHeight(CameraUiFragment fragment, int height) {
        fragment.pictureHeight = height;
    }

    public static View getBurstHideView(CameraUiFragment fragment) {
        return fragment.burstHideView;
    }

    public static CameraSize getPreviewSize(CameraUiFragment fragment) {
        return fragment.previewSize;
    }

    public static void setPictureWidth(CameraUiFragment fragment, int pictureWidth) {
        fragment.pictureWidth = pictureWidth;
    }

    public static boolean isCaptureBlocked(CameraUiFragment fragment) {
        return fragment.captureBlocked;
    }

    public static FrameLayout getContainerLayout(CameraUiFragment fragment) {
        return fragment.containerLayout;
    }

    public static void setPreferenceGroup(CameraUiFragment fragment, PreferenceGroup preferenceGroup) {
        fragment.preferenceGroup = preferenceGroup;
    }

    public static boolean isBurstRunning(CameraUiFragment fragment) {
        return fragment.isBurstRunning;
    }

    public static View getOverlayView(CameraUiFragment fragment) {
        return fragment.previewOverlayView;
    }

    public static void setPreviewSize(CameraUiFragment fragment, CameraSize size) {
        fragment.previewSize = size;
    }

    /**
     * Posted to run 100 ms later on uiHandler, and isRecording is checked only when it runs. Only
     * a recording controller gets its bottom view reset and startRecording called.
     */
    private void WhetherContinueRecorder() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCameraController(CameraUiFragment.this) != null
                        && getCameraController(CameraUiFragment.this).isRecording()) {
                    getBottomView(CameraUiFragment.this).resetRecordingState();
                    getCameraController(CameraUiFragment.this).startRecording();
                }
            }
        }, 100);
    }

    /**
     * When isShowWatermarkView holds, shows the watermark and rotates it to the current
     * orientation; otherwise hides it.
     */
    private void WhetherShowWatermarkView() {
        if (isShowWatermarkView()) {
            waterMarkView.show();
            waterMarkView.setOrientation(orientationDegree);
        } else {
            waterMarkView.hide();
        }
    }

    public static int getRecordingRotation(CameraUiFragment fragment) {
        return fragment.cameraId;
    }

    public static CameraPreview getCameraPreview(CameraUiFragment fragment) {
        return fragment.cameraPreview;
    }

    public static void setPreviewHeight(CameraUiFragment fragment, int height) {
        fragment.previewHeight = height;
    }

    public static CameraMode getCurrentMode(CameraUiFragment fragment) {
        return fragment.cameraMode;
    }

    public static ProContrlView getProControlView(CameraUiFragment fragment) {
        return fragment.proControlView;
    }

    public static void setPreviewWidth(CameraUiFragment fragment, int width) {
        fragment.previewWidth = width;
    }

    public static CameraPreferenceInitializer getPreferenceInitializer(CameraUiFragment fragment) {
        return fragment.preferenceInitializer;
    }

    public static AtomicInteger getBurstCounter(CameraUiFragment fragment) {
        return fragment.burstCounter;
    }

    public static void setPreviewTexture(CameraUiFragment fragment, SurfaceTexture texture) {
        fragment.cameraSurfaceTexture = texture;
    }

    public static CameraCapabilities getCameraCapabilities(CameraUiFragment fragment) {
        return fragment.cameraCapabilities;
    }

    public static SpiritLevelView getSpiritLevelView(CameraUiFragment fragment) {
        return fragment.spiritLevelView;
    }

    public static void setOutputFileDescriptor(CameraUiFragment fragment, ParcelFileDescriptor outputFileDescriptor) {
        fragment.outputFileDescriptor = outputFileDescriptor;
    }

    /**
     * Opens the filter menu positioned at the current filter, e.g. category 2, item 5. With no
     * filter in use the first level is -1. replace() swaps out any fragment already in the
     * container.
     */
    private void addFilterMenuFragment() {
        filterMenuFragment = new CategoryFxFragment();
        Bundle bundle = new Bundle();
        int firstLevelIndex = isFilterUse() ? selectedCategory : -1;
        int secondLevelIndex = isFilterUse() ? selectedFilterIndex : 0; // 没有默认选中第一个
        bundle.putInt("FIRST_LEVEL_SELECTED_POSITION", firstLevelIndex);
        bundle.putInt("SECOND_LEVEL_SELECTED_POSITION", secondLevelIndex);
        filterMenuFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .replace(IdRes.filterMenuContainer, filterMenuFragment)
                .commit();
    }

    /**
     * previewTopMargin is used as the preview container's top margin in pixels.
     */
    private void adjustStatusBar() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewContainerView.getLayoutParams();
        params.topMargin = previewTopMargin;
        previewContainerView.setLayoutParams(params);
    }

    public static CenterSingleModeView getCenterSingleModeView(CameraUiFragment fragment) {
        return fragment.centerSingleModeView;
    }

    public static SurfaceTexture getPreviewTexture(CameraUiFragment fragment) {
        return fragment.cameraSurfaceTexture;
    }

    public static void setOutputFileName(CameraUiFragment fragment, String savedFilePath) {
        fragment.savedFilePath = savedFilePath;
    }

    public static ConstraintLayout getBottomLayout(CameraUiFragment fragment) {
        return fragment.bottomLayout;
    }

    public static ParcelFileDescriptor getOutputFileDescriptor(CameraUiFragment fragment) {
        return fragment.outputFileDescriptor;
    }

    public static void setBurstCount(CameraUiFragment fragment, int burstCount) {
        fragment.burstCount = burstCount;
    }

    /**
     * Rebuilds the tabs after the edit screen changed the menu. It selects PHOTO, or index 0 when
     * PHOTO is absent, while initCenterTabLayout selects the current mode.
     */
    private void centerTabLayoutEdited() {
        centeredTabLayout.clearTabs();
        List<CenteredTabLayout.Tab> filteredItems = new ArrayList<>();
        // Reassigning supportedModes also refreshes the cache that showTopAndCenterMenu,
        // updateStopVideoView and switchNewCameraModeAndInitUi read.
        supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(aboveMenuData, requireContext());

        List<CameraMode> filteredResults = new ArrayList<>();
        for (CameraMode item : supportedModes) {
            filteredResults.add(item);
            CenteredTabLayout.Tab filteredItem = new CenteredTabLayout.Tab(item);
            filteredItem.setTitle(item.getTitleRes());
            filteredItems.add(filteredItem);
        }
        // 默认选中拍照模式
        int targetIndex = 0;
        for (int i = 0; i < filteredResults.size(); i++) {
            if (filteredResults.get(i) == CameraMode.PHOTO) {
                targetIndex = i;
                break;
            }
        }
        CenteredTabLayout.TabAdapter tabData = new CenteredTabLayout.TabAdapter(filteredItems);
        centeredTabLayout.setAdapter(tabData, targetIndex);
    }

    /**
     * Returns true when mode needs no module or its module can be used: PORTRAIT needs "portrait",
     * and DOCUMENT and DEHAZE need "mediacv". A pending or downloading module shows the download
     * view unless isSwf is set. A missing module opens the download dialog even with isSwf.
     */
    private boolean checkModulesInstalled(CameraMode cameraMode,boolean isSwf) {
        String moduleName = null;
        switch (cameraMode) {
            case PORTRAIT: {
                moduleName = "portrait";
                break;
            }
            case DOCUMENT:
            case DEHAZE: {
                moduleName = "mediacv";
                break;
            }

            default: {
                break;
            }
        }
        if (moduleName == null) return true;

        // The checks run in this order. Any state not matched below counts as installed, so
        // initOnDemandModule runs and the switch goes ahead.
        if (DynamicFeatureManager.INSTANCE.isModulePending(moduleName)) {
            if (!isSwf) {
                showModuleDownloadView(moduleName, cameraMode);
            }
            return false;
        } else if (DynamicFeatureManager.INSTANCE.getModuleState(moduleName) instanceof DynamicFeatureManager.ModuleState.NotInstalled) {
            createDownloadModuleDialog(moduleName, cameraMode,isSwf);
            return false;
        } else if (DynamicFeatureManager.INSTANCE.getModuleState(moduleName) instanceof DynamicFeatureManager.ModuleState.Downloading) {
            if (!isSwf) {
                showModuleDownloadView(moduleName, cameraMode);
            }
            return false;
        } else {
            initOnDemandModule();
            return true;
        }
    }

    /**
     * Decodes and rotates the photo, copies it into an ARGB_8888 bitmap, and draws overlayBitmap
     * stretched over the whole frame. A failed decode or any exception gives null.
     */
    private Bitmap createBitmapWatermark(byte[] rawData, int rotation, Bitmap overlayBitmap) {
        try {
            Bitmap sourceBitmap = rotate(
                    BitmapFactory.decodeByteArray(rawData, 0, rawData.length),
                    rotation
            );

            if (sourceBitmap == null) return null;

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);

            int overlayWidth = overlayBitmap.getWidth();
            int overlayHeight = overlayBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Width and height scale separately, so the overlay is stretched; 1000x500 drawn onto
            // 4000x3000 scales by 4.0 and 6.0.
            matrix.postScale(width / (float) overlayWidth, height / (float) overlayHeight);

            Bitmap scaledOverlay = Bitmap.createBitmap(
                    overlayBitmap, 0, 0,
                    overlayWidth, overlayHeight,
                    matrix, true
            );

            canvas.drawBitmap(scaledOverlay, 0, 0, null);
            canvas.save();
            canvas.restore();
            return resultBitmap;
        } catch (Exception exception) {
            Logger.e("CameraUiFragment", "createBitmapWatermark failed error=" + exception.getMessage());
            return null;
        }
    }

    /**
     * Shows the download dialog. Its callbacks run onDownloadPrompted, onDownloadDismissed,
     * nothing, and onDownloadResult, each with the isSwitch flag.
     */
    private void createDownloadModuleDialog(String moduleName, CameraMode mode,boolean isSwitch) {
        ModuleDownloadDialog dialog = new ModuleDownloadDialog();
        dialog.showForModule(
                moduleName,
                () -> onDownloadPrompted(isSwitch,moduleName, mode),
                () -> onDownloadDismissed(isSwitch),
                () -> null,
                (messageId, showMessage)-> forwardDownloadResult(this, isSwitch, moduleName, mode, messageId, showMessage),
                getChildFragmentManager(),
                "DownloadDialogFragment"
        );
    }

    public static ContentResolver getContentResolver(CameraUiFragment fragment) {
        return fragment.contentResolver;
    }

    public static int getTimeLapseRate(CameraUiFragment fragment) {
        return fragment.timeLapseRate;
    }

    public static void setOutputUri(CameraUiFragment fragment, Uri mediaUri) {
        fragment.mediaUri = mediaUri;
    }

    // Scales the photo down according to available memory before running the dehaze processor
    private byte[] dehazeProcess(byte[] bytes) {
        // Touch is blocked and the loading state shown before the slow work. mediaSavedCallback
        // undoes both in DEHAZE after the save.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(true);
                getBottomView(CameraUiFragment.this).setLoadingState(false);
            }
        });
        Bitmap bitmap_src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (-1 == availableMemoryMb){
            availableMemoryMb = MemoryUtils.getAvailableMemory(getContext())/(1024*1024);
        }
        float processRatio = 1.0f;
        // With 1800 MB free, a 3000-pixel-tall photo scales by 1920/3000 = 0.64. At 3500 MB the
        // cap is 3264, so the same photo stays at 1.0. The width scales by the same ratio.
        if (availableMemoryMb <= kMinAvailableMemory) {
            if (bitmap_src.getHeight() < 1920) {
                processRatio = 1.0f;
            } else {
                processRatio = 1920f / bitmap_src.getHeight();
            }
        } else if (availableMemoryMb <= kMidAvailableMemory) {
            if (bitmap_src.getHeight() < 2560) {
                processRatio = 1.0f;
            } else {
                processRatio = 2560f / bitmap_src.getHeight();
            }
        } else if (availableMemoryMb <= kHighAvailableMemory) {
            if (bitmap_src.getHeight() < 3264) {
                processRatio = 1.0f;
            } else {
                processRatio = 3264f / bitmap_src.getHeight();
            }
        } else{
            if (bitmap_src.getHeight() < 4096) {
                processRatio = 1.0f;
            } else {
                processRatio = 4096f / bitmap_src.getHeight();
            }
        }
        Matrix matrixScale = new Matrix();
        matrixScale.postScale(processRatio, processRatio);
        Bitmap bitmap_scale = Bitmap.createBitmap(bitmap_src, 0, 0, bitmap_src.getWidth(), bitmap_src.getHeight(), matrixScale, true);
        // The result used is the value process returns directly. The Continuation's resumeWith
        // ignores anything delivered later.
        Object image = cameraSession.process(bitmap_scale, new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getDefault();
            }

            @Override
            public void resumeWith(Object o) {

            }
        });
        ByteArrayOutputStream stream =new ByteArrayOutputStream();
        // A null result leaves the stream empty, so an empty array is returned. A Bitmap result is
        // re-encoded as JPEG at quality 100.
        if (image != null){
            ((Bitmap)image).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return stream.toByteArray();
    }

    public static int getCameraId(CameraUiFragment fragment) {
        return fragment.cameraId;
    }

    public static int getDisplayRotation(CameraUiFragment fragment) {
        return fragment.displayRotation;
    }

    public static boolean isRecordingVideo(CameraUiFragment fragment) {
        return fragment.cameraController != null && fragment.cameraController.isRecording();
    }

    public static int getTopInset(CameraUiFragment fragment) {
        return fragment.topInset;
    }

    public static void setTopInset(CameraUiFragment fragment, int inset) {
        fragment.topInset = inset;
    }

    public static int getBottomInset(CameraUiFragment fragment) {
        return fragment.bottomInset;
    }

    public static void setBottomInset(CameraUiFragment fragment, int inset) {
        fragment.bottomInset = inset;
    }

    public static boolean isInsetsApplied(CameraUiFragment fragment) {
        return fragment.insetsApplied;
    }

    public static void setInsetsApplied(CameraUiFragment fragment, boolean applied) {
        fragment.insetsApplied = applied;
    }

    public static void setVideoWidth(CameraUiFragment fragment, int width) {
        fragment.videoWidth = width;
    }

    public static void setVideoHeight(CameraUiFragment fragment, int height) {
        fragment.videoHeight = height;
    }

    public static CameraModeHelper getCameraModeHelper(CameraUiFragment fragment) {
        return fragment.cameraModeHelper;
    }

    public static void setCaptureWithLocation(CameraUiFragment fragment, boolean hasLocation) {
        fragment.captureWithLocation = hasLocation;
    }

    public static boolean isFirstOpen(CameraUiFragment fragment) {
        return fragment.isFirstTimeOpenCamera;
    }

    public static void setFirstOpen(CameraUiFragment fragment, boolean firstOpen) {
        fragment.isFirstTimeOpenCamera = firstOpen;
    }

    public static boolean isMirrorEnabled(CameraUiFragment fragment) {
        return fragment.mirrorEnabled;
    }

    public static int getBurstLimit(CameraUiFragment fragment) {
        return fragment.burstCount;
    }

    public static void setFullPreview(CameraUiFragment fragment, boolean fullPreview) {
        fragment.isFullPreview = fullPreview;
    }

    public static MainInterceptFrameLayout getInterceptFrameLayout(CameraUiFragment fragment) {
        return fragment.interceptFrameLayout;
    }

    public static TimeLapseView getTimeLapseView(CameraUiFragment fragment) {
        return fragment.timeLapseView;
    }

    public static void setVideoSize(CameraUiFragment fragment, CameraSize size) {
        fragment.videoSize = size;
    }

    public static CameraController getCameraController(CameraUiFragment fragment) {
        return fragment.cameraController;
    }

    public static TopMoreView getTopMoreView(CameraUiFragment fragment) {
        return fragment.topMoreView;
    }

    public static void setBurstIndex(CameraUiFragment fragment, int index) {
        fragment.burstIndex = index;
    }

    /**
     * PreviewLayoutCalculator reads sizes through this callback and answers through onBottomLayout
     * and onPreviewLayout. Without a context nothing is laid out.
     */
    private void fitPreviewSize2PreviewView(CameraSize size) {
        if (getContext() != null) {
            PreviewLayoutCalculator.calculate(getContext().getResources(), new PreviewLayoutCalculator.Callback() {
                @Override
                public int getTopMenuHeight() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.top_menu_height);
                }

                @Override
                public void onBottomLayout(int height, int offset) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) CameraUiFragment
                            .getBottomView(CameraUiFragment.this).getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.bottomMargin = CameraUiFragment.getBottomInset(CameraUiFragment.this) + offset;
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setLayoutParams(layoutParams);
                    int tabBottom = height + offset
                            + CameraUiFragment.this.requireContext().getResources()
                                    .getDimensionPixelOffset(DimenRes.bottom_menu_spacing);
                    int tabTop = CameraUiFragment.this.requireContext().getResources()
                            .getDimensionPixelOffset(DimenRes.mode_tab_height) + tabBottom;
                    int filterBottom;
                    // These modes show an extra adjust bar above the mode tabs
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.PORTRAIT
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.PRO
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.DARK_CORNER) {
                        filterBottom = tabTop;
                    } else {
                        filterBottom = CameraUiFragment.this.requireContext().getResources()
                                .getDimensionPixelOffset(DimenRes.adjust_bar_height) + tabTop;
                    }
                    CameraUiFragment.getZoomRatioView(CameraUiFragment.this).updateLayout(filterBottom, tabTop, tabBottom,
                            CameraUiFragment.getBottomInset(CameraUiFragment.this));
                    ViewGroup.MarginLayoutParams filterParams = (ConstraintLayout.LayoutParams) CameraUiFragment
                            .accessFilterButton(CameraUiFragment.this).getLayoutParams();
                    filterParams.bottomMargin = filterBottom + CameraUiFragment.getBottomInset(CameraUiFragment.this);
                    CameraUiFragment.accessFilterButton(CameraUiFragment.this).setLayoutParams(filterParams);
                    ViewGroup.MarginLayoutParams adjustParams = (ConstraintLayout.LayoutParams) CameraUiFragment
                            .getAdjustLayout(CameraUiFragment.this).getLayoutParams();
                    adjustParams.bottomMargin = tabBottom + CameraUiFragment.getBottomInset(CameraUiFragment.this);
                    CameraUiFragment.getAdjustLayout(CameraUiFragment.this).setLayoutParams(adjustParams);
                    // The first pass applies without animation; later passes animate the content
                    // layout for 500 ms.
                    if (CameraUiFragment.isFirstBottomLayout(CameraUiFragment.this)) {
                        CameraUiFragment.setFirstBottomLayout(CameraUiFragment.this, false);
                        return;
                    }
                    TransitionManager.beginDelayedTransition(CameraUiFragment.getContentLayout(CameraUiFragment.this), new AutoTransition().setDuration(500L));
                }

                @Override
                public int getPreviewSizeWidth() {
                    return size.getWidth();
                }

                @Override
                public int getPreviewSizeHeight() {
                    return size.getHeight();
                }

                @Override
                public int getTopMargin() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.preview_top_margin);
                }

                @Override
                public int getContainerWidth() {
                    return CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).getWidth();
                }

                @Override
                public int getModeTabHeight() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.mode_tab_height);
                }

                @Override
                public int getStatusBarHeight() {
                    return CameraUiFragment.getTopInset(CameraUiFragment.this);
                }

                @Override
                public int getContainerHeight() {
                    return CameraUiFragment.getInterceptFrameLayout(CameraUiFragment.this).getHeight();
                }

                @Override
                public int getBottomBarHeight() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.bottom_bar_height);
                }

                @Override
                public FrameLayout.LayoutParams getPreviewLayoutParams() {
                    return (FrameLayout.LayoutParams) CameraUiFragment.getContainerLayout(CameraUiFragment.this)
                            .getLayoutParams();
                }

                @Override
                public int getAdjustBarHeight() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.adjust_bar_height);
                }

                @Override
                public int getNavigationBarHeight() {
                    return CameraUiFragment.getBottomInset(CameraUiFragment.this);
                }

                // Applies the preview params and records the preview size. The first layout sets
                // the background at once; later ones animate for 400 ms and set it when the
                // transition ends. The grid is redrawn after either.
                @Override
                public void onPreviewLayout(FrameLayout.LayoutParams params, int width, int height, boolean fullPreview) {
                    CameraUiFragment.getContainerLayout(CameraUiFragment.this).setLayoutParams(params);
                    CameraUiFragment.setPreviewWidth(CameraUiFragment.this, width);
                    CameraUiFragment.setPreviewHeight(CameraUiFragment.this, height);
                    CameraUiFragment.setFullPreview(CameraUiFragment.this, fullPreview);
                    if (CameraUiFragment.isFirstPreviewLayout(CameraUiFragment.this)) {
                        CameraUiFragment.setFirstPreviewLayout(CameraUiFragment.this, false);
                        if (CameraUiFragment.this.getContext() != null) {
                            CameraUiFragment.getPreviewBackgroundLayout(CameraUiFragment.this)
                                    .setBackgroundColor(fullPreview && CameraUiFragment.shouldFillPreviewBackground(CameraUiFragment.this)
                                            ? CameraUiFragment.this.getContext().getResources().getColor(ColorRes.preview_background_full)
                                            : CameraUiFragment.this.getContext().getResources().getColor(ColorRes.preview_background));
                        }
                        CameraUiFragment.onPreviewLayoutChanged(CameraUiFragment.this);
                        return;
                    }
                    CameraUiFragment.getContainerLayout(CameraUiFragment.this).clearAnimation();
                    TransitionManager.beginDelayedTransition(CameraUiFragment.getContainerLayout(CameraUiFragment.this), new AutoTransition().setDuration(400L).addListener(new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            if (CameraUiFragment.this.getContext() != null) {
                                CameraUiFragment.getPreviewBackgroundLayout(CameraUiFragment.this)
                                        .setBackgroundColor(fullPreview && CameraUiFragment.shouldFillPreviewBackground(CameraUiFragment.this)
                                                ? CameraUiFragment.this.getContext().getResources().getColor(ColorRes.preview_background_full)
                                                : CameraUiFragment.this.getContext().getResources().getColor(ColorRes.preview_background));
                            }
                            CameraUiFragment.onPreviewLayoutChanged(CameraUiFragment.this);
                        }
                    }));
                }
            });
        }
    }

    /**
     * Truncates to one decimal and drops ".0": 1.0 gives "1x", 2.57 gives "2.5x" and 0.6 gives
     * "0.6x".
     */
    private String formatZoomRatioText(float ratio) {
        int tenths = (int) (ratio * 10.0F);
        if (tenths % 10 == 0) {
            return tenths / 10 + "x";
        }
        return tenths / 10.0F + "x";
    }

    public static ContentValues getContentValues(CameraUiFragment fragment) {
        return fragment.contentValues;
    }

    public static UiCameraBottomView getBottomView(CameraUiFragment fragment) {
        return fragment.bottomView;
    }

    /**
     * Seconds left of 30 for short video: 12,400 ms elapsed gives 30 - 12 = 18, shown as
     * "00:00:18". Past 30 seconds it shows "00:00:00".
     */
    private String generateShortVideoTime(long elapsedMillis) {
        return String.format(Locale.US, "00:00:%02d", Math.max(0L, 30L - elapsedMillis / 1000L));
    }

    /**
     * Names the file VIDEO_ plus the date and time to the millisecond, with .mp4, under savePath.
     * It fills contentValues with title, name, times, type, path, resolution and, when known,
     * coordinates. videoSize must already be set, as applyVideoInitialParams does.
     */
    private String generateVideoFilename(Location location) {
        long currentTimeMillis = System.currentTimeMillis();
        String title = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(Long.valueOf(currentTimeMillis));
        String displayName = title + ".mp4";
        String path = savePath + "/" + displayName;
        contentValues = new ContentValues(9);
        contentValues.put("title", title);
        contentValues.put("_display_name", displayName);
        contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
        // date_modified is stored in seconds, datetaken in milliseconds.
        contentValues.put("date_modified", Long.valueOf(currentTimeMillis / 1000L));
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("_data", path);
        contentValues.put("resolution", videoSize.getWidth() + "x" + videoSize.getHeight());
        if (location != null) {
            contentValues.put("latitude", Double.valueOf(location.getLatitude()));
            contentValues.put("longitude", Double.valueOf(location.getLongitude()));
        }
        return path;
    }

    /**
     * Returns the first effect, in list order, whose type is any of types, or null.
     */
    private EffectFilter getEffect(List<EffectFilter> list, EffectFilter.Type... types) {
        for (EffectFilter effect : list) {
            for (EffectFilter.Type type : types) {
                if (effect.getType() == type) {
                    return effect;
                }
            }
        }
        return null;
    }

    /**
     * Gives the mode's own effect. PORTRAIT and DARK_CORNER reuse a copy of one already in list,
     * which keeps its settings, or else create one, with portrait blur starting at 0.45. BEAUTY is
     * always new, and other modes get ORIGINAL.
     */
    private EffectFilter getEffectByCameraMode(List<EffectFilter> list) {
        switch (cameraMode) {
            case PORTRAIT: {
                EffectFilter.Type type = EffectFilter.Type.PORTRAIT_BLUR;
                EffectFilter effect = getEffect(list, type);
                if (effect != null) {
                    return EffectFilter.copy(effect);
                }
                EffectFilter filter = new EffectFilter(type, requireContext());
                filter.setValue(0, 0.45F);
                return filter;
            }
            case BEAUTY:
                return new EffectFilter(EffectFilter.Type.BEAUTY, requireContext());
            case DARK_CORNER: {
                EffectFilter.Type type = EffectFilter.Type.DARK_CORNER;
                EffectFilter effect = getEffect(list, type);
                if (effect != null) {
                    return EffectFilter.copy(effect);
                }
                return new EffectFilter(type, requireContext());
            }
            default:
                return new EffectFilter(EffectFilter.Type.ORIGINAL, requireContext());
        }
    }

    /**
     * Reads the photo or video flash key by mode. "on" gives ON, "torch" gives TORCH, and any
     * other value except "off" gives AUTO. Null, "off", or a preference that is missing or not an
     * IconListPreference gives OFF.
     */
    private CameraSettings.FlashMode getFlashMode(CameraMode mode) {
        CameraSettings.FlashMode defaultMode = CameraSettings.FlashMode.OFF;
        String string;
        CameraPreference preference;
        if (mode != CameraMode.VIDEO && mode != CameraMode.TIME_LAPSE && mode != CameraMode.SHORT_VIDEO) {
            string = preferences.getString("pref_camera_flash_mode_key", null);
            preference = preferenceGroup.findPreference("pref_camera_flash_mode_key");
        } else {
            string = preferences.getString("pref_camera_video_flash_mode_key", null);
            preference = preferenceGroup.findPreference("pref_camera_video_flash_mode_key");
        }
        CameraSettings.FlashMode flashMode = string != null && preference instanceof IconListPreference
                && !"off".equals(string)
                ? "on".equals(string) ? CameraSettings.FlashMode.ON
                : "torch".equals(string) ? CameraSettings.FlashMode.TORCH
                : CameraSettings.FlashMode.AUTO : defaultMode;
        Logger.d("CameraUiFragment", "getFlashMode: " + string);
        return flashMode;
    }

    /**
     * Returns the first size, in list order, with the preview's aspectRatio that fits within
     * 1920x1080, or else the preview size itself.
     */
    private CameraSize getOptimalVideoSizeForLivePhoto(List<CameraSize> list, CameraSize size) {
        Logger.d("applyPreviewInitialParams", "getOptimalVideoSizeForLivePhoto: ");
        CameraSize maxSize = new CameraSize(1920, 1080);
        for (CameraSize candidate : list) {
            if (candidate.aspectRatio == size.aspectRatio && candidate.getWidth() <= maxSize.getWidth()
                    && candidate.getHeight() <= maxSize.getHeight()) {
                return candidate;
            }
        }
        return size;
    }

    private String getSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
    }

    /**
     * Computed once and cached: half the screen height minus the bottom view, the tab row and 20,
     * e.g. 2400/2 - 300 - 120 - 20 = 760. A result of 0 is computed again on the next call.
     */
    private int getToastOffsetY() {
        if (toastOffsetY == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            toastOffsetY = metrics.heightPixels / 2 - bottomView.getHeight() - centeredTabLayout.getHeight() - 20;
        }
        return toastOffsetY;
    }

    public static DarkCornerAdjustView getDarkCornerAdjustView(CameraUiFragment fragment) {
        return fragment.darkCornerAdjustView;
    }

    public static CameraUiHandler getUiHandler(CameraUiFragment fragment) {
        return fragment.uiHandler;
    }

    public static void setCurrentFilterIndex(CameraUiFragment fragment, int selectedFilterIndex) {
        fragment.selectedFilterIndex = selectedFilterIndex;
    }

    /**
     * Reverses showModuleDownloadView: hides the view, clears its module name, and unblocks the
     * top menu and the bottom controls.
     */
    private void hideModuleDownloadView() {
        moduleDownloadingView.setVisibility(View.GONE);
        moduleDownloadingView.setModuleName(null);
        topMenuView.setIntercept(false);
        bottomView.setControlsEnabled(true);
    }

    private void hideTimeLapseTipView() {
        timeLapseTipsText.setVisibility(View.GONE);
    }

    public static int getVideoWidth(CameraUiFragment fragment) {
        return fragment.videoWidth;
    }

    public static UiTopMenuView getTopMenuView(CameraUiFragment fragment) {
        return fragment.topMenuView;
    }

    public static void setCurrentExposureStep(CameraUiFragment fragment, int currentExposureStep) {
        fragment.currentExposureStep = currentExposureStep;
    }

    /**
     * Reads the timed-burst switch, count and interval. A missing count or interval only stores
     * the default, "2" or "1", and the field keeps its value until a later call reads the stored
     * string.
     */
    private void initBurstMode() {
        timedBurstEnabled = preferences.getBoolean("key_mode_timed_burst", false);
        if (!timedBurstEnabled) {
            preferences.putBoolean("key_mode_timed_burst", false);
        }
        String count = preferences.getString("key_mode_timed_burst_count", null);
        if (count == null) {
            preferences.putString("key_mode_timed_burst_count", "2");
        } else {
            burstCount = Integer.parseInt(count);
        }
        String interval = preferences.getString("key_mode_timed_burst_interval", null);
        if (interval == null) {
            preferences.putString("key_mode_timed_burst_interval", "1");
            return;
        }
        burstInterval = Integer.parseInt(interval);
    }

    /**
     * The burst button shows only while isBurstMode holds (timed burst in PHOTO with live photo
     * off) and no burst is running.
     */
    private void initBurstView() {
        if (isBurstMode() && !isBurstRunning) {
            burstHideView.setVisibility(View.VISIBLE);
            return;
        }
        burstHideView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds tabs from aboveMenuData in menu order and selects the current mode, or index 0 if the
     * mode is not in the menu.
     */
    private void initCenterTabLayout() {
        List<CenteredTabLayout.Tab> tabs = new ArrayList<>();
        supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(aboveMenuData, requireContext());
        List<CameraMode> modes = new ArrayList<>();
        CameraMode[] modeArray = supportedModes;
        int selectedIndex = 0;
        for (CameraMode mode : modeArray) {
            modes.add(mode);
            CenteredTabLayout.Tab tab = new CenteredTabLayout.Tab(mode);
            tab.setTitle(mode.getTitleRes());
            tabs.add(tab);
        }
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i) == cameraMode) {
                selectedIndex = i;
                break;
            }
        }
        CenteredTabLayout.TabAdapter adapter = new CenteredTabLayout.TabAdapter(tabs);
        centeredTabLayout.setAdapter(adapter, selectedIndex);
    }

    /**
     * Draws the grid for the laid-out preview. An unknown "pref_grid_mode" value gives null, and
     * the lines are left as they are.
     */
    private void initGridView() {
        String string = preferences.getString("pref_grid_mode", "no_grid");
        GridType gridType = GridType.fromValue(requireContext(), string);
        if (gridType != null) {
            auxiliaryLineView.updateGrid(previewWidth, previewHeight, previewSize, gridType);
        }
    }

    /**
     * cameraSession and mediacvModule point to the same module. The model setup runs on
     * backgroundExecutor, after tasks already queued there.
     */
    private void initMediacvModule() {
        // Runs only once, the first time the module is available
        if (mediacvModulePending) {
            mediacvModulePending = false;
            cameraSession = mediacvModule = (MediacvModule) DynamicFeatureManager.INSTANCE.getModule(DynamicFeatureManager.MODULE_MEDIACV);
            backgroundExecutor.execute(() -> runMediacvInit());
        }
    }

    /**
     * Initialises each on-demand module that reports Installed. The pending flags make repeated
     * calls from onViewCreated, checkModulesInstalled and onStatusChanged do nothing more.
     */
    private void initOnDemandModule() {
        if (getContext() != null) {
            DynamicFeatureManager manager = DynamicFeatureManager.INSTANCE;
            if (manager.getModuleState("mediacv") instanceof DynamicFeatureManager.ModuleState.Installed) {
                initMediacvModule();
            }
            if (manager.getModuleState("portrait") instanceof DynamicFeatureManager.ModuleState.Installed) {
                initPortraitModule();
            }
        }
    }

    /**
     * A saved first-level position other than 0 reapplies the saved filter and strength; 0 starts
     * with a single ORIGINAL effect. The tab and top-more lists are read next, and the version
     * check may rewrite the latter.
     */
    private void initPersistence() {
        int firstPosition = MMKV.defaultMMKV().decodeInt("key_save_effect_first_item_position", 0);
        if (firstPosition != 0) {
            applyEffect(firstPosition, MMKV.defaultMMKV().decodeInt("key_save_effect_second_item_position", 0),
                    MMKV.defaultMMKV().decodeFloat("key_save_effect_strength", 0.0F));
        } else {
            currentEffect = new EffectFilter(EffectFilter.Type.ORIGINAL, requireContext());
            effectList.add(currentEffect);
        }
        aboveMenuData = MMKV.defaultMMKV().decodeString("key_save_mode_center_tab_list", "");
        topMoreMenuList = MMKV.defaultMMKV().decodeString("key_save_top_more_menu_list", "");
        updateMenuEditVersionCheck();
    }

    /**
     * Sets up portrait in both the preview and the EffectRenderer, once. With no context the flag
     * is still cleared.
     */
    private void initPortraitModule() {
        if (portraitModulePending) {
            portraitModulePending = false;
            if (getContext() != null) {
                cameraPreview.initPortrait(getContext());
                effectProcessor.initPortrait(getContext());
            }
        }
    }

    /**
     * Registered at SENSOR_DELAY_GAME, and onSensorChanged passes pitch and roll to the level
     * view.
     */
    private void initSensorOrientation() {
        if (this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null
                && this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            // All three sensors must be present, but only the orientation sensor is registered.
            spiritLevelView.setSensorSupported(true);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
            return;
        }
        spiritLevelView.setSensorSupported(false);
    }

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
        return fragment.videoRecorderCallback;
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

    public static int getVideoHeight(CameraUiFragment fragment) {
        return fragment.videoHeight;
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

    public static CameraSize accessVideoSize(CameraUiFragment fragment) {
        return fragment.videoSize;
    }

    public static void accessFitPreviewSize2PreviewView(CameraUiFragment fragment, CameraSize size) {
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
        return fragment.messageText;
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
        return fragment.waterMarkView;
    }

    public static CameraSize accessGetOptimalVideoSizeForLivePhoto(CameraUiFragment fragment, List list, CameraSize size) {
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
     * Adds the detector's texture to the preview when addOrRemove is true and removes it when
     * false. Nothing happens without a session or a texture.
     */
    private void setQuadrilateralDetectorConsumer(boolean addOrRemove) {
        if (cameraSession == null) return;

        if (pendingSurfaceTexture != null) {
            if (addOrRemove) {
                cameraPreview.addSurfaceTexture(pendingSurfaceTexture, false);
            } else {
                cameraPreview.removeSurfaceTexture(pendingSurfaceTexture);
            }
        }
    }

    /**
     * Order is model init, then output size, then view binding. The binding still runs when the
     * context or previewSize is null, so the detector view can be bound without a model or a size.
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

        if (previewSize != null) {
            // 设置检测输出尺寸
            cameraSession.setDestinationSize(previewSize.getWidth(), previewSize.getHeight());
        }

        // 绑定检测视图
        cameraSession.bindDetectorView(documentsShapeView);
    }

    private void hideExposureLockText() {
        exposureLockText.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the blink view for 50 ms.
     */
    private void showCaptureBlink() {
        captureBlinkView.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(() -> captureBlinkView.setVisibility(View.GONE), 50);
    }

    private void handleActivityResult(ActivityResult result) {
        // Only the edit screen's RESULT_MENU_EDITED with a non-null intent is applied; anything else
        // leaves the menus as they were.
        if (result.getResultCode() != EditModeActivity.RESULT_MENU_EDITED) return;
        Intent data = result.getData();
        if (data == null) return;
        aboveMenuData = data.getStringExtra("above_rec_data_list");
        topMoreMenuList = data.getStringExtra("floor_rec_data_list");
        // Both lists are persisted so later reads see the edit. isModeEdited marks the next
        // preview as a first one.
        MMKV.defaultMMKV().encode("key_save_mode_center_tab_list", aboveMenuData);
        MMKV.defaultMMKV().encode("key_save_top_more_menu_list", topMoreMenuList);
        isModeEdited = true;
    }

    /**
     * Puts the screen into the waiting state for a mode. cameraMode becomes the target, the
     * download view shows, the top menu blocks touches and the shutter is disabled. In
     * SHORT_VIDEO, cameraController must be non-null.
     */
    private void showModuleDownloadView(String moduleName, CameraMode cameraMode) {
        this.cameraMode = cameraMode;
        moduleDownloadingView.setVisibility(View.VISIBLE);
        moduleDownloadingView.setModuleName(moduleName);
        topMenuView.setIntercept(true);
        bottomView.setCameraMode(this.cameraMode, isBurstEnabled);
        boolean hasShortVideoRecordState = this.cameraMode == CameraMode.SHORT_VIDEO && cameraController.hasShortVideoRecordState();
        bottomView.setShortVideoRecordState(hasShortVideoRecordState);
        bottomView.setShutterEnabled(false);
        updateFilterView(true);
    }

    /**
     * Switches the UI to recording: unblocks touch, shows zoom and the recording state, and
     * enables pinch with swipes off. It starts the time-lapse or short-video progress, then tells
     * the controller.
     */
    private void startVideoRecording() {
        interceptFrameLayout.stopIdleTimer();
        // The countdown's intercept ends here: the pinch and the zoom bar work while recording.
        interceptFrameLayout.setIsIntercept(false);
        zoomRatioView.setVisibility(View.VISIBLE);
        bottomView.showRecordingState();
        // While the zoom bar is being touched, the panel stays hidden.
        if (!zoomRatioView.getZoomTouchingState()) {
            bottomPanelLayout.setVisibility(View.VISIBLE);
        }
        previewGestures.setIsSupportScale(true);
        previewGestures.setIsHorizontalSwipe(false);
        previewGestures.setEnabled(true);
        if (cameraMode == CameraMode.TIME_LAPSE) {
            timeLapseView.setVisibility(View.GONE);
            startTimeLapseAnimator();
            LogUtils.d("Timelapse", "startVideoRecording   mTimeLapseDuration=" + timeLapseDuration);
            if (timeLapseDuration > 0) {  // 限制视频时间
                bottomView.setVideoPauseEnable(false);
            }
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            startShortVideoAnimator();
        }

        if (cameraController != null) {
            cameraController.onVideoRecordingStarted();
        }
    }

    /**
     * Maps a stop state to a toast. A shutter stop and any state not listed show nothing.
     */
    private void showToast(
            CameraCallbacks.StopState stopState
    ) {
        if (stopState == CameraCallbacks.StopState.VIDEO_STOP_ERROR_STATE) {
            showToastAssist("error");
        } else if (stopState == CameraCallbacks.StopState.VIDEO_STOP_MAX_DURATION_STATE) {
            showToastAssist("Max duration");
        } else if (stopState == CameraCallbacks.StopState.VIDEO_STOP_MAX_FILE_SIZE_STATE) {
            showToastAssist(getString(R.string.reach_max_file_size));
        } else if (stopState == CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE) {
            // stopped by the shutter: no toast
        } else if (stopState == CameraCallbacks.StopState.VIDEO_STOP_BY_FOCUS_CHANGE_STATE) {
            showToastAssist("Focus change");
        } else if (stopState == CameraCallbacks.StopState.VIDEO_STOP_BY_ON_PAUSE_STATE) {
            showToastAssist("on pause");
        }
    }

    /**
     * Keeps the screen on while the idle timer runs; idleState clears the flag.
     */
    private void startIdleCountDown() {
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        interceptFrameLayout.startIdleTimer();
    }

    /**
     * Shows the top menu and, unless the zoom bar is touched, the mode bar or the single-mode
     * view. With the filter menu open it stops there; during a countdown or a zoom touch it stops
     * after the filter button and zoom view.
     */
    private void showTopAndCenterMenu() {
        topMenuView.setVisibility(View.VISIBLE);
        boolean isZooming = zoomRatioView.getZoomTouchingState();
        if (!isZooming) {
            if (supportedModes == null) {
                supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(aboveMenuData, requireContext());
            }
            boolean isSupport = false;
            for (CameraMode mode : supportedModes) {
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
            if (filterMenuFragment != null) return;
            filterButton.setVisibility(View.VISIBLE);
            zoomRatioView.setVisibility(View.VISIBLE);
            boolean isCountingDown = countDownView.isCountingDown();
            if (isCountingDown || zoomRatioView.getZoomTouchingState()) return;
            proControlView.setVisibility(cameraMode == CameraMode.PRO ? View.VISIBLE : View.INVISIBLE);
            if (cameraMode == CameraMode.TIME_LAPSE) {
                if (cameraController != null && cameraController.isRecording()) {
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
                if (portraitState instanceof DynamicFeatureManager.ModuleState.Installed) {
                    portraitAdjustView.show(false);
                }
            } else {
                portraitAdjustView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Finishes the activity and starts the app's launch intent with CLEAR_TOP. It does nothing
     * when the fragment is detached.
     */
    private void restartAPP() {
        if (getContext() == null || getActivity() == null) return;
        getActivity().finish();
        Intent intent = getContext().getPackageManager().
                getLaunchIntentForPackage(getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns a new bitmap rotated by degrees, with filtering.
     */
    private Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * True when a filter other than ORIGINAL is chosen, and false before initPersistence sets
     * currentEffect.
     */
    private boolean isFilterUse() {
        if (currentEffect == null) {
            return false;
        }
        return currentEffect.getFilterType() != EffectFilter.FilterType.ORIGINAL;
    }

    /**
     * Enable and disable both run on the single backgroundExecutor, so they take effect in the
     * order they were posted.
     */
    private void postOrientationListenerEnable() {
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

    /**
     * Resets the zoom bar after a preview start. On the back camera, a minimum of 0.6, a maximum
     * of 10 and a previous 2.0x give (2.0 - 0.6) / 9.4 * 100 ≈ 14.9. Other cameras use 1.0 as the
     * minimum.
     */
    private void initZoomValue() {
        // the zoom text and bar are reset only when the zoom is at 1.0x and the bar is not being touched
        boolean isInitZoom = (int) (zoomRatio * 10) == 10 && !zoomRatioView
                .getZoomTouchingState();
        // The previous zoom must be saved before zoomRatio is reset to 1.0, because appliedRatio
        // is taken from it below.
        lastZoomRatio = zoomRatio;
        float minRatio = 1.0f;
        zoomRatio = 1.0f;

        float maxRatio = ZoomLimits.INSTANCE.getMaxZoomRatio(cameraId);
        if (cameraId == 0) {
            minRatio = ZoomLimits.INSTANCE.getMinZoomRatio(cameraId);
        }

        float appliedRatio = lastZoomRatio;
        // On camera 0 an enabled active lens forces the bar to its minimum ratio instead of the
        // previous zoom.
        if (cameraId == 0 && activeLens != null && activeLens.isEnabled()) {
            appliedRatio = minRatio;
        }

        lastZoomProgress = zoomProgress = (appliedRatio - minRatio) / (maxRatio - minRatio) * 100;
        // The next pinch and the wheel go on from there.
        zoomBaseValue = zoomValue = zoomProgress;
        previewGestures.resetScale();
        LogUtils.d("isInitZoomTest", "CameraUiFragment.java--isInitZoomRatioView: " + isInitZoom);

        if (isInitZoom) {
            zoomRatioText.setText(formatZoomRatioText(appliedRatio));

            zoomRatioView.setZoomRange(
                    appliedRatio,
                    new ZoomRange(minRatio, maxRatio)
            );

        }

        // The ratio label sits above the wheel, by the wheel's height plus a margin. With no wheel
        // it is pinned to the parent's bottom.
        int wheelViewHeight = (int) zoomRatioView.getWheelViewHeight() + requireContext().getResources()
                .getDimensionPixelOffset(R.dimen.zoom_ratio_text_margin);
        if (zoomRatioView.getWheelViewHeight() > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zoomRatioText.getLayoutParams();
            layoutParams.bottomToBottom = -1;
            layoutParams.bottomMargin = wheelViewHeight;
            zoomRatioText.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zoomRatioText.getLayoutParams();
            layoutParams.bottomToBottom = 0;
            layoutParams.bottomMargin = 0;
            zoomRatioText.setLayoutParams(layoutParams);
        }

        zoomRatioView.setVisibility(View.VISIBLE);
        // This is a one-shot flag: it is cleared before the zoom text is shown and its hide queued
        // 500 ms later.
        if (isReopeningCamera) {
            isReopeningCamera = false;
            zoomRatioText.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_RATIO_TEXT, 500);
        }

    }

    /**
     * Shows a short toast centred on screen and shifted down by getToastOffsetY.
     */
    private void showToastAssist(String message) {
        Toast mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, getToastOffsetY());
        mToast.show();
    }

    /**
     * Hides the controls, then shoots now or starts a countdown. onCountDownFinished takes the
     * countdown shot, and onPictureTaken posts each next shot.
     */
    private void startTimedBurst() {
        isBurstRunning = true;
        interceptFrameLayout.stopIdleTimer();
        launchOrBurstView(true);
        boolean isShutterSound = preferences.getBoolean(
                "pref_count_down", false);
        // A burstInterval of 0 shoots at once; any other value first runs a countdown of that length.
        if (burstInterval == 0) {
            // A cameraId of 1 with frontFlashMode equal to "on" shows the front flash first.
            if (cameraId == 1) {  // 判断开启前闪
                if (frontFlashMode.equals("on")) {
                    flashView.showFrontFlash(requireActivity());
                }
            }
            cameraController.takePicture(false);
        } else {
            countDownView.startCountDown(burstInterval, isShutterSound);
        }
    }

    /**
     * true hides the menus, zoom and filter controls and locks swipe and pinch for a burst; false
     * restores them. Both values close the top-more panel, the strength bar and the filter menu.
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
        zoomRatioView.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        filterButton.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        bottomView.setControlsEnabled(!start);
        previewGestures.setIsHorizontalSwipe(!start);
        previewGestures.setIsSupportScale(!start);
    }

    /**
     * Ends a burst: cancels any countdown, zeroes the counter, restarts the idle timer and
     * restores the UI. isStop is true when the shutter stopped the burst and false when the limit
     * was reached.
     */
    private void stopTimedBurst(boolean isStop) {
        if (countDownView.isCountingDown()) {
            countDownView.cancelCountDown();
        }
        burstCounter.set(0);
        interceptFrameLayout.startIdleTimer();
        launchOrBurstView(false);
        isBurstRunning = false;
        // Only when "pref_picture_now" is on and the stop was not forced does this set
        // captureBlocked and re-enable interception.
        if (preferences.getBoolean("pref_picture_now", false) && !isStop) {
            captureBlocked = true;
            interceptFrameLayout.setIsIntercept(true);
        }
    }

    /**
     * Live photo adds the effects, shoots and blocks the UI until showSavingState or showError.
     * Otherwise a normal picture is taken.
     */
    private void takePhotoOfMirror(int cameraId) {
        if (isLivePhotoMode()) {
            livePhotoAddEffects();
            cameraModeHelper.takeLivePhoto(livePhotoOrientation);
            interceptFrameLayout.setIsIntercept(true);
            bottomView.setLoadingState(false);
            bottomView.setCaptureEnabled(false);
        } else {
            // Only cameraId 1 with frontFlashMode equal to "on" shows the front flash before the shot.
            if (cameraId == 1) { // 判断开启前闪
                if (frontFlashMode.equals("on")) {
                    flashView.showFrontFlash(requireActivity());
                }
            }
            cameraController.takePicture(false);
        }
    }

    /**
     * Timed burst applies only in PHOTO with live photo off.
     */
    private boolean isBurstMode() {
        return timedBurstEnabled && cameraMode == CameraMode.PHOTO && !isLiveOn();
    }

    /**
     * Reads the same MMKV key that onSurfaceTextureAvailable forces to "off" when live photo
     * cannot run.
     */
    private boolean isLiveOn() {
        String liveStatus = MMKV.defaultMMKV().getString(KEY_LIVE_PHOTO_MODE, "off");
        return liveStatus.equals("on");
    }

    /**
     * Live photo needs the texture, the switch on, and PHOTO mode.
     */
    private boolean isLivePhotoMode() {
        return cameraTexture != null && isLiveOn() && cameraMode == CameraMode.PHOTO;
    }

    /**
     * The watermark shows only with the preference on, outside video, time lapse, short video and
     * document.
     */
    private boolean isShowWatermarkView() {
        return timeWatermarkEnabled && cameraMode != CameraMode.VIDEO && cameraMode != CameraMode.TIME_LAPSE &&
                cameraMode != CameraMode.SHORT_VIDEO && cameraMode != CameraMode.DOCUMENT;
    }

    /**
     * Passes each effect's algorithm to the live-photo helper, skipping effects that have none.
     */
    private void livePhotoAddEffects() {
        List list = new ArrayList();
        for (EffectFilter effectFilter : (List<EffectFilter>) effectList) {
            Algorithm algorithm = EffectFilter.getProcessor(effectFilter).getAlgorithm();
            if (algorithm != null) {
                list.add(algorithm);
            }
        }
        cameraModeHelper.setLiveEffects(list);
    }

    /**
     * Removes the filter menu if present and clears the reference, which showTopAndCenterMenu and
     * onKey read.
     */
    private void removeFilterMenuFragment() {
        if (filterMenuFragment != null) {
            getChildFragmentManager().beginTransaction().remove(filterMenuFragment).commit();
            filterMenuFragment = null;
        }
    }

    /**
     * Saves the filter selection and strength under the keys that initPersistence reads.
     */
    private void persistenceStorageEffect() {
        MMKV.defaultMMKV().encode("key_save_effect_first_item_position", selectedCategory);
        MMKV.defaultMMKV().encode("key_save_effect_second_item_position", selectedFilterIndex);
        MMKV.defaultMMKV().encode("key_save_effect_strength", filterStrength);
    }

    private void startTimeLapseAnimator() {
        bottomView.startTimeLapseProgress(timeLapseRate, timeLapseDuration);
    }

    private void stopTimeLapseAnimator() {
        bottomView.stopTimeLapseProgress();
    }

    private void startShortVideoAnimator() {
        bottomView.startShortVideoProgress(30 * 1000);
    }

    private void stopShortVideoAnimator() {
        bottomView.stopShortVideoProgress();
    }

    /**
     * Shows recorded time and played-back time, the latter being recorded time divided by rate.
     * 6000 ms at rate 3 gives 6000 and 2000, each formatted, joined by " | " with the separator in
     * its own colour. A rate of 0 or less changes nothing.
     */
    private void millisecond2Time2TimeLapse(
            long millisecond,
            int rate,
            TextView textView
    ) {
        if (rate <= 0) return;
        long langTime = millisecond / rate;
        String timeStampLong = TimeUtils.formatTime(millisecond, false, true);
        String timeRate = TimeUtils.formatTime(langTime, false, true);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(timeStampLong);
        int start = spannableStringBuilder.length();
        String format = " | ";
        spannableStringBuilder.append(format);
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(timeRate);
        textView.setText(spannableStringBuilder);
    }

    /**
     * The flag is isSwitch from createDownloadModuleDialog. When it is set, the prompt leaves the
     * screen unchanged; otherwise the download view is shown.
     */
    private Unit onDownloadPrompted(boolean isDownloading, String moduleName, CameraMode mode) {
        if (!isDownloading) {
            showModuleDownloadView(moduleName, mode);
        }
        return null;
    }

    /**
     * Dismissing the dialog reselects the current mode's tab, unless the switch came with isSwitch
     * set.
     */
    private Unit onDownloadDismissed(boolean isDownloading) {
        if (!isDownloading) {
            centeredTabLayout.selectMode(cameraMode);
        }
        return null;
    }

    /**
     * A true showMessage reselects previousMode and shows messageId as a toast. Otherwise the
     * download view returns for mode. In both cases nothing changes while a download is running.
     */
    private Unit onDownloadResult(boolean isDownloading, String moduleName, CameraMode mode, Integer messageId, Boolean showMessage) {
        if (showMessage) {
            if (!isDownloading) {
                centeredTabLayout.selectMode(previousMode);
            }
            Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
        } else {
            if (!isDownloading) {
                showModuleDownloadView(moduleName, mode);
            }
        }
        return null;
    }

    /**
     * Opens the app settings screen with request code REQUEST_CODE_APP_SETTINGS.
     */
    private void onDeniedNotAskAgain() {
        PermissionUtils.openAppSettings(requireActivity(), REQUEST_CODE_APP_SETTINGS);
    }

    public static boolean isBurstModeOn(CameraUiFragment fragment) {
        return fragment.burstModeOn;
    }

    public static int getDeviceOrientation(CameraUiFragment fragment) {
        return fragment.orientationDegree;
    }

    public static void runInitBurstView(CameraUiFragment fragment) {
        fragment.initBurstView();
    }

    /**
     * Hides everything except the preview for a countdown or recording and blocks touches.
     */
    private void updateCountingOrStartVideoView() {
        interceptFrameLayout.setIsIntercept(true);
        if (topMoreView.getVisibility() == View.VISIBLE) {
            topMoreView.hide(0L, null);
        }
        filterButton.setVisibility(View.INVISIBLE);
        zoomRatioView.setVisibility(View.INVISIBLE);
        topMenuView.setVisibility(View.GONE);
        previewOverlayView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);
        centerSingleModeView.hide();
        timeLapseView.setVisibility(View.GONE);
        darkCornerAdjustView.hide();
        portraitAdjustView.setVisibility(View.INVISIBLE);
        proControlView.setVisibility(View.INVISIBLE);
        hideProgress();
        removeFilterMenuFragment();
    }

    /**
     * Makes item the current filter: a LUT loads its table and an adjustable filter takes the
     * preview size. The list becomes [filter, mode effect]. A LUT also takes strength and shows
     * the strength bar only while the filter menu is open.
     */
    private void updateFilterEffectPosition(CategoryFxFragment.SubFxItem item, float strength) {
        currentEffect = new EffectFilter(item.getEffectType(), requireContext());
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            currentEffect.loadLut(requireContext().getResources(), item.getLutResource(), true);
        } else if (currentEffect.isAdjustable()) {
            currentEffect.setSize(previewWidth, previewHeight, true);
        }
        List<EffectFilter> effectFilters = new ArrayList<>();
        effectFilters.add(currentEffect);
        effectFilters.add(getEffectByCameraMode(effectList));
        effectList.clear();
        effectList.addAll(effectFilters);
        effectProcess.setEffects(new ArrayList<>(effectList));
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            filterStrength = strength;
            uiHandler.obtainMessage(filterMenuFragment != null ? MESSAGE_SHOW_PROGRESS : MESSAGE_HIDE_PROGRESS).sendToTarget();
            currentEffect.setStrength(strength);
            return;
        }
        // Non-LUT filters ignore the strength argument and always hide the progress.
        uiHandler.obtainMessage(MESSAGE_HIDE_PROGRESS).sendToTarget();
    }

    /**
     * Returns the screen to its resting state. It closes the top-more panel, strength bar and
     * filter menu, then shows the filter button, zoom and the mode's adjust controls as the
     * countdown, recording and zoom-touch state allow.
     */
    private void updateFilterView(boolean animate) {
        if (topMoreView.getVisibility() == View.VISIBLE) {
            topMoreView.hide(0L, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CameraUiFragment.getTopMenuView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    if (CameraUiFragment.isBurstModeSet(CameraUiFragment.this)) {
                        CameraUiFragment.getBurstHideView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        hideProgress();
        removeFilterMenuFragment();
        if (!isCountingDown()) {
            // The filter button stays hidden when there is no controller or a recording is
            // running.
            if (cameraController != null && !cameraController.isRecording()) {
                filterButton.setVisibility(View.VISIBLE);
                filterButton.setFilterActive(isFilterUse());
            }
        }
        Logger.d("isZoomRatioVisibleTest", "CameraUiFragment.java--isZoomRatioVisible1: " + zoomRatioViewShown);
        // The zoom view stays hidden while it is being touched, while counting down, or when
        // zoomRatioViewShown is false.
        if (!zoomRatioView.getZoomTouchingState() && zoomRatioViewShown && !isCountingDown()) {
            zoomRatioView.refresh();
            zoomRatioView.setVisibility(View.VISIBLE);
        }
        if (!countDownView.isCountingDown() && !zoomRatioView.getZoomTouchingState()) {
            proControlView.setVisibility(cameraMode == CameraMode.PRO ? View.VISIBLE : View.INVISIBLE);
            if (cameraMode == CameraMode.TIME_LAPSE) {
                if (cameraController != null && cameraController.isRecording()) {
                    timeLapseView.setVisibility(View.INVISIBLE);
                } else {
                    timeLapseView.setVisibility(View.VISIBLE);
                }
            }
            if (cameraMode == CameraMode.DARK_CORNER) {
                darkCornerAdjustView.show(animate);
            } else {
                darkCornerAdjustView.hide();
            }
            if (cameraMode == CameraMode.PORTRAIT) {
                if (DynamicFeatureManager.INSTANCE.getModuleState("portrait") instanceof DynamicFeatureManager.ModuleState.Installed) {
                    portraitAdjustView.show(animate);
                }
            } else {
                portraitAdjustView.setVisibility(View.INVISIBLE);
            }
        }
        initBurstView();
    }

    /**
     * Applies the flash setting for mode to the camera. In PRO, any flash other than OFF resets
     * the pro controls to auto.
     */
    private void updateFlashMode(CameraMode mode) {
        CameraSettings.FlashMode flashMode = getFlashMode(mode);
        if (cameraController != null) {
            if (mode == CameraMode.PRO && flashMode != CameraSettings.FlashMode.OFF) {
                proControlView.resetToAuto();
            }
            CameraParameters parameters = cameraController.getParameters();
            if (parameters != null) {
                parameters.setFlashMode(flashMode);
                cameraController.applyParameters(parameters);
            }
        }
    }

    /**
     * Only turns livePhotoEnabled on; turnOnOrOffLive then restarts the preview.
     */
    private void updateLivePhotoMode() {
        if (isLiveOn()) {
            livePhotoEnabled = true;
        }
    }

    // Migrates the saved top menu list to the current menu edit version.
    private void updateMenuEditVersionCheck() {
        Logger.d("CameraUiFragmentVersion", "CameraUiFragment.java--updateMenuEditVersionCheck: ");
        MMKV mmkv = MMKV.defaultMMKV();
        int curVersion = mmkv.decodeInt("key_save_current_menu_edit_version", 0);
        if (curVersion == 0) {
            MMKV.defaultMMKV().encode("key_save_current_menu_edit_version", 2);
            curVersion = 2;
        }
        int level = 2 - curVersion;
        Logger.d("CameraUiFragmentVersion", "CameraUiFragment.java--curVersion: " + curVersion);
        Logger.d("CameraUiFragmentVersion", "CameraUiFragment.java--level: " + level);
        if (level != 0) {
            if (level == 1) {
                if (!topMoreMenuList.equals("")) {
                    List<String> list = MenuEditHelper.INSTANCE.split(topMoreMenuList);
                    for (int i = 0; i < list.size(); i++) {
                        // Entries must be numeric, as parseInt throws otherwise. Only the first 12
                        // is handled: the entry after it, if any, is removed and 13 is inserted in
                        // front of it, e.g. [3,12,5,7] becomes [3,13,12,7] and [3,12] [3,13,12].
                        if (Integer.parseInt(list.get(i)) == 12) {
                            if (i + 1 < list.size()) list.remove(i + 1);
                            list.add(i, String.valueOf(13));
                            break;
                        }
                    }
                    topMoreMenuList = MenuEditHelper.INSTANCE.join(list);
                    Logger.d("CameraUiFragmentVersion", "CameraUiFragment.java--mMenuPersiStr: " + topMoreMenuList);
                } else {
                    topMoreMenuList = MenuEditHelper.INSTANCE.getDefaultMenu();
                }
                MMKV.defaultMMKV().encode("key_save_top_more_menu_list", topMoreMenuList);
            }
            MMKV.defaultMMKV().encode("key_save_current_menu_edit_version", 2);
        }
    }

    /**
     * In DEHAZE the list holds only the mode's effect. Other modes get [mode effect, current
     * filter], where a LUT is replaced by a copy and an adjustable filter is resized to the
     * preview. currentEffect must be set.
     */
    private void updatePreviewEffect() {
        if (cameraMode == CameraMode.DEHAZE) {
            EffectFilter effectFilter = getEffectByCameraMode(effectList);
            effectList.clear();
            effectList.add(effectFilter);
            effectProcess.setEffects(new ArrayList<>(effectList));
            return;
        }

        EffectFilter effectFilter = getEffectByCameraMode(effectList);
        effectList.clear();
        effectList.add(effectFilter);
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            currentEffect = EffectFilter.copy(currentEffect);
        } else if (currentEffect.isAdjustable()) {
            EffectFilter filterTmp = EffectFilter.copy(currentEffect);
            filterTmp.setSize(previewWidth, previewHeight, true);
            currentEffect = filterTmp;
        }

        effectList.add(currentEffect);
        effectProcess.setEffects(new ArrayList<>(effectList));
    }

    /**
     * Restores the idle UI after recording: zoom, top menu and gestures come back, and the
     * time-lapse or short-video progress stops. A time lapse with a set duration also clears all
     * uiHandler messages.
     */
    private void updateStopVideoView() {
        zoomRatioView.refresh();
        zoomRatioView.setVisibility(zoomRatioViewShown ? View.VISIBLE : View.INVISIBLE);
        interceptFrameLayout.setIsIntercept(false);
        bottomPanelLayout.setVisibility(View.GONE);
        topMenuView.setVisibility(View.VISIBLE);
        timeLapseView.setVisibility(cameraMode == CameraMode.TIME_LAPSE ? View.VISIBLE : View.GONE);
        bottomView.resetVideoState();
        bottomView.setIsIntercept(false);
        bottomView.setControlsVisible(true);
        previewGestures.setEnabled(true);
        previewGestures.setIsSupportScale(true);
        previewGestures.setIsHorizontalSwipe(true);
        if (cameraMode == CameraMode.TIME_LAPSE) {
            stopTimeLapseAnimator();
            if (timeLapseDuration > 0) {
                bottomView.setVideoPauseEnable(false);
                uiHandler.removeCallbacksAndMessages(null);
            }
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            stopShortVideoAnimator();
        }
        // Modes are parsed from aboveMenuData once and cached, so later changes to aboveMenuData
        // are not seen here.
        if (supportedModes == null) {
            supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(aboveMenuData, requireContext());
        }
        for (CameraMode mode : supportedModes) {
            if (cameraMode == mode) {
                bottomLayout.setVisibility(View.VISIBLE);
                centerSingleModeView.hide();
                return;
            }
        }
        bottomLayout.setVisibility(View.INVISIBLE);
        centerSingleModeView.show(cameraMode);
    }

    /**
     * An empty saved list keeps the items set in onViewCreated.
     */
    private void updateTopMoreData() {
        if (!"".equals(topMoreMenuList) && getContext() != null) {
            topMoreView.setDataList(MenuEditHelper.INSTANCE.getDataList(topMoreMenuList, getContext()));
        }
    }

    /**
     * Copies preferences into fields and views. With useDefaultDcim, the ViewModel saves to
     * DCIM/Camera whatever "pref_picture_save" holds.
     */
    private void updateUiByPreference() {
        savePath = preferences.getString("pref_picture_save", getSavePath());
        timeLapseRate = Integer.parseInt(preferences.getString("time_lapse_video_rate", "3"));
        frontFlashMode = preferences.getString("pref_camera_front_flash", "off");
        mirrorEnabled = preferences.getBoolean("pref_mirror", false);
        timeWatermarkEnabled = preferences.getBoolean("pref_time_watermark", false);
        topMoreView.setCameraMode(cameraMode);
        boolean spiritLevelOn = preferences.getBoolean("pref_spirit_level", false);
        spiritLevelView.setVisibility(spiritLevelOn ? View.VISIBLE : View.GONE);
        hdPreviewEnabled = preferences.getBoolean("pref_hd_preview", false);
        PreviewConfig.INSTANCE.setHdPreviewEnabled(hdPreviewEnabled);
        cameraViewModel.setSavePath(StorageConfig.useDefaultDcim
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera"
                : preferences.getString("pref_picture_save", getSavePath()));
    }

    /**
     * Registers the preference listener and removes the spirit-level entry when any of the three
     * sensors is missing. It rebuilds the top menu, pro controls and time-lapse options from
     * preferenceGroup, and runs from the handler after parameters are set.
     */
    private void updateUiByPreferenceAndCapabilities() {
        preferences.registerListener(this);
        if (preferenceGroup != null) {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null
                    || sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
                    || sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                CameraPreference morePreference = preferenceGroup.findPreference("pref_photo_more_key");
                if (morePreference instanceof PreferenceGroup) {
                    ((PreferenceGroup) morePreference).removePreference("pref_spirit_level");
                }
            }
            topMenuView.initMenu(preferenceGroup, cameraMode, cameraId, preferences);
            CameraPreference manualPreference = preferenceGroup.findPreference("pref_camera_manual_key");
            if (manualPreference instanceof PreferenceGroup) {
                proControlView.setPreferenceGroup((PreferenceGroup) manualPreference);
                proControlView.setCameraCapabilities(cameraCapabilities);
                // cameraController must be non-null at this point.
                cameraController.setCaptureInfoListener(proControlView);
            }
            CameraPreference timeLapsePreference = preferenceGroup.findPreference("pref_camera_time_lapse_key");
            Logger.d("TimeLapseIconList", "TimeLapsePrefsGroup=" + timeLapsePreference);
            if (timeLapsePreference instanceof PreferenceGroup && cameraMode == CameraMode.TIME_LAPSE) {
                Logger.d("TimeLapseIconList", "setPreferenceGroup");
                timeLapseView.setPreferenceGroup((PreferenceGroup) timeLapsePreference);
            }
        }
        boolean supportDisableShutterSound = preferenceInitializer.isSupportDisableShutterSound();
        preferences.putBoolean("key_is_support_disable_shutter_sound", supportDisableShutterSound);
    }

    public static String getFrontFlashMode(CameraUiFragment fragment) {
        return fragment.frontFlashMode;
    }

    public static CountDownLatch getInitLatch(CameraUiFragment fragment) {
        return fragment.initLatch;
    }

    public static void runInitCenterTabLayout(CameraUiFragment fragment) {
        fragment.initCenterTabLayout();
    }

    public static boolean isCaptureWithLocation(CameraUiFragment fragment) {
        return fragment.captureWithLocation;
    }

    public static int getUiRotation(CameraUiFragment fragment) {
        return fragment.uiRotation;
    }

    public static void runInitGridView(CameraUiFragment fragment) {
        fragment.initGridView();
    }

    public static EffectRenderer getEffectRenderer(CameraUiFragment fragment) {
        return fragment.effectProcessor;
    }

    public static float getZoomValue(CameraUiFragment fragment) {
        return fragment.zoomValue;
    }

    public static void runInitZoomValue(CameraUiFragment fragment) {
        fragment.initZoomValue();
    }

    public static CameraMode getPreviousMode(CameraUiFragment fragment) {
        return fragment.previousMode;
    }

    public static ZoomRatioView getZoomRatioView(CameraUiFragment fragment) {
        return fragment.zoomRatioView;
    }

    public static boolean isBurstModeSet(CameraUiFragment fragment) {
        return fragment.isBurstMode();
    }

    public static CaptureHelper getCaptureHelper(CameraUiFragment fragment) {
        return fragment.captureHelper;
    }

    public static void setActiveLens(CameraUiFragment fragment, LensInfo lens) {
        fragment.activeLens = lens;
    }

    public static boolean isLivePhotoModeSet(CameraUiFragment fragment) {
        return fragment.isLivePhotoMode();
    }

    /**
     * A granted storage or media-images permission reloads the media library and the thumbnail;
     * other permissions are ignored.
     */
    @Override
    public void allow(String... permissions) {
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_EXTERNAL_STORAGE":
                    MediaLibrary.INSTANCE.refresh(requireActivity());
                    thumbnailManager.load(requireActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Selects filter index in category at strength. The button shows active only when both indexes
     * are non-zero. The strength bar resets only when the selection changes, so dragging it, which
     * keeps the same indexes, does not reset it. An index out of range is ignored.
     */
    @Override
    public void applyEffect(int category, int index, float strength) {
        filterButton.setFilterActive(category != 0 && index != 0);
        if (index != selectedFilterIndex || category != selectedCategory) {
            initFilterProgress((int) (100.0F * strength));
        }
        selectedCategory = category;
        selectedFilterIndex = index;
        CategoryItem categoryItem = getSupportFxItem().get(category);
        if (categoryItem != null) {
            List<FxItem> items = categoryItem.getSubItems();
            if (items != null && index >= 0 && index < items.size()) {
                updateFilterEffectPosition((CategoryFxFragment.SubFxItem) items.get(index), strength);
            }
        }
    }

    /**
     * Maps progress 0 to 100 onto the camera's ratio range and applies it, switching lenses around
     * 1x where supported. A minimum of 0.6, a maximum of 10 and a value of 50 give 0.5 * 9.4 + 0.6
     * = 5.3. It returns the ratio to show, 1 right after a lens switch, and 1 with no controller.
     */
    public float applyZoomValue(float value, boolean direction) {
        if (cameraController != null) {
            ZoomLimits zoomLimits = ZoomLimits.INSTANCE;
            float maxRawZoomRatio = zoomLimits.getMaxZoomRatio(cameraId);
            float minZoomRatio;
            if (cameraId == 0) {
                minZoomRatio = zoomLimits.getMinZoomRatio(cameraId);
            } else {
                minZoomRatio = 1.0f;
            }
            float zoomRatio = value / 100 * (maxRawZoomRatio - minZoomRatio) + minZoomRatio;

            if (zoomLimits.supportsLensSwitch(cameraId)) {
                if (activeLens != null) {
                    boolean isZoomRatio = true;
                    // For a pinch (onScaleTotal passes false) on a lens that is not wide, ratios
                    // from 0.8 to 1 snap to 1x and nothing is applied, so no lens switch happens
                    // in that band.
                    if (!activeLens.isWideAngle() && !direction) {
                        if (zoomRatio >= 0.8 && zoomRatio <= 1) {
                            isZoomRatio = false;
                            zoomRatio = 1;
                        }
                    }
                    if (isZoomRatio) {
                        // switch between the wide and the main lens around 1x
                        if (zoomRatio > 0.99f) {
                            if (activeLens.isWideAngle()) {
                                isReopeningCamera = true;
                                zoomRatioText.setVisibility(View.VISIBLE);
                                zoomRatioText.setText(formatZoomRatioText(1));
                                if (cameraId == 0) {
                                    activeLens = zoomLimits.getMainLens();
                                } else {
                                    activeLens = zoomLimits.getFrontLens();
                                }
                                cameraController.switchToCamera(activeLens.getCameraId());
                                cameraPreview.updateEffects(new ArrayList<>(effectList));
                                return 1;
                            }
                            CameraParameters parameters = cameraController.getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(zoomRatio);
                                cameraController.applyParameters(parameters);
                                return zoomRatio;
                            }
                        } else {
                            if (!activeLens.isWideAngle()) {
                                isReopeningCamera = true;
                                zoomRatioText.setVisibility(View.VISIBLE);
                                zoomRatioText.setText(formatZoomRatioText(minZoomRatio));
                                if (cameraId == 0) {
                                    activeLens = zoomLimits.getUltraWideLens();
                                } else {
                                    activeLens = zoomLimits.getFrontLens();
                                }
                                cameraController.switchToCamera(activeLens.getCameraId());
                                cameraPreview.updateEffects(new ArrayList<>(effectList));
                                return 1;
                            }
                            CameraParameters parameters = cameraController.getParameters();
                            if (parameters != null) {
                                // On the wide lens the requested ratio is offset from its base
                                // ratio, so 0.8x asks the camera for base minus 0.2.
                                parameters.setZoomRatio(activeLens.getBaseZoomRatio() - (1 - zoomRatio));
                                cameraController.applyParameters(parameters);
                                return zoomRatio;
                            }
                        }
                    }
                    // Reached after the 1x snap or when parameters are null; the camera is left as
                    // it was.
                    return zoomRatio;
                }
            } else {
                CameraParameters parameters = cameraController.getParameters();
                if (parameters != null) {
                    parameters.setZoomRatio(zoomRatio);
                    cameraController.applyParameters(parameters);
                }
            }
            // Also reached when lens switching is supported but no lens is active, in which case
            // nothing is applied.
            return zoomRatio;
        }
        return 1f;
    }

    /**
     * Adds a storage entry or a microphone entry for each such permission and shows the dialog.
     * Confirming opens the app settings.
     */
    @Override
    public void deniAndNotAskAgain(String... permissions) {
        List<PermissionDenyItem> items = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.READ_MEDIA_IMAGES":
                    items.add(new PermissionDenyItem(PermissionIcons.STORAGE, PermissionTexts.STORAGE, -1));
                    break;
                case "android.permission.RECORD_AUDIO":
                    items.add(new PermissionDenyItem(PermissionIcons.MICROPHONE, PermissionTexts.MICROPHONE, -1));
                    break;
                default:
                    break;
            }
        }
        // Confirm goes to onDeniedNotAskAgain; cancel does nothing.
        new PermissionDenyDialog().show(items, () -> onDeniedNotAskAgain(), () -> {
        }, getChildFragmentManager(), "PermissionDenyWindow");
    }

    /**
     * Leaves a mode shown outside the menu: restores the mode bar and selects PHOTO.
     */
    @Override
    public void exitSingleMode() {
        centerSingleModeView.hide();
        timeLapseView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        darkCornerAdjustView.hide();
        centeredTabLayout.setCurrentMode(CameraMode.PHOTO);
    }

    @Override
    public CameraCapabilities getCapabilities() {
        if (cameraController != null) {
            return cameraController.getCapabilities();
        }
        return null;
    }

    /**
     * Falls back to the activity when the fragment's own context is null. Every getContext call in
     * this class, including those from inner classes, goes through this override.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context == null ? getActivity() : context;
    }

    /**
     * Built once, on first use, and cached.
     */
    @Override
    public List<CategoryItem> getSupportFxItem() {
        if (fxItems == null) {
            fxItems = FxItemFactory.createItems(getContext());
        }
        return fxItems;
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    @Override
    public Fragment getUiFragment() {
        if (getActivity() == null) {
            return null;
        }
        return this;
    }

    /**
     * Rounds each reading against the current degree. When the result changes, it stores it and
     * rotates the watermark if the watermark is shown.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * ORIENTATION_UNKNOWN readings, reported when the device lies flat, are skipped.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                int degree = CameraUtils.roundOrientation((orientation + 360) % 360,
                        CameraUiFragment.getOrientationDegree(CameraUiFragment.this));
                if (CameraUiFragment.getOrientationDegree(CameraUiFragment.this) != degree) {
                    CameraUiFragment.setOrientationDegree(CameraUiFragment.this, degree);
                    if (CameraUiFragment.isWatermarkShown(CameraUiFragment.this)) {
                        CameraUiFragment.accessWaterMarkView(CameraUiFragment.this)
                                .setOrientation(CameraUiFragment.getOrientationDegree(CameraUiFragment.this));
                    }
                }
            }
        }
    }

    /**
     * Opens the edit screen with both menu lists. Its result reaches handleActivityResult through
     * editMenuLauncher, and onResume applies it.
     */
    @Override
    public void go2EditMenu() {
        Intent intent = new Intent(requireActivity(), EditModeActivity.class);
        intent.putExtra("above_rec_data_list", aboveMenuData);
        intent.putExtra("floor_rec_data_list", topMoreMenuList);
        LogUtils.d("DataTransUtils", "CameraUiFragment.java--go2EditMenu: " + aboveMenuData);
        LogUtils.d("DataTransUtils", "CameraUiFragment.java--go2EditMenu: " + topMoreMenuList);
        editMenuLauncher.launch(intent);
    }

    /**
     * With storage permission, opens uri in the gallery or shows a not-found toast. Without it,
     * explains and requests the permission through PermissionProxyActivity, with this fragment as
     * the callback.
     */
    @Override
    public void go2Gallery(Uri uri) {
        interceptFrameLayout.closeMenus();
        if (PermissionUtils.hasPermissions(requireActivity(), StorageUtils.getStoragePermissions())) {
            if (StorageUtils.isUriAvailable(uri)) {
                GalleryLauncher.open(requireContext(), uri, savePath, false);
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

    /**
     * Closes menus, then opens the settings screen if a context exists.
     */
    @Override
    public void go2Setting() {
        interceptFrameLayout.closeMenus();
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, CameraSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the strength bar and stops it intercepting touches; showProgress does the reverse.
     */
    public void hideProgress() {
        if (filterStrengthLayout.getVisibility() == View.VISIBLE) {
            filterStrengthLayout.setVisibility(View.GONE);
            filterStrengthLayout.setIsIntercept(false);
        }
    }

    /**
     * The idle timer ended: the screen may turn off again, and BlankActivity starts.
     */
    @Override
    public void idleState() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startActivity(new Intent(getContext(), BlankActivity.class));
        }
    }

    /**
     * Sets the bar and its label together, e.g. 75 shows "75%".
     */
    public void initFilterProgress(int progress) {
        indicatorSeekBar.setProgress(progress);
        filterProgressText.setText(progress + "%");
    }

    @Override
    public boolean isCountingDown() {
        return countDownView.isCountingDown();
    }

    @Override
    public void onGestureTriggerCenterTab() {
        gestureTriggeredCenterTab = true;
    }

    /**
     * Shows the lock state for 2 seconds and sets auto exposure to the opposite of locked.
     */
    @Override
    public void lockExposure(boolean locked) {
        exposureLockText.setVisibility(View.VISIBLE);
        exposureLockText.setText(locked ? StringRes.exposureLocked : StringRes.exposureUnlocked);
        // This drops every pending message and runnable on the uiHandler, not just an earlier hide.
        // Repeated toggles therefore restart the 2-second timer.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> hideExposureLockText(), 2000L);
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

    /**
     * The burst button turns timed burst off, saves that, and hides the button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.buttonTimedBurst) {
            timedBurstEnabled = false;
            preferences.putBoolean("key_mode_timed_burst", false);
            initBurstView();
        }
    }

    /**
     * A country change restarts the app; a language-only change does not. The comparison is with
     * the country read in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("CameraUiFragment", "onConfigurationChanged     getCountry=" + newConfig.locale.getCountry()
                + "  getLanguage=" + newConfig.locale.getLanguage());
        if (!localeCountry.equals(newConfig.locale.getCountry())) {
            restartAPP();
        }
    }

    /**
     * When the countdown ends, a timed burst marks itself running and shoots, a still mode shoots
     * and shows the capture state, and a video mode starts recording.
     */
    @Override
    public void onCountDownFinished() {
        if (isBurstMode()) {
            isBurstRunning = true;
            interceptFrameLayout.closeMenus();
            launchOrBurstView(true);
            takePhotoOfMirror(cameraId);
            return;
        }
        CameraMode mode = cameraMode;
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

    /**
     * Sets up state that needs no views: preferences, handler, preference initializer, display
     * rotation, camera callback registration, location and orientation helpers, and both
     * ViewModels.
     */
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
        uiHandler = new CameraUiHandler(this);
        preferenceInitializer = new CameraPreferenceInitializer(preferences, getContext());
        displayRotation = CameraUtils.getDisplayRotation(activity.getWindowManager().getDefaultDisplay().getRotation());
        CameraController.registerCallback(this, cameraCallback);
        contentResolver = activity.getContentResolver();
        cameraManager = CameraManagerProvider.create(getContext(), true);
        ActivityHolder.INSTANCE.attach(requireActivity());
        locationHelper = new LocationHelper(getContext(), location -> {});
        locationHelper.setAutoStart(false);
        orientationListener = new OrientationListener(getContext());
        cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        burstViewModel = new ViewModelProvider(this).get(BurstViewModel.class);
        // free storage in MB
        availableStorageMb = StorageInfo.getAvailableBytes(getContext()) / 1048576L;
    }

    /**
     * Only inflates the layout; views are bound in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentCameraUi, container, false);
    }

    /**
     * Reacts to one preference change. Size keys restart the preview while resumed, in PHOTO for
     * picture keys and VIDEO otherwise, unless the camera has not opened yet, and they reset the
     * overlays. Unknown keys do nothing.
     */
    @Override
    public void onDataStoreChange(String key) {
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
                // While the fragment is not resumed, size keys cause no action.
                if (!isFragmentResumed) {
                    break;
                }
                LogUtils.d("startPreview", "onDataStoreChange  mIsFirstTimeOpenCamera=" + isFirstTimeOpenCamera);
                if (!isFirstTimeOpenCamera && cameraController != null) {
                    LogUtils.d("onChangeData", "CameraUiFragment.java-onDataStoreChange-key: " + key);
                    cameraController.restartPreview(false,
                            !key.equals("picture_size_back") && !key.equals("picture_size_front")
                                    ? CameraController.Mode.VIDEO : CameraController.Mode.PHOTO);
                }
                cameraPreview.setEffects(new ArrayList<>(effectList));
                documentsShapeView.setVisibility(View.GONE);
                waterMarkView.reset();
                spiritLevelView.reset();
                faceFrameView.setVisibility(View.GONE);
                return;
            case "time_lapse_video_rate":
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

    /**
     * Releases the mode controller, renderer, camera manager, tabs and mediacv module. shutdown
     * lets tasks already queued on the executor finish.
     */
    @Override
    public void onDestroy() {
        LogUtils.d("CameraUiFragment", "onDestroy");
        super.onDestroy();
        ModeController controller = modeController;
        if (controller != null) {
            controller.destroy();
        }
        EffectRenderer renderer = effectProcessor;
        if (renderer != null) {
            renderer.release();
        }
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
        CameraManagerProvider.Manager manager = cameraManager;
        if (manager != null) {
            manager.release();
        }
        CenteredTabLayout tabLayout = centeredTabLayout;
        if (tabLayout != null) {
            tabLayout.release();
        }
        MediacvModule installer = mediacvModule;
        if (installer != null) {
            installer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Changing the compensation turns auto exposure back on, keeping the returned value in
     * exposureLockResult, then applies the new value. An equal value does nothing.
     */
    @Override
    public void onExposureCompensationChanged(int value) {
        CameraController controller = cameraController;
        if (controller != null) {
            CameraParameters parameters = controller.getParameters();
            if (parameters.getExposureCompensation() != value) {
                exposureLockResult = cameraController.setAutoExposure(true);
                parameters.setExposureCompensation(value);
                cameraController.applyParameters(parameters);
            }
        }
    }

    /**
     * Passes the detected face rectangles to the overlay.
     */
    @Override
    public void onFaceDetection(ArrayList<RectF> faces) {
        faceFrameView.setFaces(faces);
    }

    /**
     * Hides the filter button, the zoom view and the mode's adjust control, then opens the filter
     * menu.
     */
    @Override
    public void onFilterClick() {
        hideProgress();
        filterButton.setVisibility(View.INVISIBLE);
        zoomRatioView.setVisibility(View.INVISIBLE);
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

    /**
     * With "pref_setting_picture_volume" on, a volume key takes a picture in still modes and is
     * consumed; in video modes it passes through. Back closes an open filter menu or top-more
     * panel.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isUsePrefSettingPictureVolume = preferences.getBoolean("pref_setting_picture_volume", false);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isUsePrefSettingPictureVolume) {
                if (cameraMode == CameraMode.VIDEO || cameraMode == CameraMode.TIME_LAPSE || cameraMode == CameraMode.SHORT_VIDEO) {
                    return false;
                } else {
                    onShutterClicked();
                }
                return true;

            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    /**
     * Stops capture and overlays: closes menus, pauses the mode controller, cancels countdowns and
     * bursts, and resets the watermark. It also closes the top-more panel, dismisses the front
     * flash, turns location off and posts the orientation disable.
     */
    @Override
    public void onPause() {
        super.onPause();
        interceptFrameLayout.closeMenus();
        ModeController controller = modeController;
        if (controller != null) {
            controller.pause();
        }
        if (countDownView.isCountingDown()) {
            countDownView.cancelCountDown();
        }
        burstCounter.set(0);
        isBurstRunning = false;
        if (isShowWatermarkView()) {
            waterMarkView.reset();
        }
        if (topMoreView.getVisibility() == View.VISIBLE) {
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
        isFragmentResumed = false;
    }

    /**
     * The adjust type's ordinal selects which blur setting changes.
     */
    @Override
    public void onPortraitAdjustSelect(PortraitEffect.AdjustType type, float value) {
        EffectFilter effect = getEffect(effectList, EffectFilter.Type.PORTRAIT_BLUR);
        if (effect != null) {
            effect.setAdjustValue(type.ordinal(), value);
        }
    }

    /**
     * Restarts without camera permission, then registers sensors, reloads burst settings, and
     * applies an edited menu by switching to PHOTO. It restores the idle UI, may reopen the
     * camera, starts the idle timer and re-reads preferences.
     */
    @Override
    public void onResume() {
        LogUtils.d("CameraUiFragment", "onResume  ");
        super.onResume();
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
        // openCamera is called only while no preview texture is held.
        if (cameraSurfaceTexture == null) {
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
        isFragmentResumed = true;
    }

    /**
     * The next pinch continues from the value reached. The label hides unless keepZoomText is set.
     */
    @Override
    public void onScaleEnd() {
        if (!keepZoomText) {
            zoomRatioText.setVisibility(View.GONE);
        }
        zoomBaseValue = zoomValue;
    }

    /**
     * Cameras whose maximum ratio is above 10x move 0.02 progress per unit of pinch, others 0.09,
     * so a total of 100 moves 2 or 9 points.
     */
    @Override
    public void onScaleStart() {
        uiHandler.removeMessages(MESSAGE_HIDE_ZOOM_RATIO_TEXT);
        ZoomController controller = zoomController;
        if (controller != null) {
            if (controller.isHighRatio()) {
                zoomStep = 0.02F;
            } else {
                zoomStep = 0.09F;
            }
        }
        zoomRatioText.setText("");
        zoomRatioText.setVisibility(View.VISIBLE);
    }

    /**
     * A base of 20, a total of 100 and a step of 0.09 give 29, clamped to 0 to 100 and applied
     * with direction false. The label changes only when the tenths digit does.
     */
    @Override
    public void onScaleTotal(double total) {
        LogUtils.d("onScaleTotal", "CameraUiFragment.java--total: " + total);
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
        if ((int) (this.zoomRatio * 10.0F) != (int) (10.0F * zoomRatio)) {
            this.zoomRatio = zoomRatio;
            zoomRatioView.setZoomRatio(zoomRatio);
            zoomRatioText.setText(formatZoomRatioText(zoomRatio));
        }
    }

    /**
     * Changes the radius of the dark-corner effect in the list, if there is one.
     */
    @Override
    public void onSeekDarkCornerRadius(float radius) {
        EffectFilter effect = getEffect(effectList, EffectFilter.Type.DARK_CORNER);
        if (effect != null) {
            effect.setRadius(radius);
        }
    }

    @Override
    public void onSeekDarkCornerStrength(float strength) {
        EffectFilter effect = getEffect(effectList, EffectFilter.Type.DARK_CORNER);
        if (effect != null) {
            effect.setStrength(strength);
        }
    }

    /**
     * Acts only on user drags: 75 becomes 0.75 and reapplies the same filter at that strength.
     */
    @Override
    public void onSeeking(SeekEvent seekEvent) {
        if (seekEvent.fromUser) {
            float progress = seekEvent.progress / 100.0F;
            applyEffect(selectedCategory, selectedFilterIndex, progress);
            filterProgressText.setText(seekEvent.progress + "%");
        }
    }

    /**
     * Shows the strength bar when a LUT filter is in use.
     */
    @Override
    public void onSendNotChange() {
        if (getEffect(effectList, EffectFilter.Type.LUT) != null) {
            showProgress();
        }
    }

    /**
     * TYPE_ORIENTATION values hold azimuth, pitch and roll, in that order.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float[] values = event.values;
            float pitch = values[1];
            float roll = values[2];
            spiritLevelView.update(pitch, roll);
        }
    }

    // Consumes every touch so it does not reach the views below.
    public class NoOpTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Checks permissions, adding the microphone for live photo. A running burst stops, and a burst
     * mode marks one running. A timer delay starts a countdown, and a press during it shoots at
     * once; otherwise it shoots. "pref_picture_time" "3" gives a 3-second countdown. Missing
     * permissions open a dialog listing them.
     */
    @Override
    public void onShutterClicked() {
        LogUtils.d("shutterTest", "onShutterClicked");
        List<String> permissionList = new ArrayList<>(Arrays.asList(PermissionUtils.getRequiredPermissions()));
        if (isLivePhotoMode()) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        LogUtils.d("shutterTest", "permissionList: " + permissionList);
        if (PermissionChecker.hasPermissions(requireActivity(), permissionList.toArray(new String[0]))) {
            LogUtils.d("shutterTest", "hasPermission: ");
            if (isBurstRunning) {
                stopTimedBurst(true);
                return;
            }
            if (isBurstMode()) {
                isBurstRunning = true;
            }
            String timeStr = preferences.getString("pref_picture_time", "0");
            int timeInt = Integer.parseInt(timeStr);
            if (timeInt > 0) {
                if (!countDownView.isCountingDown()) {
                    boolean countDownEnabled = preferences.getBoolean("pref_count_down", false);
                    // With focus locked, the flash is disabled for the delayed shot.
                    if (isFocusLocked) {
                        cameraController.setFlashEnabled(false);
                    }
                    countDownView.startCountDown(timeInt, countDownEnabled);
                    updateCountingOrStartVideoView();
                    bottomView.setControlsEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                } else {
                    countDownView.cancelCountDown();
                    takePhotoOfMirror(cameraId);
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
                if (isBurstMode()) {
                    updateCountingOrStartVideoView();
                    bottomView.setControlsEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                }
                takePhotoOfMirror(cameraId);
            }
        } else {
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
            LogUtils.d("shutterTest", "list: " + list);
            LogUtils.d("shutterTest", "permissions: " + permissions);
            PermissionDialog.create(
                    requireActivity(),
                    StringIds.permission_dialog_title,
                    new ArrayList<>(list),
                    new PermissionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionProxyActivity.start(CameraUiFragment.this.getContext(), permissions.toArray(new String[0]), CameraUiFragment.this);
                        }
                    }).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The module view asks to start, so the mode switch runs again for the waiting mode.
     */
    @Override
    public void onStartModulePreview() {
        LogUtils.d("ModuleDialog", "CameraUiFragment.java--onStartModulePreview: ");
        switchNewCameraModeAndInitUi(cameraMode, false);
    }

    @Override
    public void onStop() {
        // The effect state is persisted on every stop. The reopening flag is reset to true and the
        // first-frame flag to false, so the next start treats its first frame as new.
        super.onStop();
        persistenceStorageEffect();
        isReopeningCamera = true;
        isFirstFrame = false;
    }

    /**
     * Switches to the tapped mode and vibrates for 1 ms, except once after burstActive was set.
     */
    @Override
    public void onTabSelected(int position, CenteredTabLayout.Tab tab) {
        CameraMode newMode = (CameraMode) tab.getTag();
        if (newMode != cameraMode) {
            switchNewCameraModeAndInitUi(newMode, false);
            if (!burstActive) {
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

    /**
     * Keeps the texture and attaches it to the detector only in DOCUMENT mode.
     */
    @Override
    public void onTextureAvailable(SurfaceTexture st) {
        LogUtils.d("mediacvRunnable", "CameraUiFragment.java--onTextureAvailable: ");
        pendingSurfaceTexture = st;
        setQuadrilateralDetectorConsumer(cameraMode == CameraMode.DOCUMENT);
    }

    /**
     * The time-lapse timer ran out, so recording stops as if by the shutter.
     */
    @Override
    public void onTimerTaskEndAuto() {
        stopVideoRecording();
    }

    /**
     * Takes a still while recording.
     */
    @Override
    public void onVideoSnapShot() {
        cameraController.takeVideoSnapshot(false);
    }

    /**
     * Binds views and listeners, creates the EffectRenderer and the live-photo helper, and
     * installs the one-time insets listener. It then loads burst settings, the saved filter and
     * menus, and any installed modules.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        interceptFrameLayout = (MainInterceptFrameLayout) view.findViewById(ViewIds.main_frame);
        interceptFrameLayout.setFocusable(true);
        interceptFrameLayout.setFocusableInTouchMode(true);
        // Focus is requested so onKey receives the volume and back keys.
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
        effectProcessor = new EffectRenderer(requireContext(), new ProcessingResultListener());
        cameraModeHelper = new CameraModeHelper(requireContext(), cameraListener);
        waterMarkView = (WaterMarkView) view.findViewById(ViewIds.water_mark_view);
        auxiliaryLineView = (AuxiliaryLineView) view.findViewById(ViewIds.auxiliary_line_view);
        previewGestures = (PreviewGestures) view.findViewById(ViewIds.preview_gestures);
        spiritLevelView = (SpiritLevelView) view.findViewById(ViewIds.spirit_level_view);
        focusView = (FocusView) view.findViewById(ViewIds.focus_view);
        countDownView = (CountDownView) view.findViewById(ViewIds.count_down_view);
        countDownView.setCountDownFinishedListener(this);
        bottomPanelLayout = (ConstraintLayout) view.findViewById(ViewIds.overlay_layout);
        messageText = (TextView) view.findViewById(ViewIds.message_text);
        moduleDownloadingView = (ModuleDownloadingView) view.findViewById(ViewIds.module_downloading_view);
        moduleDownloadingView.setModuleDownloadCallback(this);
        captureBlinkView = view.findViewById(ViewIds.capture_blink_view);
        flashView = (NewNoModeFlashView) view.findViewById(ViewIds.flash_view);
        filterStrengthLayout = (FilterStrengthLayout) view.findViewById(ViewIds.filter_strength_layout);
        indicatorSeekBar = (IndicatorSeekBar) view.findViewById(ViewIds.indicator_seek_bar);
        filterProgressText = (TextView) view.findViewById(ViewIds.filter_progress_text);
        indicatorSeekBar.setOnSeekChangeListener(this);
        zoomRatioText = (TextView) view.findViewById(ViewIds.info_text);
        timeLapseTipsText = (TextView) view.findViewById(ViewIds.time_lapse_tips_text);
        topMoreView = (TopMoreView) view.findViewById(ViewIds.top_more_view);
        // Placeholder items built from an empty list; updateTopMoreData replaces them after the
        // first camera open.
        topMoreView.setDataList(MenuEditDataHelper.INSTANCE.getMenuItems("", getContext()));
        topMoreView.setTopMoreCallback(this);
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
            // Expanding hides every control except the zoom bar. Collapsing restores the panel
            // while capturing or recording, and otherwise the menus and swipe.
            @Override
            public void onZoomViewExpanded(boolean expanded) {
                if (expanded) {
                    CameraUiFragment.accessBottomPanelLayout(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    if (CameraUiFragment.getTopMoreView(CameraUiFragment.this).getVisibility() == View.VISIBLE) {
                        CameraUiFragment.getTopMoreView(CameraUiFragment.this).hide(0L, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                CameraUiFragment.getTopMoreView(CameraUiFragment.this)
                                        .setCameraMode(CameraUiFragment.getCurrentMode(CameraUiFragment.this));
                                CameraUiFragment.getTopMenuView(CameraUiFragment.this).setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    CameraUiFragment.accessFilterButton(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    CameraUiFragment.getCenterSingleModeView(CameraUiFragment.this).hide();
                    CameraUiFragment.getBottomLayout(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PRO) {
                        CameraUiFragment.getProControlView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                        CameraUiFragment.getTimeLapseView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DARK_CORNER) {
                        CameraUiFragment.getDarkCornerAdjustView(CameraUiFragment.this).hide();
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PORTRAIT) {
                        CameraUiFragment.getPortraitAdjustView(CameraUiFragment.this).setVisibility(View.GONE);
                        CameraUiFragment.accessFaceFrameView(CameraUiFragment.this).setVisibility(View.GONE);
                    } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT) {
                        CameraUiFragment.accessDocumentsShapeView(CameraUiFragment.this).setVisibility(View.GONE);
                    }
                    CameraUiFragment.getPreviewGestures(CameraUiFragment.this).setIsHorizontalSwipe(false);
                    return;
                }
                if (CameraUiFragment.getCameraController(CameraUiFragment.this).isCapturing()) {
                    CameraUiFragment.accessBottomPanelLayout(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    return;
                }
                // A recording gets its panel (the recording time) back.
                if (CameraUiFragment.isRecordingVideo(CameraUiFragment.this)) {
                    CameraUiFragment.accessBottomPanelLayout(CameraUiFragment.this).setVisibility(View.VISIBLE);
                }
                if (!CameraUiFragment.this.isCountingDown() && !CameraUiFragment.isRecordingVideo(CameraUiFragment.this)) {
                    CameraUiFragment.displayTopAndCenterMenu(CameraUiFragment.this);
                    CameraUiFragment.getPreviewGestures(CameraUiFragment.this).setIsHorizontalSwipe(true);
                }
            }

            // Converts the bar's ratio to progress: a minimum of 0.6, a maximum of 10 and 2.5x
            // give (1.9 / 9.4) * 100 ≈ 20.2. It applies that unless a lens reopen is in progress,
            // then shows the label for 500 ms.
            @Override
            public void onZoomRatioChanged(float ratio) {
                ZoomLimits rangeHelper = ZoomLimits.INSTANCE;
                float maxZoom = rangeHelper.getMaxZoomRatio(CameraUiFragment.getCameraId(CameraUiFragment.this));
                float minZoom;
                // Only camera 0 reports its own minimum zoom; the others start at 1x.
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                    minZoom = rangeHelper.getMinZoomRatio(CameraUiFragment.getCameraId(CameraUiFragment.this));
                } else {
                    minZoom = 1.0F;
                }
                CameraUiFragment.setZoomRatio(CameraUiFragment.this, ratio);
                CameraUiFragment.accessSetZoomValue(CameraUiFragment.this, (ratio - minZoom) / (maxZoom - minZoom) * 100.0F);
                if (!CameraUiFragment.isReopeningCamera(CameraUiFragment.this)) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    fragment.applyZoomValue(CameraUiFragment.getZoomValue(fragment), true);
                }
                // Any queued hide of the ratio text is removed before a new one is sent. This keeps only one in
                // the queue, due 500 ms after the latest ratio change.
                CameraUiFragment.getUiHandler(CameraUiFragment.this).removeMessages(MESSAGE_HIDE_ZOOM_RATIO_TEXT);
                TextView textView = CameraUiFragment.accessZoomRatioText(CameraUiFragment.this);
                CameraUiFragment fragment = CameraUiFragment.this;
                textView.setText(CameraUiFragment.accessFormatZoomRatioText(fragment, CameraUiFragment.getZoomRatio(fragment)));
                CameraUiFragment.accessZoomRatioText(CameraUiFragment.this).setVisibility(View.VISIBLE);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_RATIO_TEXT, 500L);
            }
        });
        anchorView = view.findViewById(ViewIds.anchor_view);
        previewGestures.setOnScaleListener(this);
        // A camera counts as high-ratio when its maximum exceeds 10x, and onScaleStart then picks
        // the finer step.
        zoomController = () -> ZoomLimits.INSTANCE.getMaxZoomRatio(cameraId) > 10f;
        previewGestures.setNewScaleGesture(true);
        previewGestures.setOnVerticalScrollListener(focusView);
        focusView.setFocusCallback(this);
        previewOverlayView = view.findViewById(ViewIds.preview_overlay_view);
        cameraControlLayout = (ConstraintLayout) view.findViewById(ViewIds.top_control_layout);
        proControlView = (ProContrlView) view.findViewById(ViewIds.pro_control_view);
        proControlView.setOnProControlCallback(proControlListener);
        bottomView = (UiCameraBottomView) view.findViewById(ViewIds.bottom_view);
        topMenuView = (UiTopMenuView) view.findViewById(ViewIds.top_menu_view);
        topMenuView.setOnTopMenuActionListener(this);
        timeLapseView = (TimeLapseView) view.findViewById(ViewIds.time_lapse_view);
        timeLapseView.setTimeLapseCallback(this);
        exposureLockText = (TextView) view.findViewById(ViewIds.status_text);
        flashTipsText = (AppCompatTextView) view.findViewById(ViewIds.flash_tips_text);
        filterButton = (FilterButton) view.findViewById(ViewIds.filter_button);
        filterButton.setOnFilterListener(this);
        bottomLayout = (ConstraintLayout) view.findViewById(ViewIds.mode_layout);
        centeredTabLayout = (CenteredTabLayout) view.findViewById(ViewIds.mode_tab_layout);
        centeredTabLayout.setOnCenteredTabSelectedListener(this);
        previewGestures.setSwipeListener(centeredTabLayout);
        previewGestures.addGestureListener(gestureListener);
        bottomView.setCallback(this);
        thumbnailManager = new ThumbnailManager(bottomView);
        CameraController controller = this.cameraController;
        if (controller != null) {
            // Burst is disabled for facing 1; with no controller yet, the constructor default of
            // true stays.
            isBurstEnabled = controller.getCameraFacing() != 1;
        }
        bottomView.initModeUi(cameraMode, isBurstEnabled);
        burstHideView = view.findViewById(ViewIds.action_button);
        burstHideView.setOnClickListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                // Insets are applied only once, from the system bars and the display cutout.
                if (!CameraUiFragment.isInsetsApplied(CameraUiFragment.this)) {
                    CameraUiFragment.setInsetsApplied(CameraUiFragment.this, true);
                    Insets barInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    CameraUiFragment.setTopInset(CameraUiFragment.this, barInsets.top);
                    CameraUiFragment.setBottomInset(CameraUiFragment.this, barInsets.bottom);
                    DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        CameraUiFragment fragment = CameraUiFragment.this;
                        // Takes the larger of the bar and the cutout inset, e.g. a 24-pixel status
                        // bar and an 80-pixel cutout give 80.
                        CameraUiFragment.setTopInset(fragment, Math.max(CameraUiFragment.getTopInset(fragment), cutout.getSafeInsetTop()));
                        CameraUiFragment fragment1 = CameraUiFragment.this;
                        CameraUiFragment.setBottomInset(fragment1, Math.max(CameraUiFragment.getBottomInset(fragment1), cutout.getSafeInsetBottom()));
                    }
                    if (CameraUiFragment.getPreviewLayoutInfo(CameraUiFragment.this) != null) {
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.applyPreviewLayout(fragment, CameraUiFragment.getPreviewLayoutInfo(fragment));
                    }
                    CameraUiFragment.updateLayoutForInsets(CameraUiFragment.this);
                }
                return windowInsets;
            }
        });
        initBurstMode();
        initPersistence();
        initOnDemandModule();
        // A module installed later (from the download prompt) is initialised when its install ends.
        DynamicFeatureManager.INSTANCE.addStatusListener(this, getViewLifecycleOwner());
    }

    /**
     * Shows or hides the zoom view and the filter button together.
     */
    public void onZoomRatioViewChanged(boolean zoomRatioViewShown) {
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

    /**
     * Pauses the recorder and the mode's progress animation.
     */
    @Override
    public void pauseVideoRecording() {
        CameraController controller = this.cameraController;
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

    /**
     * Resumes the recorder and the mode's progress animation.
     */
    @Override
    public void resumeVideoRecording() {
        CameraController controller = this.cameraController;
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

    /**
     * Shows the flash-disabled tip for 2 seconds. A repeat removes the earlier hide, which
     * restarts the time.
     */
    @Override
    public void showDisableFlashTips() {
        uiHandler.removeCallbacks(hideRunnable);
        View tipsView = flashTipsText;
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            flashTipsText.setText(StringIds.flash_disabled_tips);
            uiHandler.postDelayed(hideRunnable, 2000L);
        }
    }

    /**
     * Shows the live-photo tip once, for 2 seconds, when live photo is on.
     */
    public void showLiveTips() {
        uiHandler.removeCallbacks(hideRunnable);
        if (flashTipsText != null && isLiveOn() && liveTipsPending) {
            liveTipsPending = false;
            flashTipsText.setVisibility(View.VISIBLE);
            flashTipsText.setText(StringIds.live_photo_tips);
            uiHandler.postDelayed(hideRunnable, 2000L);
        }
    }

    public void showProgress() {
        if (filterStrengthLayout.getVisibility() != View.VISIBLE) {
            filterStrengthLayout.setVisibility(View.VISIBLE);
            filterStrengthLayout.setIsIntercept(true);
        }
    }

    /**
     * Duration tips show the off text for "0" and otherwise the value plus the seconds unit, e.g.
     * "10" plus the unit. Speed tips append "X", e.g. "3X".
     */
    @Override
    public void showTimeLapseTips(String value, boolean isSpeed) {
        timeLapseTipsText.setVisibility(View.VISIBLE);
        if (!isSpeed) {
            timeLapseTipsText.setText(value.equals("0") ? getContext().getResources().getString(StringIds.time_lapse_off)
                    : value + getContext().getResources().getString(StringIds.time_lapse_seconds_unit));
        } else {
            timeLapseTipsText.setText(value + "X");
        }
        // This clears every pending callback and message on uiHandler, not only the tip's hide. That
        // includes a queued hide of the zoom ratio text and a pending hideRunnable, so a tip or zoom label already
        // on screen is no longer scheduled to hide from here.
        uiHandler.removeCallbacksAndMessages(null);
        // The tip hides 1 second after the latest one.
        uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TIME_LAPSE_TIP, 1000L);
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment reachable,
     * and handles messages on the main looper.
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
            // The fragment was collected, so the message is dropped.
            if (uiFragment == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_FIT_PREVIEW_SIZE:
                    CameraUiFragment.accessFitPreviewSize2PreviewView(uiFragment, CameraUiFragment.getPreviewSize(uiFragment));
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
                    CameraUiFragment.accessHideTimeLapseTipView(uiFragment);
                    break;
                case MESSAGE_SHOW_PROGRESS:
                    uiFragment.showProgress();
                    break;
                case MESSAGE_HIDE_PROGRESS:
                    uiFragment.hideProgress();
                    break;
                case MESSAGE_HIDE_ZOOM_RATIO_TEXT:
                    CameraUiFragment.accessZoomRatioText(uiFragment).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * A plain denial does nothing.
     */
    @Override
    public void deny(String... perms) {

    }


    /**
     * Opens the top-more panel. It closes the filter UI, hides the top menu and the burst button,
     * shows the mode's controls, and marks the wide option from lensInfo.
     */
    @Override
    public void showTopMoreView() {
        hideProgress();
        removeFilterMenuFragment();
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setFilterActive(isFilterUse());
        topMenuView.setIntercept(false);
        topMenuView.setVisibility(View.GONE);

        // The zoom ratio view is reset and shown only while the user is not dragging it and
        // zoomRatioViewShown is set.
        if (!zoomRatioView.getZoomTouchingState() && zoomRatioViewShown) {
            zoomRatioView.refresh();
            zoomRatioView.setVisibility(View.VISIBLE);
        }
        if (cameraMode == CameraMode.PRO) {
            proControlView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.TIME_LAPSE) {
            timeLapseView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.DARK_CORNER) {
            darkCornerAdjustView.show(false);
        } else if (cameraMode == CameraMode.PORTRAIT) {
            portraitAdjustView.show(false);
            faceFrameView.setVisibility(View.VISIBLE);
        } else if (cameraMode == CameraMode.DOCUMENT) {
            documentsShapeView.setVisibility(View.VISIBLE);
        }
        topMoreView.setWideSelected(lensInfo.lensType == LensType.Wide);
        burstHideView.setVisibility(View.GONE);
    }

    /**
     * Needs microphone and media permissions. Without a delay it records now; with one, the first
     * press starts a countdown and a press during it records at once. Missing permissions reset
     * the shutter and open a dialog.
     */
    @Override
    public void startVideoRecordingByCountDown() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.addAll(Arrays.asList(PermissionUtils.getMediaPermissions()));
        String[] permissionArray = permissions.toArray(new String[0]);
        if (PermissionChecker.hasPermissions(requireActivity(), permissionArray)) {
            int delaySeconds = Integer.parseInt(preferences.getString("pref_picture_time", "0"));
            if (delaySeconds <= 0) {
                updateCountingOrStartVideoView();
                startVideoRecording();
            } else {
                if (countDownView.isCountingDown()) {
                    countDownView.cancelCountDown();
                    startVideoRecording();
                } else {
                    boolean enableSound = preferences.getBoolean("pref_count_down", false);
                    countDownView.startCountDown(delaySeconds, enableSound);
                    updateCountingOrStartVideoView();
                    bottomView.setShutterEnabled(false);
                    previewGestures.setIsHorizontalSwipe(false);
                    previewGestures.setIsSupportScale(false);
                }
            }
        } else {
            bottomView.resetShutterState();
            if (getActivity() != null) {
                List<PermissionItem> permissionItems = new ArrayList<>();
                List<String> requestPermissions = new ArrayList<>();

                if (!PermissionChecker.hasPermissions(requireActivity(), PermissionUtils.getMediaPermissions())) {
                    permissionItems.add(new PermissionItem(PermissionIcons.media, PermissionTexts.mediaTitle, PermissionTexts.mediaMessage));
                    requestPermissions.addAll(Arrays.asList(PermissionUtils.getMediaPermissions()));
                }

                if (!PermissionChecker.hasPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                    permissionItems.add(new PermissionItem(PermissionIcons.audio, PermissionTexts.audioTitle, PermissionTexts.audioMessage));
                    requestPermissions.add(Manifest.permission.RECORD_AUDIO);
                }


                PermissionDialog.create(getActivity(), app.res2.StringRes.permissionDialogStyle, new ArrayList<>(permissionItems), new PermissionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionProxyActivity.start(CameraUiFragment.this.getContext(), requestPermissions.toArray(new String[0]), CameraUiFragment.this);
                    }
                }).show();
            }
        }
    }

    /**
     * Stops as if by the shutter, so showToast shows nothing.
     */
    @Override
    public void stopVideoRecording() {
        LogUtils.d("Timelapse", "stopVideoRecording ");
        if (cameraController != null) {
            cameraController.stopVideoRecording(CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE);
        }
    }


    /**
     * Toggles between camera 0 and 1, cancelling any capture in progress. With an active lens, it
     * reopens on that facing's default lens. Zoom resets to 1.0 and the overlays reset.
     */
    @Override
    public void switchCameraId() {
        zoomRatioView.refresh();
        if (cameraController != null && cameraController.isCapturing()) {
            bottomView.stopBurstCapture();
            cameraController.cancelCapture();
        }
        interceptFrameLayout.setIsIntercept(true);
        // 0 becomes 1 and 1 becomes 0.
        cameraId = (cameraId + 1) % 2;
        zoomRatio = 1.0f;
        if (cameraController != null) {
            if (activeLens != null) {
                isReopeningCamera = true;
                if (cameraId == 0) {
                    activeLens = LensRegistry.INSTANCE.getDefaultBackLens();
                } else {
                    activeLens = LensRegistry.INSTANCE.getDefaultFrontLens();
                }
                cameraController.switchToCamera(activeLens.getCameraId());
            } else {
                cameraController.switchToCamera(cameraId);
            }
        }
        waterMarkView.reset();
        auxiliaryLineView.refreshLines();
        documentsShapeView.setVisibility(View.GONE);
        faceFrameView.setVisibility(View.GONE);
        cameraPreview.setEffects(new ArrayList<>(effectList));
    }


    /**
     * previousMode is set before the module check, so even a blocked switch records it. The camera
     * is restarted or reopened only after the first frame; the UI is then rebuilt for the mode.
     */
    @Override
    public void switchNewCameraModeAndInitUi(CameraMode mode, boolean smartSwitch) {
        previousMode = cameraMode;
        zoomRatioView.refresh();
        if (!checkModulesInstalled(mode, smartSwitch)) {
            return;
        }
        cameraMode = mode;
        hideModuleDownloadView();
        interceptFrameLayout.resetTouchState();
        interceptFrameLayout.setIsIntercept(true);
        // Before the first frame, onCameraOpened picks PHOTO or VIDEO for the open in progress.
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
                    if (cameraController != null && activeLens != null) {
                        if (activeLens.isAuxiliary()) {
                            isReopeningCamera = true;
                            zoomRatio = 1.0f;
                            if (cameraId == 0) {
                                activeLens = LensRegistry.INSTANCE.getDefaultBackLens();
                            } else {
                                activeLens = LensRegistry.INSTANCE.getDefaultFrontLens();
                            }
                            cameraController.reopenCamera(CameraController.Mode.PHOTO);
                        } else {
                            cameraController.restartPreview(false, CameraController.Mode.PHOTO);
                        }
                    }
                    break;
                case VIDEO:
                case TIME_LAPSE:
                    if (cameraController != null && activeLens != null) {
                        if (activeLens.isAuxiliary()) {
                            isReopeningCamera = true;
                            zoomRatio = 1.0f;
                            if (cameraId == 0) {
                                activeLens = LensRegistry.INSTANCE.getDefaultBackLens();
                            } else {
                                activeLens = LensRegistry.INSTANCE.getDefaultFrontLens();
                            }
                            cameraController.reopenCamera(CameraController.Mode.VIDEO);
                        } else {
                            cameraController.restartPreview(false, CameraController.Mode.VIDEO);
                        }

                    }
                    break;
                case SHORT_VIDEO:
                    // Short video always uses the front camera and its default lens, whatever was
                    // active, and reopens in video mode even when activeLens is null.
                    cameraId = 1;
                    zoomRatio = 1.0f;
                    isReopeningCamera = true;
                    activeLens = LensRegistry.INSTANCE.getDefaultFrontLens();
                    if (cameraController != null) {
                        cameraController.reopenCamera(CameraController.Mode.VIDEO);
                    }
                    break;
            }
        }

        cameraPreview.setSegmentationConsumer(cameraMode == CameraMode.PORTRAIT);
        setQuadrilateralDetectorConsumer(cameraMode == CameraMode.DOCUMENT);
        topMoreView.setCameraMode(cameraMode);
        LogUtils.d(TAG, "CameraUiFragment.java--initCameraModeUi: ");
        updatePreviewEffect();
        cameraPreview.setEffects(new ArrayList<>(effectList));
        auxiliaryLineView.refreshLines();
        waterMarkView.reset();
        spiritLevelView.reset();
        documentsShapeView.setVisibility(View.GONE);
        faceFrameView.setVisibility(View.GONE);
        timeLapseView.setVisibility(View.INVISIBLE);
        darkCornerAdjustView.hide();
        portraitAdjustView.setVisibility(View.INVISIBLE);
        proControlView.setVisibility(View.INVISIBLE);
        if (supportedModes == null) {
            supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(aboveMenuData, requireContext());
        }
        // Modes in the menu show the mode bar; any other mode is shown on its own.
        boolean inMenu = false;
        for (CameraMode menuMode : supportedModes) {
            if (cameraMode == menuMode) {
                inMenu = true;
                bottomLayout.setVisibility(View.VISIBLE);
                centerSingleModeView.hide();
                break;
            }
        }
        if (!inMenu) {
            bottomLayout.setVisibility(View.INVISIBLE);
            centerSingleModeView.show(cameraMode);
        }
        bottomView.updateModeUi(cameraMode, isBurstEnabled);
        bottomView.setShortVideoRecording(cameraMode == CameraMode.SHORT_VIDEO && cameraController.isRecording());
    }


    /**
     * Zoom runs through onScaleStart, onScaleTotal and onScaleEnd; these callbacks do nothing.
     */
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

    /**
     * The restart makes applyPhotoParams read the live setting again and attach or clear the
     * live-photo texture.
     */
    @Override
    public void turnOnOrOffLive() {
        updateLivePhotoMode();
        if (cameraController != null) {
            LogUtils.d("ReadyTest", "restartPreview: KEY_LIVE_PHOTO_MODE");
            cameraController.restartPreview(false, CameraController.Mode.PHOTO);
        }
    }

    /**
     * Takes a picture only with the volume-key preference on.
     */
    @Override
    public void volumeKeyToTakePicture() {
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

    /**
     * Any module state change retries initialisation, and modules already set up are skipped by
     * their pending flags.
     */
    @Override
    public void onStatusChanged(Map<String, DynamicFeatureManager.ModuleState> states) {
        initOnDemandModule();
    }

    /**
     * Receives EffectRenderer output: RGBA for DOCUMENT and JPEG for the other modes.
     */
    public class ProcessingResultListener implements EffectRenderer.ResultListener {
        /**
         * RGBA bytes go through DataHolder, not the intent; the editor gets the size, the save
         * folder and the location as extras. Nothing happens unless the mode is still DOCUMENT,
         * and an exception from starting the editor is caught.
         */
        @Override
        public void onRgbaResult(final byte[] rgbaResult, final int width, final int height) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("documentTest", "rbga=" + rgbaResult.length + "  mCameraMode=" + getCurrentMode(CameraUiFragment.this));
                    if (getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT) {
                        String path;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            path = "Camera";
                        } else {
                            path = getSavePath(CameraUiFragment.this);
                        }
                        DataHolder.getInstance().put(DynamicFeatureManager.INSTANCE.getRgbaByteArrayKey(), rgbaResult);
                        //start edit page
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("hd.camera.photo.gallery.editor", DynamicFeatureManager.documentCorrectActivity);
                            intent.putExtra(DynamicFeatureManager.INSTANCE.getRgbaByteWidthKey(), width);
                            intent.putExtra(DynamicFeatureManager.INSTANCE.getRgbaByteHeightKey(), height);
                            intent.putExtra(DynamicFeatureManager.INSTANCE.getSavePathKey(), path);
                            intent.putExtra(DynamicFeatureManager.INSTANCE.getLocationKey(), getLocation(CameraUiFragment.this));
                            startActivity(intent);
                        } catch (Exception exception) {
                        }
                    }
                }
            });
        }

        /**
         * Saves the processed JPEG under DCIM/Camera/ on Android R and later, and under savePath
         * otherwise. One timestamp gives both the file name and the capture time.
         */
        @Override
        public void onJpegResult(byte[] imageData, int width, int height) {
            LogUtils.d(TAG, "onJpegResult: ");
            Context context = CameraUiFragment.this.getContext();
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();

                String folderName;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    folderName = "DCIM/Camera/";
                } else {
                    folderName = getSavePath(CameraUiFragment.this);
                }
                long timestamp = System.currentTimeMillis();
                String fileName = CameraUtils.formatFileName(timestamp);
                ExifData mediaInfo = ExifReader.read(imageData);

                LogUtils.d(TAG, "onJpegResult: " + isCaptureWithLocation(CameraUiFragment.this));
                // GPS coordinates are written into the EXIF data only when isCaptureWithLocation is
                // true. The location object is still passed to saveImage either way.
                if (isCaptureWithLocation(CameraUiFragment.this)) {
                    LogUtils.d(TAG, "onJpegResult: " + getLocation(CameraUiFragment.this).getLatitude() + " " + getLocation(CameraUiFragment.this).getLongitude());
                    mediaInfo.setGpsLocation(getLocation(CameraUiFragment.this).getLatitude(), getLocation(CameraUiFragment.this).getLongitude());
                }
                CameraViewModel recorder = getCameraViewModel(CameraUiFragment.this);

                recorder.saveImage(imageData, folderName, fileName, timestamp, getLocation(CameraUiFragment.this), width, height, 0, mediaInfo, getMediaSavedCallback(CameraUiFragment.this), resolver, "jpeg");

            }
        }
    }

    /*
     * Accessors the callbacks above call, each over the field or method it stands for.
     */
    public boolean galleryPending;
    public boolean firstBottomLayout = true;
    public MediaActionSound soundPlayer;

    public static ThumbnailManager getThumbnailManager(CameraUiFragment fragment) {
        return fragment.thumbnailManager;
    }

    public static boolean isGalleryPending(CameraUiFragment fragment) {
        return fragment.galleryPending;
    }

    public static void setGalleryPending(CameraUiFragment fragment, boolean pending) {
        fragment.galleryPending = pending;
    }

    /**
     * Only a true value posts the menu message.
     */
    public static void updateModeHint(CameraUiFragment fragment, boolean modeChanged) {
        if (modeChanged) {
            fragment.uiHandler.obtainMessage(MESSAGE_DISPLAY_TOP_AND_CENTER_MENU).sendToTarget();
        }
    }

    public static void setupAfterFirstOpen(CameraUiFragment fragment) {
        refreshTopMoreData(fragment);
        // The lens in use starts as the default lens of the open camera (mode switches need one).
        if (fragment.activeLens == null) {
            fragment.activeLens = fragment.cameraId == 0 ? LensRegistry.INSTANCE.getDefaultBackLens()
                    : LensRegistry.INSTANCE.getDefaultFrontLens();
        }
    }

    public static void updateSideViews(CameraUiFragment fragment) {
        accessWhetherShowWatermarkView(fragment);
    }

    public static void updateLevelView(CameraUiFragment fragment) {
        fragment.onDataStoreChange("pref_spirit_level");
    }

    public static void onModeApplied(CameraUiFragment fragment, CameraMode mode) {
        fragment.topMoreView.setCameraMode(mode);
    }

    /**
     * Returns activeLens, the lens whose camera id getCameraId in cameraCallback prefers.
     */
    public static LensInfo getPendingCamera(CameraUiFragment fragment) {
        return getActiveLens(fragment);
    }

    /**
     * Created on first use and reused afterwards.
     */
    public static MediaActionSound getSoundPlayer(CameraUiFragment fragment) {
        if (fragment.soundPlayer == null) {
            fragment.soundPlayer = new MediaActionSound();
        }
        return fragment.soundPlayer;
    }

    /**
     * Camera errors restart the app.
     */
    public static void handleCameraError(CameraUiFragment fragment) {
        restartApp(fragment);
    }

    /**
     * The preference group is scoped by the current mode.
     */
    public static CameraMode getPreferenceScope(CameraUiFragment fragment) {
        return fragment.cameraMode;
    }

    public static boolean isZoomKept(CameraUiFragment fragment) {
        return fragment.zoomInitialized;
    }

    /**
     * The QUALITY_HIGH profile of cameraId, or null when the camera has none.
     */
    public static CamcorderProfile getVideoProfile(CameraUiFragment fragment) {
        return CamcorderProfile.hasProfile(fragment.cameraId, CamcorderProfile.QUALITY_HIGH)
                ? CamcorderProfile.get(fragment.cameraId, CamcorderProfile.QUALITY_HIGH) : null;
    }

    /** The switch button, once the views exist, works only with more than one camera. */
    public static void setCanSwitchCamera(CameraUiFragment fragment, boolean canSwitch) {
        if (fragment.bottomView != null) {
            fragment.bottomView.findViewById(R.id.bottom_switch_camera).setEnabled(canSwitch);
        }
    }

    public static void setCameraConfig(CameraUiFragment fragment, CameraInfo config) {
        fragment.lensInfo = config;
    }

    public static ProContrlView getAutoModeIndicator(CameraUiFragment fragment) {
        return fragment.proControlView;
    }

    public static ConstraintLayout getAdjustLayout(CameraUiFragment fragment) {
        return fragment.cameraControlLayout;
    }

    /**
     * The bottom view's parent, which must be a ConstraintLayout.
     */
    public static ConstraintLayout getContentLayout(CameraUiFragment fragment) {
        return (ConstraintLayout) fragment.bottomView.getParent();
    }

    /**
     * The intercept layout serves as the preview background.
     */
    public static View getPreviewBackgroundLayout(CameraUiFragment fragment) {
        return fragment.interceptFrameLayout;
    }

    public static boolean isFirstBottomLayout(CameraUiFragment fragment) {
        return fragment.firstBottomLayout;
    }

    public static void setFirstBottomLayout(CameraUiFragment fragment, boolean first) {
        fragment.firstBottomLayout = first;
    }

    public static boolean isFirstPreviewLayout(CameraUiFragment fragment) {
        return fragment.firstPreview;
    }

    public static void setFirstPreviewLayout(CameraUiFragment fragment, boolean first) {
        fragment.firstPreview = first;
    }

    /**
     * The background fill follows the watermark's visibility.
     */
    public static boolean shouldFillPreviewBackground(CameraUiFragment fragment) {
        return isWatermarkShown(fragment);
    }

    /**
     * After each preview layout, the grid is redrawn at the new size.
     */
    public static void onPreviewLayoutChanged(CameraUiFragment fragment) {
        runInitGridView(fragment);
    }

    public static CameraSize getPreviewLayoutInfo(CameraUiFragment fragment) {
        return fragment.previewSize;
    }

    public static void applyPreviewLayout(CameraUiFragment fragment, CameraSize size) {
        fragment.fitPreviewSize2PreviewView(size);
    }

    /** The top bar moves below the status bar; the bottom margins add the navigation bar in the layout pass. */
    public static void updateLayoutForInsets(CameraUiFragment fragment) {
        getContentLayout(fragment).setPadding(0, fragment.topInset, 0, 0);
    }
}
