package com.fenvaro.camera3.activity;

import events.EventCallback;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import settings.SettingsHelper;
import settings.SettingsManager;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.effect.process.CameraPreview;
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
import com.fenvaro.lib.cameracompat.CaptureProcessor;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import d.c_2;

import modules.ModuleCallback;
import modules.ModuleManager;

import filter.FilterPanel;

import render.RenderController;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import camera.LocationHelper;
import camera.CameraViewModel;
import camera.MediaSaver;
import camera.CameraManagerProvider;

import callback.PreviewListener;

/**
 * The fragment itself is the listener for its views, gestures, sensor, filter panel, settings,
 * modules and preview callbacks, so all of these events arrive at this one object.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.OnBottomActionListener, UiTopMenuView.OnTopMenuListener,
        CenteredTabLayout.OnTabSelectedListener, CountDownView.OnCountDownListener, View.OnKeyListener, PreviewGestures.Listener, FocusView.OnFocusListener,
        TimeLapseView.OnTimeLapseListener, PreviewListener, SensorEventListener, FilterPanel.Listener, TopMoreView.OnMoreItemListener, CenterSingleModeView.OnModeClickListener,
        CameraPreview.Callback, PortraitAdjustView.OnAdjustListener, DarkCornerAdjustView.OnAdjustListener, SettingsManager.Listener, MainInterceptFrameLayout.OnInterceptListener, EventCallback,
        ModuleDownloadingView.OnDownloadListener, ModuleCallback, View.OnClickListener, FilterButton.OnFilterClickListener {

    /**
     * This is an inner class, so each listener keeps a reference to the fragment that created it
     * and reads and writes that fragment's orientation.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        // Rounds the sensor angle and refreshes the watermark when the orientation changes.
        @Override // android.view.OrientationEventListener
        public void onOrientationChanged(int angle) {
            // -1 is OrientationEventListener's value for an unknown orientation, such as when the
            // device lies flat. Those readings are dropped and the last orientation is kept.
            if (angle != -1) {
                // Adding 360 before the modulo keeps the result in 0..359 even for a negative
                // angle, for example -10 becomes 350. The current orientation is passed along with
                // the angle, so the rounded result can depend on the previous value.
                int rounded = util.OrientationUtils.roundOrientation((angle + 360) % 360, CameraUiFragment.getOrientation(CameraUiFragment.this));
                // Sensor events arrive continuously. State is only written, and the watermark only
                // touched, when the rounded value actually changes.
                if (CameraUiFragment.getOrientation(CameraUiFragment.this) != rounded) {
                    CameraUiFragment.setOrientation(CameraUiFragment.this, rounded);
                    // A hidden watermark is not updated here. It only receives the orientation on
                    // a change that happens while it is shown.
                    if (CameraUiFragment.isWaterMarkShown(CameraUiFragment.this)) {
                        CameraUiFragment.getWaterMarkView(CameraUiFragment.this).i(CameraUiFragment.getOrientation(CameraUiFragment.this));
                    }
                }
            }
        }
    }
    public MainInterceptFrameLayout mainInterceptLayout;
    public FrameLayout previewContainer;
    public SettingsHelper settingsHelper;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    public RenderController renderController;
    public SettingsManager settingsManager;
    public ModuleManager moduleManager;
    public com.fenvaro.camera3.effect.process.EffectRenderer effectRenderer;
    public ModuleDownloadingView moduleDownloadingView;
    public WaterMarkView waterMarkView;
    public TopMoreView topMoreView;
    public AuxiliaryLineView auxiliaryLineView;
    public SurfaceTexture surfaceTexture;
    public FocusView focusView;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public MediaSaver mediaSaver;
    public DarkCornerAdjustView darkCornerAdjustView;
    public FaceFrameView faceFrameView;
    public CameraManagerProvider.Callback cameraManagerCallback;
    public DocumentsShapeView documentsShapeView;
    public Location location;
    public View previewCoverView;
    public View flashMaskView;
    public View topBarView;
    public MainHandler mainHandler;
    public TextView hintTextView;
    public String currentModuleName;
    public TextView tipTextView;
    public ContentResolver contentResolver;
    public AppCompatTextView modeNameTextView;
    public FilterButton filterButton;
    public FilterPanel filterPanel;
    public ConstraintLayout rootLayout;
    public UiCameraBottomView bottomView;
    public LocationHelper locationHelper;
    public CenterSingleModeView centerSingleModeView;
    public OrientationListener orientationListener;
    public ConstraintLayout bottomLayout;
    public ZoomRatioView zoomRatioView;
    public CenteredTabLayout modeTabLayout;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    public int displayWidth;
    public TextView recordTimeTextView;
    public int displayHeight;
    public UiTopMenuView topMenuView;
    public boolean isPaused;
    public CountDownView countDownView;
    public Uri videoUri;
    public TextView countdownTextView;
    public ParcelFileDescriptor videoFileDescriptor;
    public FilterStrengthLayout filterStrengthLayout;
    public String videoFilePath;
    public IndicatorSeekBar indicatorSeekBar;
    public ContentValues videoContentValues;
    public TextView filterNameTextView;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public AudioManager audioManager;
    public com.fenvaro.camera3.effect.process.EffectFilter currentEffect;
    public String videoTitle;
    public View filterPanelView;
    public com.fenvaro.lib.cameracompat.CameraController cameraController;
    public SurfaceTexture previewSurfaceTexture;
    public NewNoModeFlashView flashView;
    public com.fenvaro.lib.cameracompat.CameraCapabilities cameraCapabilities;
    public ConstraintLayout topLayout;
    public boolean isFrontCamera;
    public Vibrator vibrator;
    public ig.a_2 pendingTask;
    public List modeList;
    public CameraViewModel cameraViewModel;
    public SpiritLevelView spiritLevelView;
    public SensorManager sensorManager;
    public boolean isSensorRegistered;
    public int cameraId;
    public boolean isLevelShown;
    public boolean isCapturing;
    /**
     * Starts at -1 rather than 0, before any recording start time is stored.
     */
    public long recordStartTime = -1L;
    public final String logTag;
    public List filterList;
    public boolean isPreviewStarted;
    public boolean isRecording;
    public int previewWidth;
    public int previewHeight;
    public int orientation;
    public int displayRotation;
    public int currentModeIndex;
    public float zoomRatio;
    public settings.SettingOption currentOption;
    public settings.SettingOption previousOption;
    public int timerSeconds;
    public int flashMode;
    public int exposureValue;
    public int burstCount;
    public MediaSaver pendingMediaSaver;
    public boolean isLocationEnabled;
    public boolean isFirstLaunch;
    public boolean isSwitchingCamera;
    public int recordDuration;
    public int maxRecordDuration;
    public boolean isCountingDown;
    public boolean isTimeLapse;
    public boolean isMuted;
    public int audioFocusState;
    public int captureCount;
    public String pictureFormat;
    /**
     * Final, so the same executor serves the whole life of the fragment and is never replaced.
     */
    public final ExecutorService executor;
    public boolean isFilterShown;
    public String currentModeKey;
    public String previousModeKey;
    public boolean isModuleDownloading;
    public settings.SettingOption[] options;
    public boolean isSurfaceReady;
    public boolean isEffectEnabled;
    public boolean isFaceDetecting;
    public boolean isUiLocked;
    public boolean isBurstMode;
    public int pictureWidth;
    public int pictureHeight;
    /**
     * An AtomicInteger, so increments and decrements of the pending count stay consistent when
     * they come from different threads.
     */
    public final AtomicInteger pendingCaptureCount;
    public boolean isDocumentMode;
    public camera.CameraState cameraState;
    /**
     * The zoom bounds are final and fixed for the fragment's lifetime. currentZoom is the value
     * that changes between them.
     */
    public final float minZoom;
    public final float maxZoom;
    public float currentZoom;
    public float touchStartX;
    public float touchStartY;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isZooming;
    /**
     * A CountDownLatch cannot be reset. Once its count reaches zero, every later await returns at
     * once, so it can only signal the surface being ready one time per fragment instance.
     */
    public final CountDownLatch surfaceReadyLatch;
    public SurfaceTexture effectSurfaceTexture;
    public mode.CameraModeHelper cameraModeHelper;
    public final mode.CameraModeHelper.Callback cameraModeCallback;
    public final CameraViewModel.Observer viewModelObserver;
    public final c_2 activityLauncher;
    public final Runnable hideTipRunnable;
    public final PreviewGestures.GestureCallback gestureCallback;
    public final TextureView.SurfaceTextureListener surfaceTextureListener;
    public final CaptureProcessor.Callback captureCallback;
    public final com.fenvaro.lib.cameracompat.CameraController.StateCallback cameraStateCallback;
    public final ProContrlView.OnValueChangedListener proValueChangedListener;
}
