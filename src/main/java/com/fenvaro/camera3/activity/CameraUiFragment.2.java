package com.fenvaro.camera3.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import callbacks.FragmentCallback;
import app.res2.CameraMode;
import common.ModeHelper;
import common.PreferenceGroups;
import common.Strings;
import com.fenvaro.camera.common.ui.NewNoModeFlashView;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.Effect;
import com.fenvaro.camera3.effect.process.ImageProcessor;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
import com.fenvaro.camera3.view.FilterStrengthLayout;
import com.fenvaro.camera3.view.FocusView;
import com.fenvaro.camera3.view.MainInterceptFrameLayout;
import com.fenvaro.camera3.view.ModuleDownloadingView;
import com.fenvaro.camera3.view.PortraitAdjustView;
import com.fenvaro.camera3.view.SpiritLevelView;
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
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraModule;
import com.fenvaro.lib.cameracompat.CameraParameters;
import com.fenvaro.lib.cameracompat.FocusController;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.VideoRecorder;
import com.tencent.mmkv.MMKV;

import event.CaptureListener;

import exif.ExifData;
import exif.ExifUtils;

import files.FileUtils;

import filter.FilterPanel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import livephoto.LivePhotoProcessor;

import log.LogUtils;

import media.CameraController;
import media.MediaInfo;
import media.MediaStorage;
import media.MediaStoreUtils;
import media.Size;

import plugin.PluginListener;
import plugin.PluginManager;

import util.CameraConfig;
import util.CameraUtils;

/**
 * Camera screen fragment. All callback objects are final fields built in the constructor, so they
 * exist before any view or camera callback can fire.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.OnBottomActionListener,
        UiTopMenuView.OnMenuActionListener, CenteredTabLayout.OnTabSelectedListener,
        CountDownView.OnCountDownListener, View.OnKeyListener, PreviewGestures.Listener, FocusView.Listener,
        TimeLapseView.Listener, CaptureListener, SensorEventListener, FilterPanel.Listener, TopMoreView.Listener,
        CenterSingleModeView.Listener, CameraPreview.Listener, PortraitAdjustView.Listener,
        DarkCornerAdjustView.Listener, ModeHelper.Listener, MainInterceptFrameLayout.InterceptListener,
        FragmentCallback, ModuleDownloadingView.Listener, PluginListener, View.OnClickListener,
        FilterButton.Listener {
    public PluginManager pluginManager;
    public ModuleDownloadingView downloadingView;
    public SurfaceTexture previewTexture;
    public View coverView;
    public String savePath;
    public ContentResolver contentResolver;
    public CameraController cameraController;
    public CameraOrientationListener orientationListener;
    public ZoomRatioView zoomRatioView;
    public ProContrlView proControlView;
    public int displayRotation;
    public UiTopMenuView topMenuView;
    public boolean previewStarted;
    public CountDownView countDownView;
    public Uri lastSavedUri;
    public TextView preExposureTxt;
    public ParcelFileDescriptor videoFileDescriptor;
    public FilterStrengthLayout filterStrengthLayout;
    public IndicatorSeekBar indicatorSeekBar;
    public ContentValues videoContentValues;
    public TextView exposureValueTxt;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    public Effect previewEffect;
    public NewNoModeFlashView flashView;
    public List filterEffects;
    public MediaStorage mediaStorage;
    public SpiritLevelView spiritLevelView;
    public SensorManager sensorManager;
    public boolean sensorRegistered;
    public boolean levelEnabled;
    public final String defaultSaveDirectory;
    public List effectList;
    public boolean isMuted;
    public boolean isPaused;
    public int cameraFacing;
    public int burstCount3;
    public int burstCount4;
    public int burstIndex;
    public int captureCount;
    public float zoomLevel;
    public CameraMode cameraMode;
    public CameraMode previousMode;
    public int burstImageCount;
    public int heightOffset;
    public int previewRotation;
    public int burstCount;
    public Size mediaSaver;
    public boolean isFrontCamera;
    public boolean isBurstEnabled;
    public boolean isCapturing;
    public int cameraId;
    public int delaySeconds;
    public boolean burstModeOn;
    public boolean isCountingDown;
    public boolean isDeviceLevel;
    public int timeLapseRate;
    public int timeLapseDuration;
    public String flashMode;
    public final ExecutorService executor;
    public boolean isProcessing;
    public String aboveMenuData;
    public String belowMenuData;
    public boolean isBurstActive;
    public CameraMode[] supportedModes;
    public boolean firstPreview;
    public boolean mirrorEnabled;
    public boolean pendingModeSwitch;
    public boolean isSwitchingCamera;
    public boolean isLocked;
    public int ratioIndex;
    public int qualityIndex;
    public final AtomicInteger burstCounter;
    public boolean isZooming;
    public MediaInfo mediaInfo;
    public final float minScale;
    public final float defaultZoomStep;
    public float scale;
    public float lastScale;
    public float translateX;
    public float translateY;
    public float maxZoomStep;
    public boolean canTakePicture;
    public final CountDownLatch surfaceLatch;
    public SurfaceTexture livePhotoTexture;
    public LivePhotoProcessor livePhotoProcessor;
    public final LivePhotoProcessor.Callback livePhotoCallback;
    public final MediaStorage.OnMediaSavedListener mediaSavedListener;
    public final ActivityResultLauncher bottomBarCallback;
    public final Runnable hideTipsRunnable;
    public final PreviewGestures.OnSwipeListener swipeListener;
    public final TextureView.SurfaceTextureListener surfaceTextureListener;
    public final VideoRecorder.Callback videoRecorderCallback;
    public final CameraModule.Callback cameraCallback;
    public final ProContrlView.OnParamChangedListener proParamListener;

    public class CameraOrientationListener extends OrientationEventListener {
        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are skipped, so the last orientation stays in effect.
            if (orientation != ORIENTATION_UNKNOWN) {
                // The angle is first brought into 0 to 359, then rounded with the current
                // orientation passed in. The overlay is reoriented only when the rounded value
                // changes.
                int rounded = CameraUtils.roundOrientation((orientation + 360) % 360,
                        CameraUiFragment.getOrientation(CameraUiFragment.this));
                if (CameraUiFragment.getOrientation(CameraUiFragment.this) != rounded) {
                    CameraUiFragment.setOrientation(CameraUiFragment.this, rounded);
                    if (CameraUiFragment.isOverlayEnabled(CameraUiFragment.this)) {
                        CameraUiFragment.getOverlay(CameraUiFragment.this)
                                .setOrientation(CameraUiFragment.getOrientation(CameraUiFragment.this));
                    }
                }
            }
        }
    }

    public class TouchBlocker implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Consumes every touch event, so views underneath receive none.
            return true;
        }
    }

    public CameraUiFragment() {
        defaultSaveDirectory = "DCIM/Camera/";
        effectList = new ArrayList<>();
        isMuted = false;
        isPaused = false;
        cameraFacing = 0;
        burstCount3 = 0;
        burstCount4 = 0;
        burstIndex = 0;
        captureCount = 0;
        zoomLevel = 0.0F;
        // Previous and current mode both start as PHOTO, so the first preview shows no mode-change
        // hint.
        previousMode = cameraMode = CameraMode.PHOTO;
        burstImageCount = 1280;
        heightOffset = 960;
        previewRotation = 1280;
        burstCount = 960;
        mediaSaver = null;
        isFrontCamera = false;
        isBurstEnabled = true;
        isCapturing = false;
        cameraId = 0;
        delaySeconds = 0;
        burstModeOn = true;
        isCountingDown = true;
        isDeviceLevel = true;
        timeLapseRate = 3;
        timeLapseDuration = 0;
        flashMode = "off";
        // A single-thread executor runs its tasks one at a time in the order they are submitted.
        executor = Executors.newSingleThreadExecutor();
        isProcessing = false;
        aboveMenuData = "";
        belowMenuData = "";
        isBurstActive = false;
        supportedModes = null;
        firstPreview = true;
        mirrorEnabled = true;
        pendingModeSwitch = false;
        isSwitchingCamera = false;
        isLocked = false;
        ratioIndex = Integer.parseInt("2");
        qualityIndex = Integer.parseInt("1");
        burstCounter = new AtomicInteger(0);
        isZooming = false;
        mediaInfo = null;
        minScale = 0.02F;
        defaultZoomStep = 0.09F;
        scale = 1.0F;
        lastScale = 1.0F;
        translateX = 0.0F;
        translateY = 0.0F;
        maxZoomStep = 0.09F;
        canTakePicture = true;
        // Counted down once by the preview surface and once by the live photo surface
        surfaceLatch = new CountDownLatch(2);
        livePhotoTexture = null;
        livePhotoProcessor = null;
        livePhotoCallback = new LivePhotoProcessor.Callback() {
            @Override
            public void onError(Exception e) {
                // This callback may arrive off the main thread, so the toast and view changes are
                // posted to the UI thread.
                CameraUiFragment.this.requireActivity().runOnUiThread(() -> showError(e));
                LogUtils.e(e, "onLivePhotoTakenError: " + Thread.currentThread().getName());
            }

            @Override
            public boolean addExif(File file, File output) {
                LogUtils.d("LivePhoto", "addExif");
                try {
                    Location location = CameraUiFragment.getLocationProvider(CameraUiFragment.this).getLocation();
                    if (location != null) {
                        LogUtils.d("LivePhoto", "addGpsTags");
                        // Stored as the last location so that the live photo save below passes the
                        // same fix to saveImage.
                        CameraUiFragment.setLastLocation(CameraUiFragment.this, location);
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

            @Override
            public void onReleased() {
                CameraUiFragment.setLivePhotoTexture(CameraUiFragment.this, null);
            }

            @Override
            public void onLivePhotoTaken(byte[] bytes, int width, int height) {
                LogUtils.d("LivePhoto", "onLivePhotoTaken: " + Thread.currentThread().getName());
                // The saving state is shown on the UI thread, while the image itself is saved on
                // the thread that delivered the callback. The title and the timestamp come from
                // the same millisecond value.
                CameraUiFragment.this.requireActivity().runOnUiThread(() -> showSavingState());
                Context context = CameraUiFragment.this.getContext();
                if (context != null) {
                    ContentResolver resolver = context.getContentResolver();
                    // API 30 and up save to the fixed relative directory, while API 29 and below
                    // use the configured save path.
                    String directory = Build.VERSION.SDK_INT > 29 ? "DCIM/Camera/"
                            : CameraUiFragment.getSavePath(CameraUiFragment.this);
                    long currentTimeMillis = System.currentTimeMillis();
                    String title = CameraUtils.createTitle(currentTimeMillis);
                    CameraUiFragment.getMediaStorage(CameraUiFragment.this)
                            .saveImage(bytes, directory, title, currentTimeMillis,
                            CameraUiFragment.getLastLocation(CameraUiFragment.this), width, height, 0,
                            null, CameraUiFragment.getMediaSavedListener(CameraUiFragment.this), resolver, "jpeg");
                }
            }

            @Override
            public void onTextureCreated(SurfaceTexture texture) {
                CameraUiFragment.setLivePhotoTexture(CameraUiFragment.this, texture);
                CameraUiFragment.getSurfaceLatch(CameraUiFragment.this).countDown();
            }

            // Shown once the live photo bytes arrive. It releases the touch intercept and sends
            // message 5, and it re-enables the buttons only when no video is recording.
            public final void showSavingState() {
                CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(false);
                CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(true);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(5).sendToTarget();
                if (!CameraUiFragment.getCamera(CameraUiFragment.this).isRecording()) {
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setButtonsEnabled(true);
                }
            }

            // Same release as showSavingState, but the loading state is switched off instead of
            // on.
            public final void showError(Exception e) {
                Toast.makeText(CameraUiFragment.this.requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(false);
                CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(false);
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(5).sendToTarget();
                if (!CameraUiFragment.getCamera(CameraUiFragment.this).isRecording()) {
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setButtonsEnabled(true);
                }
            }
        };
        mediaSavedListener = new MediaStorage.OnMediaSavedListener() {
            @Override
            public void onMediaSaved(Uri uri) {
                LogUtils.d("TAG", "onMediaSaved    uri=" + uri);
                // The save observer is told first. UI changes below are posted to the UI thread
                // because this listener may run elsewhere.
                CameraUiFragment.getSaveObserver(CameraUiFragment.this).onMediaSaved(CameraUiFragment.this.requireActivity());
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DEHAZE) {
                    CameraUiFragment.this.requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(false);
                            CameraUiFragment.getBottomView(CameraUiFragment.this).setLoadingState(true);
                        }
                    });
                }
                // The gallery opens on its own only in photo modes and only when
                // "pref_picture_now" is on.
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO
                        && CameraUiFragment.getSettings(CameraUiFragment.this).getBoolean("pref_picture_now", false)) {
                    CameraUiFragment.this.requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // While capture is blocked, the gallery opens only if it was marked
                            // pending. The flag is cleared first so one save opens the gallery
                            // just once.
                            if (CameraUiFragment.isCaptureBlocked(CameraUiFragment.this)) {
                                CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(false);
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
        // constructor satisfies. Each result is forwarded to onActivityResultReceived.
        bottomBarCallback = registerForActivityResult(new e.d_2(),
                result -> onActivityResultReceived((ActivityResult) result));
        hideTipsRunnable = new Runnable() {
            @Override
            public void run() {
                // The tips view may not exist yet when this runs.
                if (CameraUiFragment.getTipsView(CameraUiFragment.this) != null) {
                    CameraUiFragment.getTipsView(CameraUiFragment.this).setVisibility(View.INVISIBLE);
                }
            }
        };
        swipeListener = new PreviewGestures.OnSwipeListener() {
            @Override
            public void onSwipe(int x, int y) {
                CameraUiFragment.updateModeHint(CameraUiFragment.this, false);
            }
        };
        surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, texture);
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCamera(CameraUiFragment.this).setSurfaceAvailable(true);
                }
                // Count down before awaiting, because the latch starts at 2 and this thread must
                // not wait on its own count. The latch is final and never rebuilt, so once both
                // surfaces have counted down, later awaits return at once.
                CameraUiFragment.getSurfaceLatch(CameraUiFragment.this).countDown();
                try {
                    // Live photo needs both surfaces ready
                    if (CameraUiFragment.getSurfaceLatch(CameraUiFragment.this).await(5L, TimeUnit.SECONDS)
                            && CameraUiFragment.getLivePhotoTexture(CameraUiFragment.this) != null) {
                        MMKV.defaultMMKV().putBoolean("key_live_photo_mode_enable", true);
                        return;
                    }
                    MMKV.defaultMMKV().putBoolean("key_live_photo_mode_enable", false);
                    MMKV.defaultMMKV().putString("key_live_photo_mode", "off");
                    return;
                } catch (Exception e) {
                    LogUtils.d("CameraUiFragment", "SurfaceTexture is not available");
                    return;
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraUiFragment.getCamera(CameraUiFragment.this).setSurfaceAvailable(false);
                }
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, null);
                // Returning true tells TextureView to release the SurfaceTexture itself. The
                // stored reference is cleared so it is not reused.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                CameraUiFragment.setPreviewTexture(CameraUiFragment.this, texture);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
        };
        videoRecorderCallback = new VideoRecorder.Callback() {
            @Override
            public void onAbandonAudioFocus() {
                if (CameraUiFragment.getAudioManager(CameraUiFragment.this) != null) {
                    CameraUiFragment.getAudioManager(CameraUiFragment.this)
                            .abandonAudioFocus(CameraUiFragment.getAudioFocusListener(CameraUiFragment.this));
                }
            }

            @Override
            public void onRequestAudioFocus() {
                Context context = CameraUiFragment.this.getContext();
                if (context != null) {
                    // A new focus listener is stored on every request, and onAbandonAudioFocus
                    // passes that stored instance. Both must refer to the same object for the
                    // abandon to match. Any focus change stops a recording that is running.
                    CameraUiFragment.setAudioFocusListener(CameraUiFragment.this, new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            if (CameraUiFragment.getCamera(CameraUiFragment.this).isRecording()) {
                                CameraUiFragment.getCamera(CameraUiFragment.this)
                                        .stopRecording(VideoRecorder.StopState.VIDEO_STOP_BY_FOCUS_CHANGE_STATE);
                            }
                        }
                    });
                    CameraUiFragment.setAudioManager(CameraUiFragment.this,
                            (AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                    if (CameraUiFragment.getAudioManager(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAudioManager(CameraUiFragment.this)
                                .requestAudioFocus(CameraUiFragment.getAudioFocusListener(CameraUiFragment.this),
                                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
            }

            @Override
            public void onRecordSurfaceCreated(Surface surface) {
                if (CameraUiFragment.getPreviewView(CameraUiFragment.this) != null) {
                    CameraUiFragment.getPreviewView(CameraUiFragment.this).addOutputSurface(surface, false);
                }
            }

            @Override
            public void onVideoRecordingStopped(VideoRecorder.StopState state) {
                LogUtils.d("VideoReCording", "onVideoRecordingStopped     state=" + state);
                CameraUiFragment.onVideoStopped(CameraUiFragment.this, state);
                // An error stop saves nothing, but finishRecordingUi below still runs for every
                // state.
                if (state != VideoRecorder.StopState.VIDEO_STOP_ERROR_STATE) {
                    if (!MediaStoreUtils.useMediaStore) {
                        // In file-path mode, a missing path, a missing file or an empty file each
                        // return early. These returns also skip finishRecordingUi below, and the
                        // last two clear the pending video.
                        if (CameraUiFragment.getVideoPath(CameraUiFragment.this) == null) {
                            return;
                        }
                        File file = new File(CameraUiFragment.getVideoPath(CameraUiFragment.this));
                        if (!file.exists()) {
                            LogUtils.d("CameraUiFragment", "Invalid file");
                            CameraUiFragment.setPendingVideo(CameraUiFragment.this, null);
                            return;
                        }
                        long length = file.length();
                        long duration = 0L;
                        if (length <= 0L) {
                            LogUtils.d("CameraUiFragment", "Invalid file");
                            CameraUiFragment.setPendingVideo(CameraUiFragment.this, null);
                            return;
                        }
                        // The metadata duration is in milliseconds. If the file cannot be read,
                        // the duration stays 0 and the video is still saved.
                        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                            retriever.setDataSource(CameraUiFragment.getVideoPath(CameraUiFragment.this));
                            duration = Long.parseLong(
                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            retriever.release();
                        } catch (IOException e) {
                            LogUtils.d("CameraUiFragment", "cannot access the file");
                        }
                        CameraUiFragment.getMediaStorage(CameraUiFragment.this)
                                .saveVideo(CameraUiFragment.getVideoPath(CameraUiFragment.this), duration,
                                CameraUiFragment.getVideoValues(CameraUiFragment.this),
                                CameraUiFragment.getMediaSavedListener(CameraUiFragment.this),
                                CameraUiFragment.getResolver(CameraUiFragment.this));
                    } else {
                        // The descriptor is closed before finishVideo so that the recorder's
                        // writes are complete. A close failure is only logged, and the field is
                        // cleared either way.
                        if (CameraUiFragment.getVideoDescriptor(CameraUiFragment.this) != null) {
                            try {
                                CameraUiFragment.getVideoDescriptor(CameraUiFragment.this).close();
                            } catch (IOException e) {
                                LogUtils.d("CameraUiFragment", "" + e.getMessage());
                            }
                            CameraUiFragment.setVideoDescriptor(CameraUiFragment.this, null);
                        }
                        // finishVideo runs only on API 29 and up. The live photo save above
                        // switches to the fixed relative path only above 29.
                        if (Build.VERSION.SDK_INT >= 29) {
                            CameraUiFragment.getMediaStorage(CameraUiFragment.this)
                                    .finishVideo(CameraUiFragment.getVideoUri(CameraUiFragment.this),
                                    CameraUiFragment.getResolver(CameraUiFragment.this),
                                    CameraUiFragment.getMediaSavedListener(CameraUiFragment.this));
                        }
                    }
                }
                CameraUiFragment.finishRecordingUi(CameraUiFragment.this);
            }

            @Override
            public void onRecordSurfaceDestroyed(Surface surface) {
                if (CameraUiFragment.getPreviewView(CameraUiFragment.this) != null) {
                    CameraUiFragment.getPreviewView(CameraUiFragment.this).removeOutputSurface(surface);
                }
            }

            @Override
            public void onRecordingTimeUpdated(long time) {
                // The bottom view intercepts touches until the first tick with a positive
                // recording time.
                CameraUiFragment.getBottomView(CameraUiFragment.this).setIsIntercept(time <= 0L);
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.SHORT_VIDEO) {
                    CameraUiFragment.getRecordTimeView(CameraUiFragment.this)
                            .setText(CameraUiFragment.formatShortVideoTime(CameraUiFragment.this, time));
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.showTimeLapseTime(fragment, time, CameraUiFragment.getTimeLapseInterval(fragment),
                            CameraUiFragment.getRecordTimeView(CameraUiFragment.this));
                } else {
                    CameraUiFragment.getRecordTimeView(CameraUiFragment.this)
                            .setText(CameraUtils.formatTime(time, false, true));
                }
                CameraUiFragment.getTopMenu(CameraUiFragment.this).setEnabled(true);
            }
        };
        cameraCallback = new CameraModule.Callback() {
            // Builds the effect chain for one captured picture, in a fixed order. Rotation comes
            // first, then copies of the user effects, then HDR, then the front mirror, then the
            // overlay blend last. The result is handed to the image processor. Reordering the list
            // changes the output, for example blending the overlay before rotating it.
            public final void processPicture(byte[] bytes, int rotation) {
                List<Effect> list = new ArrayList<>();
                Effect rotationEffect = new Effect(Effect.Type.ROTATION, CameraUiFragment.this.requireContext());
                rotationEffect.setRotation(rotation);
                list.add(rotationEffect);
                for (Effect effect : (List<Effect>) CameraUiFragment.getEffects(CameraUiFragment.this)) {
                    // Each effect is copied so that resizing it to picture size leaves the live
                    // preview effect unchanged. Only size-dependent effects are given the picture
                    // width and height.
                    Effect copy = Effect.copy(effect);
                    if (copy.isSizeDependent()) {
                        copy.setSize(CameraUiFragment.getPictureWidth(CameraUiFragment.this),
                                CameraUiFragment.getPictureHeight(CameraUiFragment.this), false);
                    }
                    list.add(copy);
                }
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.HDR) {
                    Effect hdrEffect = new Effect(Effect.Type.HDR, CameraUiFragment.this.requireContext());
                    hdrEffect.setHdrEnabled(true);
                    list.add(hdrEffect);
                }
                // Mirroring applies only when camera id is 1 and mirroring is on. The overlay
                // bitmap is fetched for the current device orientation.
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 1
                        && CameraUiFragment.isMirrorEnabled(CameraUiFragment.this)) {
                    Effect mirrorEffect = new Effect(Effect.Type.MIRROR, CameraUiFragment.this.requireContext());
                    mirrorEffect.setMirror(true);
                    list.add(mirrorEffect);
                }
                if (CameraUiFragment.isOverlayEnabled(CameraUiFragment.this)) {
                    Effect blendEffect = new Effect(Effect.Type.BLEND, CameraUiFragment.this.requireContext());
                    blendEffect.setBlendBitmap(CameraUiFragment.getOverlay(CameraUiFragment.this)
                            .getBitmap(CameraUiFragment.getOrientation(CameraUiFragment.this)), true);
                    list.add(blendEffect);
                }
                // Dehaze works on the raw capture bytes before the effect chain runs. Document
                // mode asks for RGBA output, and every other mode asks for JPEG.
                byte[] data = CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DEHAZE
                        ? CameraUiFragment.dehaze(CameraUiFragment.this, bytes) : bytes;
                // The list is copied again, so the processor gets its own list that later edits
                // here cannot touch.
                CameraUiFragment.getImageProcessor(CameraUiFragment.this)
                        .process(data, new ArrayList<>(list),
                        CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT
                        ? ImageProcessor.Format.RGBA
                        : ImageProcessor.Format.JPEG);
            }

            public final void takeNextBurstPicture() {
                CameraUiFragment.takeNextBurst(CameraUiFragment.this);
            }

            public final void finishBurst() {
                CameraUiFragment.setBurstShooting(CameraUiFragment.this, false);
            }

            @Override
            public void onSingleTap() {
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PRO) {
                        CameraUiFragment.getProController(CameraUiFragment.this).onPreviewTapped();
                        return;
                    }
                    if (CameraUiFragment.getSettings(CameraUiFragment.this).getBoolean("sp_more_touch", false)
                            && CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                        CameraUiFragment.this.onShutterClicked();
                    }
                }
            }

            @Override
            public void onPictureTaken(byte[] bytes, int format) {
                LogUtils.d("CameraUiFragment", "onPictureTaken");
                int rotation = ExifUtils.getRotation(ExifUtils.readExif(bytes));
                // The rotation is read from the EXIF data here, on the callback thread. Only the
                // heavier effect processing is handed to the image processor.
                CameraUiFragment.getImageProcessor(CameraUiFragment.this).execute(() -> processPicture(bytes, rotation));
                if (CameraUiFragment.isBurstShooting(CameraUiFragment.this)) {
                    // A burst limit of -1 means no limit, and the counter is then never touched.
                    // Otherwise each picture increments the counter before the check. Starting
                    // from 0 with a limit of 3, pictures one and two each post the next shot and
                    // picture three ends the burst.
                    if (CameraUiFragment.getBurstLimit(CameraUiFragment.this) != -1
                            && CameraUiFragment.getBurstCounter(CameraUiFragment.this)
                            .incrementAndGet() >= CameraUiFragment.getBurstLimit(CameraUiFragment.this)) {
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).post(() -> finishBurst());
                        return;
                    }
                    CameraUiFragment.getUiHandler(CameraUiFragment.this).post(() -> takeNextBurstPicture());
                }
            }

            @Override
            public void onCameraOpened(int id) {
                LogUtils.d("startPreview", "onCameraOpened");
                // The settings callback is cleared as soon as a camera opens.
                CameraUiFragment.getSettings(CameraUiFragment.this).setCallback(null);
                if (CameraUiFragment.getCamera(CameraUiFragment.this) == null) {
                    return;
                }
                CameraUiFragment.getTopMenu(CameraUiFragment.this).attachCamera(CameraUiFragment.getCamera(CameraUiFragment.this));
                CameraUiFragment.getPreferenceManager(CameraUiFragment.this)
                        .updateCapabilities(id, CameraUiFragment.getCamera(CameraUiFragment.this).getCapabilities());
                // The cover, the one-time setup and the mode list refresh run only on the first
                // open.
                if (CameraUiFragment.isFirstOpen(CameraUiFragment.this)) {
                    CameraUiFragment.getPreviewCover(CameraUiFragment.this).setVisibility(View.VISIBLE);
                    CameraUiFragment.setFirstOpen(CameraUiFragment.this, false);
                    CameraUiFragment.setupAfterFirstOpen(CameraUiFragment.this);
                    CameraUiFragment.updateModeList(CameraUiFragment.this);
                }
                // Video, time-lapse and short video start a VIDEO capture preview; all other modes
                // start a PHOTO preview.
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                        && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                    CameraUiFragment.getCamera(CameraUiFragment.this).startPreview(false, CameraModule.CaptureMode.PHOTO);
                    return;
                }
                CameraUiFragment.getCamera(CameraUiFragment.this).startPreview(false, CameraModule.CaptureMode.VIDEO);
            }

            @Override
            public void onPreviewStarted(int id) {
                LogUtils.d("CameraUiFragment", "onPreviewStarted" + CameraUiFragment.getCurrentMode(CameraUiFragment.this).name());
                CameraUiFragment.setZoomViewVisible(CameraUiFragment.this, true);
                CameraUiFragment.updateSideViews(CameraUiFragment.this);
                CameraUiFragment.getPortraitAdjustView(CameraUiFragment.this)
                        .setVisibility(CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.PORTRAIT
                        ? View.VISIBLE : View.GONE);
                CameraUiFragment.getDocumentView(CameraUiFragment.this)
                        .setVisibility(CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.DOCUMENT
                        ? View.VISIBLE : View.GONE);
                CameraUiFragment fragment = CameraUiFragment.this;
                // The mode hint is shown only when the mode differs from the previous one.
                CameraUiFragment.updateModeHint(fragment,
                        CameraUiFragment.getPreviousMode(fragment) != CameraUiFragment.getCurrentMode(CameraUiFragment.this));
                CameraUiFragment.getPreviewView(CameraUiFragment.this).onPreviewStarted();
                CameraUiFragment.updateZoomView(CameraUiFragment.this);
                CameraUiFragment.updateFilterView(CameraUiFragment.this);
                CameraUiFragment.updateFlashView(CameraUiFragment.this);
                CameraUiFragment.updateLevelView(CameraUiFragment.this);
                CameraUiFragment.getGestures(CameraUiFragment.this).reset();
                CameraUiFragment.getPreviewCover(CameraUiFragment.this).setVisibility(View.GONE);
                CameraUiFragment currentFragment = CameraUiFragment.this;
                CameraUiFragment.onModeApplied(currentFragment, CameraUiFragment.getCurrentMode(currentFragment));
                CameraCapabilities capabilities = CameraUiFragment.getCamera(CameraUiFragment.this).getCapabilities();
                // Without capabilities, the focus and metering limits and the live tips are
                // skipped. The preview cover has already been hidden above.
                if (capabilities == null) {
                    return;
                }
                int maxFocusAreas = capabilities.getMaxFocusAreas();
                int maxMeteringAreas = capabilities.getMaxMeteringAreas();
                CameraUiFragment.getFocusView(CameraUiFragment.this).setAreaLimits(maxMeteringAreas, maxFocusAreas);
                CameraUiFragment.this.showLiveTips();
            }

            @Override
            public SurfaceTexture getSurfaceTexture() {
                return CameraUiFragment.getPreviewTexture(CameraUiFragment.this);
            }

            @Override
            public int getCameraId() {
                // While a camera switch is pending, the pending camera's id takes precedence over
                // the current one.
                if (CameraUiFragment.getPendingCamera(CameraUiFragment.this) != null) {
                    return CameraUiFragment.getPendingCamera(CameraUiFragment.this).getCameraId();
                }
                return CameraUiFragment.getCameraId(CameraUiFragment.this);
            }

            @Override
            public void onCaptureReady(boolean ready) {
                if (!CameraUiFragment.isBurstShooting(CameraUiFragment.this)) {
                    if (CameraUiFragment.getInterceptLayout(CameraUiFragment.this) != null) {
                        CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(!ready);
                    }
                    if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                            && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO && ready) {
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(5).sendToTarget();
                    }
                }
            }

            @Override
            public Context getContext() {
                // The application context is returned, which outlives this fragment's activity.
                return CameraUiFragment.this.getContext().getApplicationContext();
            }

            @Override
            public int getDisplayRotation() {
                return CameraUiFragment.getDisplayRotation(CameraUiFragment.this);
            }

            @Override
            public FocusController.Listener getFocusListener() {
                return CameraUiFragment.getFocusView(CameraUiFragment.this);
            }

            @Override
            public Rect getPreviewRect() {
                Rect rect = new Rect();
                CameraUiFragment.getPreviewView(CameraUiFragment.this).getDrawingRect(rect);
                return rect;
            }

            @Override
            public void onShutter(boolean silent) {
                // The screen flash is used only with flash mode "on" on camera id 1. The shutter
                // sound plays only for a non-silent shutter with "pref_picture_sound" on.
                if (CameraUiFragment.getFlashMode(CameraUiFragment.this).equals("on")
                        && CameraUiFragment.getCameraId(CameraUiFragment.this) == 1) {
                    CameraUiFragment.getScreenFlash(CameraUiFragment.this).showFlash(CameraUiFragment.this.requireActivity());
                }
                if (!silent && CameraUiFragment.getSettings(CameraUiFragment.this).getBoolean("pref_picture_sound", false)) {
                    CameraUiFragment.getSoundPlayer(CameraUiFragment.this).play(3);
                }
                CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(3).sendToTarget();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onCameraModuleCreated(CameraModule module) {
                CameraUiFragment.setCameraModule(CameraUiFragment.this, module);
            }

            @Override
            public void onCameraError(int id, int errorCode) {
                // Only error code -1 shows a toast and runs the error handling; all other codes
                // are ignored.
                if (errorCode == -1) {
                    Toast.makeText(CameraUiFragment.this.getActivity(),
                            CameraUiFragment.this.getResources().getString(Strings.cameraError), Toast.LENGTH_LONG).show();
                    CameraUiFragment.handleCameraError(CameraUiFragment.this);
                }
            }

            @Override
            public void applyCaptureJpegParams(CameraModule.JpegParams params) {
                LogUtils.d("CameraUiFragment", "applyCaptureJpegParams: ");
                CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                if (parameters != null) {
                    long exposureTime = parameters.getExposureTime();
                    // The capture progress is shown only for exposure times of 1 000 000 000 and
                    // above. The value passed is divided by 1 000 000, e.g. 2 000 000 000 becomes
                    // 2000.
                    if (exposureTime >= 1000000000L) {
                        CameraUiFragment.getBottomView(CameraUiFragment.this).showCaptureProgress(exposureTime / 1000000L);
                    }
                }
                params.orientation = CameraUiFragment.getOrientation(CameraUiFragment.this);
                Location location = CameraUiFragment.getLocationProvider(CameraUiFragment.this).getLocation();
                CameraUiFragment.setHasLocation(CameraUiFragment.this, location != null);
                if (location != null) {
                    // The location is copied first so that changing its time leaves the provider's
                    // object unchanged. The time is then cut from milliseconds to seconds, e.g.
                    // 5000 becomes 5. The last location stored below is this copy, or null when
                    // there is no fix, so a missing fix clears the previous one.
                    location = new Location(location);
                    location.setTime(location.getTime() / 1000L);
                    params.location = location;
                }
                CameraUiFragment.setLastLocation(CameraUiFragment.this, location);
                if (CameraUiFragment.getSettings(CameraUiFragment.this) != null) {
                    // The quality setting defaults to "90", and an empty string leaves the JPEG
                    // quality as it was. The value is cast to byte, so only values up to 127 keep
                    // their number, which covers the usual 0 to 100.
                    String quality = CameraUiFragment.getSettings(CameraUiFragment.this).getString("pref_picture_quality", "90");
                    if (!quality.equals("")) {
                        params.quality = (byte) Integer.parseInt(quality);
                    }
                }
            }

            @Override
            public void onCaptureStateChanged(boolean ready) {
                if (!CameraUiFragment.isBurstShooting(CameraUiFragment.this)
                        && CameraUiFragment.getInterceptLayout(CameraUiFragment.this) != null) {
                    CameraUiFragment.getInterceptLayout(CameraUiFragment.this).setIsIntercept(!ready);
                }
            }

            @Override
            public void applyPhotoParams(CameraModule.PhotoParams params) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraCapabilities capabilities = CameraUiFragment.getCamera(CameraUiFragment.this).getCapabilities();
                    if (capabilities != null) {
                        CameraUiFragment.setCapabilities(CameraUiFragment.this, capabilities);
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.setPreferenceGroup(fragment,
                                CameraUiFragment.getPreferenceManager(fragment)
                                .getPreferenceGroup(PreferenceGroups.PHOTO, CameraUiFragment.getCameraId(CameraUiFragment.this),
                                CameraUiFragment.getPreferenceScope(CameraUiFragment.this)));
                        // Facing 0 picks the back-camera size key. Sizes are stored as "WxH", e.g.
                        // "4000x3000" gives 4000 and 3000. A missing key keeps the current picture
                        // size.
                        boolean isBack = CameraUiFragment.getCamera(CameraUiFragment.this)
                                .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 0;
                        String pictureSize = CameraUiFragment.getSettings(CameraUiFragment.this)
                                .getString(isBack ? "picture_size_back" : "picture_size_front", null);
                        if (pictureSize != null) {
                            String[] parts = pictureSize.split("x");
                            CameraUiFragment.setPictureWidth(CameraUiFragment.this, Integer.parseInt(parts[0]));
                            CameraUiFragment.setPictureHeight(CameraUiFragment.this, Integer.parseInt(parts[1]));
                        }
                        List list = capabilities.getSupportedPreviewSizes();
                        Size previewSize;
                        if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.VIDEO
                                && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                                && CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                            // The preview size is chosen to match the target aspect ratio, e.g.
                            // 4000/3000 is about 1.333. Photo modes use the picture size and video
                            // modes use the video size.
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
                            params.proController = CameraUiFragment.getProController(CameraUiFragment.this);
                        }
                        // With fewer than two cameras, the camera-switch preference is removed
                        // from the group.
                        if (CameraUiFragment.getCamera(CameraUiFragment.this).getCameraCount() < 2) {
                            CameraUiFragment.getPreferenceGroup(CameraUiFragment.this).removePreference("pref_camera_id_key");
                        }
                        // Height is passed before width, and the renderer below gets the same
                        // order. Keep the two calls consistent.
                        CameraUiFragment.getPreviewView(CameraUiFragment.this)
                                .setPreviewSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        // With live photo on, the processor gets the preview size and a matching
                        // video size, and its texture receives post-processed frames. Otherwise
                        // the post-process texture is cleared.
                        if (CameraUiFragment.isLivePhotoEnabled(CameraUiFragment.this)) {
                            Size liveVideoSize = CameraUiFragment.chooseLiveVideoSize(CameraUiFragment.this,
                                    capabilities.getSupportedVideoSizes(), CameraUiFragment.getPreviewSize(CameraUiFragment.this));
                            LogUtils.d("ReadyTest", "videoSize4Live: " + liveVideoSize);
                            CameraUiFragment.getLivePhotoProcessor(CameraUiFragment.this)
                                    .setSizes(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    liveVideoSize.getWidth(), liveVideoSize.getHeight());
                            CameraUiFragment.getCamera(CameraUiFragment.this)
                                    .setPostProcessTexture(CameraUiFragment.getLivePhotoTexture(CameraUiFragment.this));
                        } else {
                            LogUtils.d("ReadyTest", "setPostProcessTexture: null");
                            CameraUiFragment.getCamera(CameraUiFragment.this).setPostProcessTexture(null);
                        }
                        if (CameraUiFragment.getRenderer(CameraUiFragment.this) != null) {
                            CameraUiFragment.getRenderer(CameraUiFragment.this)
                                    .setDestinationSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        }
                        // The stored zoom ratio is reapplied only when zoom is kept. Otherwise
                        // both the field and the camera are reset to 1.0. Both branches skip the
                        // camera when its parameters are null.
                        if (CameraUiFragment.isZoomKept(CameraUiFragment.this)) {
                            CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(CameraUiFragment.getZoomRatio(CameraUiFragment.this));
                                CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                            }
                        } else {
                            CameraUiFragment.setZoomRatio(CameraUiFragment.this, 1.0F);
                            CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(1.0F);
                                CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                            }
                        }
                        // Messages 2 and then 1 are sent in that order once the parameters are
                        // set.
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(2).sendToTarget();
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(1).sendToTarget();
                    }
                }
            }

            @Override
            public void applyVideoParams(CameraModule.VideoParams params) {
                int rotation;
                // An orientation of -1 (unknown) gives rotation 0. For the front camera the
                // rotation is (sensor - orientation + 360) % 360, e.g. sensor 270 and orientation
                // 90 give 180. For the back camera it is (sensor + orientation) % 360, e.g. 90 and
                // 90 give 180.
                if (CameraUiFragment.getOrientation(CameraUiFragment.this) != -1) {
                    boolean isFront = CameraUiFragment.getCamera(CameraUiFragment.this)
                            .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 1;
                    int sensorOrientation = CameraUiFragment.getCamera(CameraUiFragment.this)
                            .getSensorOrientation(CameraUiFragment.getCameraId(CameraUiFragment.this));
                    rotation = isFront ? (sensorOrientation - CameraUiFragment.getOrientation(CameraUiFragment.this) + 360) % 360
                            : (sensorOrientation + CameraUiFragment.getOrientation(CameraUiFragment.this)) % 360;
                } else {
                    rotation = 0;
                }
                // When the camera already compensates for orientation, the raw device orientation
                // is used as the hint instead of the computed rotation.
                params.orientationHint = CameraUiFragment.getCamera(CameraUiFragment.this).isOrientationCompensated()
                        ? CameraUiFragment.getOrientation(CameraUiFragment.this) : rotation;
                if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.VIDEO) {
                    params.videoType = CameraModule.VideoType.NORMAL;
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.TIME_LAPSE) {
                    params.videoType = CameraModule.VideoType.TIME_LAPSE;
                    params.timeLapseInterval = CameraUiFragment.getTimeLapseInterval(CameraUiFragment.this);
                } else if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) == CameraMode.SHORT_VIDEO) {
                    params.videoType = CameraModule.VideoType.SHORT_VIDEO;
                    // Short video recordings are capped at this maximum duration.
                    params.maxDuration = 30000;
                }
                Location location = CameraUiFragment.getLocationProvider(CameraUiFragment.this).getLocation();
                if (location != null) {
                    location = new Location(location);
                    location.setTime(location.getTime() / 1000L);
                    params.location = location;
                }
                CameraUiFragment.setLastLocation(CameraUiFragment.this, location);
                // In MediaStore mode a video entry is inserted first, and then a "w" descriptor is
                // opened on its URI. The descriptor stays open while recording and is closed in
                // onVideoRecordingStopped before the entry is finished. If opening fails, only a
                // log line is written and params.fileDescriptor stays unset.
                if (MediaStoreUtils.useMediaStore) {
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.setVideoUri(fragment,
                            MediaStoreUtils.insertVideo(CameraUiFragment.getResolver(fragment), "DCIM/Camera/",
                            CameraUiFragment.getVideoSize(CameraUiFragment.this), location));
                    try {
                        CameraUiFragment currentFragment = CameraUiFragment.this;
                        CameraUiFragment.setVideoDescriptor(currentFragment,
                                CameraUiFragment.getResolver(currentFragment)
                                .openFileDescriptor(CameraUiFragment.getVideoUri(CameraUiFragment.this), "w", null));
                        if (CameraUiFragment.getVideoDescriptor(CameraUiFragment.this) != null) {
                            params.fileDescriptor = CameraUiFragment.getVideoDescriptor(CameraUiFragment.this).getFileDescriptor();
                        }
                    } catch (IOException e) {
                        LogUtils.d("CameraUiFragment", "" + e.getMessage());
                    }
                } else {
                    // Without MediaStore the recorder writes to a plain file path. That same path
                    // is read back when recording stops so the file can be checked and saved.
                    CameraUiFragment fragment = CameraUiFragment.this;
                    CameraUiFragment.setVideoPath(fragment, CameraUiFragment.createVideoPath(fragment, location));
                    params.outputPath = CameraUiFragment.getVideoPath(CameraUiFragment.this);
                }
                // Recordings are never muted here.
                params.mute = false;
                params.deviceModel = Build.MODEL;
                params.profile = CameraUiFragment.getVideoProfile(CameraUiFragment.this);
            }

            @Override
            public void applyVideoInitialParams(CameraModule.VideoSizeParams params) {
                LogUtils.d("TimeLapse", "applyVideoInitialParams");
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraCapabilities capabilities = CameraUiFragment.getCamera(CameraUiFragment.this).getCapabilities();
                    if (capabilities != null) {
                        CameraUiFragment.setCapabilities(CameraUiFragment.this, capabilities);
                        CameraUiFragment fragment = CameraUiFragment.this;
                        CameraUiFragment.setPreferenceGroup(fragment,
                                CameraUiFragment.getPreferenceManager(fragment)
                                .getPreferenceGroup(PreferenceGroups.VIDEO, CameraUiFragment.getCameraId(CameraUiFragment.this),
                                CameraUiFragment.getPreferenceScope(CameraUiFragment.this)));
                        String videoSize;
                        // Short video uses one size key shared by both cameras. An empty setting
                        // keeps the current video size.
                        if (CameraUiFragment.getCurrentMode(CameraUiFragment.this) != CameraMode.SHORT_VIDEO) {
                            boolean isBack = CameraUiFragment.getCamera(CameraUiFragment.this)
                                    .getFacing(CameraUiFragment.getCameraId(CameraUiFragment.this)) == 0;
                            videoSize = CameraUiFragment.getSettings(CameraUiFragment.this)
                                    .getString(isBack ? "pref_video_size_back" : "pref_video_size_front", "");
                        } else {
                            videoSize = CameraUiFragment.getSettings(CameraUiFragment.this)
                                    .getString("pref_video_size_front_and_back_shared", "");
                        }
                        if (!"".equals(videoSize)) {
                            String[] parts = videoSize.split("x");
                            CameraUiFragment.setVideoWidth(CameraUiFragment.this, Integer.parseInt(parts[0]));
                            CameraUiFragment.setVideoHeight(CameraUiFragment.this, Integer.parseInt(parts[1]));
                        }
                        // In video modes the preview size is the same as the video size.
                        params.videoHeight = CameraUiFragment.getVideoHeight(CameraUiFragment.this);
                        params.videoWidth = CameraUiFragment.getVideoWidth(CameraUiFragment.this);
                        params.previewHeight = CameraUiFragment.getVideoHeight(CameraUiFragment.this);
                        params.previewWidth = CameraUiFragment.getVideoWidth(CameraUiFragment.this);
                        CameraUiFragment sizeFragment = CameraUiFragment.this;
                        CameraUiFragment.setVideoSize(sizeFragment,
                                new Size(CameraUiFragment.getVideoWidth(sizeFragment),
                                CameraUiFragment.getVideoHeight(CameraUiFragment.this)));
                        CameraUiFragment previewFragment = CameraUiFragment.this;
                        CameraUiFragment.setPreviewSize(previewFragment, CameraUiFragment.getVideoSize(previewFragment));
                        CameraUiFragment.getPreviewView(CameraUiFragment.this)
                                .setPreviewSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        // Video modes never use the post-process texture.
                        CameraUiFragment.getCamera(CameraUiFragment.this).setPostProcessTexture(null);
                        if (CameraUiFragment.getRenderer(CameraUiFragment.this) != null) {
                            CameraUiFragment.getRenderer(CameraUiFragment.this)
                                    .setDestinationSize(CameraUiFragment.getPreviewSize(CameraUiFragment.this).getHeight(),
                                    CameraUiFragment.getPreviewSize(CameraUiFragment.this).getWidth());
                        }
                        if (CameraUiFragment.isZoomKept(CameraUiFragment.this)) {
                            CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(CameraUiFragment.getZoomRatio(CameraUiFragment.this));
                                CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                            }
                        } else {
                            CameraUiFragment.setZoomRatio(CameraUiFragment.this, 1.0F);
                            CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                            if (parameters != null) {
                                parameters.setZoomRatio(1.0F);
                                CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                            }
                        }
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(2).sendToTarget();
                        CameraUiFragment.getUiHandler(CameraUiFragment.this).obtainMessage(1).sendToTarget();
                    }
                }
            }

            @Override
            public void onCameraModuleReady(CameraModule module) {
                CameraUiFragment.setCameraModule(CameraUiFragment.this, module);
                CameraUiFragment fragment = CameraUiFragment.this;
                // Switching is allowed whenever the camera count is not exactly 1.
                CameraUiFragment.setCanSwitchCamera(fragment, CameraUiFragment.getCamera(fragment).getCameraCount() != 1);
                // Camera id 0 takes the back config, and any other id takes the front config.
                if (CameraUiFragment.getCameraId(CameraUiFragment.this) == 0) {
                    CameraUiFragment.setCameraConfig(CameraUiFragment.this, CameraConfig.INSTANCE.getBackConfig());
                    return;
                }
                CameraUiFragment.setCameraConfig(CameraUiFragment.this, CameraConfig.INSTANCE.getFrontConfig());
            }
        };
        proParamListener = new ProContrlView.OnParamChangedListener() {
            @Override
            public void onWhiteBalanceChanged(CameraCapabilities.WhiteBalance whiteBalance) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                    // Any non-auto white balance leaves auto mode on the indicator. The parameters
                    // are applied only when the value actually changes.
                    if (whiteBalance != CameraCapabilities.WhiteBalance.AUTO
                            && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    if (parameters.getWhiteBalance() != whiteBalance) {
                        parameters.setWhiteBalance(whiteBalance);
                        CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                    }
                }
            }

            @Override
            public void onIsoChanged(CameraCapabilities.Iso iso) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                    if (iso != CameraCapabilities.Iso.AUTO
                            && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    // The ISO is applied even when it is unchanged.
                    parameters.setIso(iso);
                    CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                }
            }

            @Override
            public void onFocusChanged(CameraCapabilities.FocusMode focusMode, float distance) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                    parameters.setFocusMode(focusMode);
                    // The distance is used only for MANUAL focus. The focus view is cleared even
                    // when there is no camera.
                    if (focusMode == CameraCapabilities.FocusMode.MANUAL) {
                        parameters.setFocusDistance(distance);
                    }
                    CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                }
                CameraUiFragment.getFocusView(CameraUiFragment.this).clearFocus();
            }

            @Override
            public void onSceneModeChanged(CameraCapabilities.SceneMode sceneMode) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                    if (parameters.getSceneMode() != sceneMode) {
                        parameters.setSceneMode(sceneMode);
                        CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                    }
                }
            }

            @Override
            public void onExposureTimeChanged(long exposureTime) {
                if (CameraUiFragment.getCamera(CameraUiFragment.this) != null) {
                    CameraParameters parameters = CameraUiFragment.getCamera(CameraUiFragment.this).getParameters();
                    // An exposure time of 0 does not leave auto mode; any other value does.
                    if (exposureTime != 0L && CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this) != null) {
                        CameraUiFragment.getAutoModeIndicator(CameraUiFragment.this).exitAuto();
                    }
                    parameters.setExposureTime(exposureTime);
                    CameraUiFragment.getCamera(CameraUiFragment.this).applyParameters(parameters);
                }
            }

            @Override
            public void onZoomRatioViewChanged(boolean visible) {
                CameraUiFragment.setZoomViewVisible(CameraUiFragment.this, visible);
                if (CameraUiFragment.getZoomIndicator(CameraUiFragment.this) != null) {
                    // INVISIBLE hides the indicator but keeps its layout space.
                    CameraUiFragment.getZoomIndicator(CameraUiFragment.this).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
    }
}
