package com.fenvaro.camera3.activity;

import result.ResultListener;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.res2.CameraMode;
import app.res2.CameraPreferenceInitializer;
import app.res2.CameraSettingsStore;
import app.res2.IdRes;
import modules.CameraEngineListener;
import app.modules.CameraSession;
import app.modules.DynamicFeatureManager;
import app.fx.CategoryFxFragment;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.menuedit.MenuEditManager;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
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
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraMessages;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import d.c_2;

import app.ui2.ModuleDownloadDialog;

import burst.BurstViewModel;

import core.CameraInfo;
import core.CameraManagerProvider;
import core.CameraSettingsHolder;
import core.CameraViewModel;
import core.LocationHelper;
import core.MemoryUtils;

import mode.CameraModeHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import event.CameraEventListener;

import log.Logger;

import util.OrientationUtils;

/**
 * Camera screen fragment. It hosts the preview, the mode tabs and the filter menu, and it receives
 * the callbacks of the views, the engine and the module download flow listed below.
 */
public class CameraUiFragment extends Fragment implements
        UiCameraBottomView.Callback,
        UiTopMenuView.Callback,
        CenteredTabLayout.TabSelectListener,
        CountDownView.Callback,
        View.OnKeyListener,
        PreviewGestures.Listener,
        FocusView.Callback,
        TimeLapseView.Callback,
        CameraEventListener,
        SensorEventListener,
        CategoryFxFragment.FxListener,
        TopMoreView.Listener,
        CenterSingleModeView.Listener, CameraPreview.Listener, PortraitAdjustView.Listener, DarkCornerAdjustView.Listener,
        CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.Listener,
        ResultListener, ModuleDownloadingView.Listener, CameraEngineListener, View.OnClickListener, FilterButton.Listener {

    /**
     * Memory tiers in megabytes, compared with availableMemoryMb. Each tier sets the largest photo
     * height that dehazeProcess passes to the processor.
     */
    private final long kMinAvailableMemory = 2000;
    private final long kMidAvailableMemory = 3000;
    private final long kHighAvailableMemory = 4000;

    public FrameLayout containerLayout;
    public CameraPreferenceInitializer cameraConfig;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    public CameraSession cameraSession;
    public ModuleDownloadingView moduleDownloadingView;
    public WaterMarkView waterMarkView;
    public SurfaceTexture pendingSurfaceTexture;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public CameraInfo cameraInfo;
    public CameraManagerProvider.Callback cameraCallback;
    public Location location;
    public View bottomPanelView;
    public View burstHideView;
    public CameraUiHandler uiHandler;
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
    public int previewWidth;
    public int previewHeight;
    public UiTopMenuView topMenuView;
    public boolean isCapturing2;
    public Uri mediaUri;
    public ParcelFileDescriptor outputFileDescriptor;
    public String savedFilePath;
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
     * A value of -1 means memory has not been measured yet. dehazeProcess measures it once and
     * reuses that value for every later photo.
     */
    public long availableMemoryMb = -1L;
    public List effectList;
    public boolean isPaused;
    public int cameraFacing;
    public int orientationDegree;
    public int burstIndex;
    public int effectItemIndex;
    public CameraMode cameraMode;
    public int burstImageCount;
    public int heightOffset;
    public int burstCount;
    public boolean isFrontCamera;
    public boolean isBurstEnabled;
    public boolean isPreviewActive;
    public int cameraId;
    public int burstInterval;
    public boolean burstModeOn;
    public boolean isCountingDown;
    public boolean isBurstActive;
    public int timeLapseRate;
    public String aboveMenuData;
    public String currentEffectName;
    public boolean isFirstMode;
    public CameraMode[] supportedModes;
    public boolean isBurstEnabled1;
    public boolean isBurstEnabled2;
    public boolean burstEnabled;
    public boolean isBurstRunning;
    public boolean isDehazeEnabled;
    public int burstCount2;
    public int burstCount1;
    public final AtomicInteger burstCounter;
    public boolean isFilterEnabled;
    public CameraSettingsHolder activeFilter;
    public final float minScale;
    public final float defaultZoomStep;
    public float zoomRatio;
    public float currentZoomValue;
    public float minEvOffset;
    public float focusX;
    public float focusY;
    public boolean isDeviceLevel;
    public final CountDownLatch initLatch;
    public SurfaceTexture cameraTexture;
    public CameraModeHelper cameraModeHelper;
    public final CameraViewModel.Callback mainCallback;
    public final c_2 resultLauncher;

    /**
     * These static accessors expose fields to other classes. Each one reads or writes exactly the
     * field in its body, which may not match the accessor's name. Paired accessors share the same
     * field: setZoomRatio and getZoomRatio both use minEvOffset.
     */
    public static SurfaceTexture getCameraTexture(CameraUiFragment fragment) {
        return fragment.cameraTexture;
    }

    public static void setZoomRatio(CameraUiFragment fragment, float zoomRatio) {
        fragment.minEvOffset = zoomRatio;
    }

    public static boolean isWatermarkShown(CameraUiFragment fragment) {
        return fragment.isShowWatermarkView();
    }

    public static AppCompatTextView getTimeLapseText(CameraUiFragment fragment) {
        return fragment.flashTipsText;
    }

    public static void setPreviewFrozen(CameraUiFragment fragment, boolean frozen) {
        fragment.isDeviceLevel = frozen;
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

    public static void setFlashEnabled(CameraUiFragment fragment, boolean enabled) {
        fragment.isDehazeEnabled = enabled;
    }

    public static void triggerCaptureBlink(CameraUiFragment fragment) {
        fragment.showCaptureBlink();
    }

    public static BurstViewModel getRenderer(CameraUiFragment fragment) {
        return fragment.burstViewModel;
    }

    public static void setCameraEngine(CameraUiFragment fragment, CameraCapabilities capabilities) {
        fragment.cameraCapabilities = capabilities;
    }

    public static void displayToast(CameraUiFragment fragment, CameraMessages.Message message) {
        fragment.showToast(message);
    }

    public static void onActivityResult(CameraUiFragment fragment, ActivityResult result) {
        fragment.handleResult(result);
    }

    public static CameraViewModel getMediaRecorder(CameraUiFragment fragment) {
        return fragment.cameraViewModel;
    }

    public static void setCameraCompat(CameraUiFragment fragment, CameraController cameraController) {
        fragment.cameraController = cameraController;
    }

    public static void displayTopAndCenterMenu(CameraUiFragment fragment) {
        fragment.showTopAndCenterMenu();
    }

    public static CameraSession getImageProcessor(CameraUiFragment fragment) {
        return fragment.cameraSession;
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

    public static boolean isStopVideoVisible(CameraUiFragment fragment) {
        return fragment.burstEnabled;
    }

    public static void setStoppingVideo(CameraUiFragment fragment, boolean isStopping) {
        fragment.isPaused = isStopping;
    }

    public static void refreshFilterView(CameraUiFragment fragment, boolean useFilter) {
        fragment.updateFilterView(useFilter);
    }

    public static CameraViewModel.Callback getRecordingCallback(CameraUiFragment fragment) {
        return fragment.mainCallback;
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

    public static void setLoadingModule(CameraUiFragment fragment, boolean loadingModule) {
        fragment.isBurstActive = loadingModule;
    }

    public static void refreshStopVideoView(CameraUiFragment fragment) {
        fragment.updateStopVideoView();
    }

    public static int getTimeLapseSeconds(CameraUiFragment fragment) {
        return fragment.heightOffset;
    }

    public static void setFocusLocked(CameraUiFragment fragment, boolean burstEnabled) {
        fragment.burstModeOn = burstEnabled;
    }

    public static void refreshTopMoreData(CameraUiFragment fragment) {
        fragment.updateTopMoreData();
    }

    public static String getSavePath(CameraUiFragment fragment) {
        return fragment.savePath;
    }

    public static void setTimedBurstRunning(CameraUiFragment fragment, boolean timedBurstRunning) {
        fragment.isFrontCamera = timedBurstRunning;
    }

    public static void refreshUiByPreferences(CameraUiFragment fragment) {
        fragment.updateUiByPreferenceAndCapabilities();
    }

    /**
     * Returns Unit so the call can serve as the result of the Kotlin progress callback in
     * createDownloadModuleDialog.
     */
    public static Unit forwardDownloadResult(CameraUiFragment fragment, boolean isSwitch, String moduleName,
            CameraMode mode, Integer progress, Boolean requestSuccess) {
        return fragment.onDownloadResult(isSwitch, moduleName, mode, progress, requestSuccess);
    }

    public static int getBurstImageCount(CameraUiFragment fragment) {
        return fragment.burstImageCount;
    }

    public static void setIntercepting(CameraUiFragment fragment, boolean isAbove) {
        fragment.isCapturing2 = isAbove;
    }

    public static CameraSettingsHolder getCameraSettingsHolder(CameraUiFragment fragment) {
        return fragment.activeFilter;
    }

    public static CameraManagerProvider.Callback getCameraCallback(CameraUiFragment fragment) {
        return fragment.cameraCallback;
    }

    public static void setTorchOn(CameraUiFragment fragment, boolean torchOn) {
        fragment.isBurstEnabled = torchOn;
    }

    public static float getZoomRatio(CameraUiFragment fragment) {
        return fragment.minEvOffset;
    }

    public static PortraitAdjustView getPortraitAdjustView(CameraUiFragment fragment) {
        return fragment.portraitAdjustView;
    }

    public static void setCameraTexture(CameraUiFragment fragment, SurfaceTexture texture) {
        fragment.cameraTexture = texture;
    }

    public static boolean isFilterEnabled(CameraUiFragment fragment) {
        return fragment.isFilterEnabled;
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

    public static List getMenuItems(CameraUiFragment fragment) {
        return fragment.effectList;
    }

    public static void setOrientationDegree(CameraUiFragment fragment, int orientationDegree) {
        fragment.orientationDegree = orientationDegree;
    }

    public static int getCameraFacingIndex(CameraUiFragment fragment) {
        return fragment.burstCount2;
    }

    public static PreviewGestures getPreviewGestures(CameraUiFragment fragment) {
        return fragment.previewGestures;
    }

    public static void setTimeLapseSeconds(CameraUiFragment fragment, int time) {
        fragment.heightOffset = time;
    }

    public static View getContentView(CameraUiFragment fragment) {
        return fragment.burstHideView;
    }

    public static CameraInfo getCameraInfo(CameraUiFragment fragment) {
        return fragment.cameraInfo;
    }

    public static void setBurstImageCount(CameraUiFragment fragment, int burstImageCount) {
        fragment.burstImageCount = burstImageCount;
    }

    public static boolean isFlashEnabled(CameraUiFragment fragment) {
        return fragment.isDehazeEnabled;
    }

    public static FrameLayout getContainerLayout(CameraUiFragment fragment) {
        return fragment.containerLayout;
    }

    public static void setPreferenceGroup(CameraUiFragment fragment, PreferenceGroup preferenceGroup) {
        fragment.preferenceGroup = preferenceGroup;
    }

    public static boolean isGridEnabled(CameraUiFragment fragment) {
        return fragment.isBurstRunning;
    }

    public static View getOverlayView(CameraUiFragment fragment) {
        return fragment.bottomPanelView;
    }

    public static void setCameraInfo(CameraUiFragment fragment, CameraInfo info) {
        fragment.cameraInfo = info;
    }

    /**
     * After 100 ms, the controller is looked up again, and the bottom view and recording are
     * touched only if it is still recording. If it is null or idle by then, nothing happens.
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
     * The orientation is applied right after show, so a newly shown watermark matches the current
     * degree instead of an old one.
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

    public static void setTimerSecond(CameraUiFragment fragment, int timerSecond) {
        fragment.previewHeight = timerSecond;
    }

    public static CameraMode getCurrentMode(CameraUiFragment fragment) {
        return fragment.cameraMode;
    }

    public static ProContrlView getProControlView(CameraUiFragment fragment) {
        return fragment.proControlView;
    }

    public static void setCaptureCount(CameraUiFragment fragment, int captureCount) {
        fragment.previewWidth = captureCount;
    }

    public static CameraPreferenceInitializer getUiSettings(CameraUiFragment fragment) {
        return fragment.cameraConfig;
    }

    public static AtomicInteger getPendingTaskCount(CameraUiFragment fragment) {
        return fragment.burstCounter;
    }

    public static void setPreviewTexture(CameraUiFragment fragment, SurfaceTexture texture) {
        fragment.cameraSurfaceTexture = texture;
    }

    public static CameraCapabilities getCameraEngine(CameraUiFragment fragment) {
        return fragment.cameraCapabilities;
    }

    public static SpiritLevelView getSpiritLevelView(CameraUiFragment fragment) {
        return fragment.spiritLevelView;
    }

    public static void setOutputFileDescriptor(CameraUiFragment fragment, ParcelFileDescriptor outputFileDescriptor) {
        fragment.outputFileDescriptor = outputFileDescriptor;
    }

    /**
     * When no filter is in use, the first level gets -1 (no category selected) and the second
     * level gets 0.
     */
    private void addFilterMenuFragment() {
        filterMenuFragment = new CategoryFxFragment();
        Bundle bundle = new Bundle();
        int firstLevelIndex = isFilterUse() ? burstIndex : -1;
        int secondLevelIndex = isFilterUse() ? effectItemIndex : 0; // 没有默认选中第一个
        bundle.putInt("FIRST_LEVEL_SELECTED_POSITION", firstLevelIndex);
        bundle.putInt("SECOND_LEVEL_SELECTED_POSITION", secondLevelIndex);
        filterMenuFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .q(IdRes.filterMenuContainer, filterMenuFragment)
                .i();
    }

    /**
     * cameraFacing is used as the preview container's top margin in pixels.
     */
    private void adjustStatusBar() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) previewContainerView.getLayoutParams();
        params.topMargin = cameraFacing;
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

    public static ConstraintLayout getConstraintLayout(CameraUiFragment fragment) {
        return fragment.bottomLayout;
    }

    public static ParcelFileDescriptor getOutputFileDescriptor(CameraUiFragment fragment) {
        return fragment.outputFileDescriptor;
    }

    public static void setCurrentFlashMode(CameraUiFragment fragment, int burstCount) {
        fragment.burstCount = burstCount;
    }

    /**
     * Tabs are rebuilt from the saved order in aboveMenuData. Every loaded mode becomes a tab.
     */
    private void centerTabLayoutEdited() {
        centeredTabLayout.clearTabs();
        List<CenteredTabLayout.TabItem> filteredItems = new ArrayList<>();
        supportedModes = MenuEditManager.INSTANCE.loadOrder(aboveMenuData, requireContext());

        List<CameraMode> filteredResults = new ArrayList<>();
        for (CameraMode item : supportedModes) {
            filteredResults.add(item);
            CenteredTabLayout.TabItem filteredItem = new CenteredTabLayout.TabItem(item);
            filteredItem.setTitle(item.getLabelRes());
            filteredItems.add(filteredItem);
        }
        // 默认选中拍照模式
        int targetIndex = 0;
        // PHOTO is selected if it is in the list. If it is not, index 0 stays selected.
        for (int i = 0; i < filteredResults.size(); i++) {
            if (filteredResults.get(i) == CameraMode.PHOTO) {
                targetIndex = i;
                break;
            }
        }
        CenteredTabLayout.TabData tabData = new CenteredTabLayout.TabData(filteredItems);
        centeredTabLayout.setTabData(tabData, targetIndex);
    }

    /**
     * Returns true only when the mode needs no module or its module is ready. In that case
     * initOnDemandModule has already run. When isSwf is true, the downloading view is skipped, but
     * the download dialog is still shown for a module that is not installed.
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
        // Modes other than PORTRAIT, DOCUMENT and DEHAZE need no module.
        if (moduleName == null) return true;

        // The pending state is checked before the installed state, so a pending module shows
        // progress rather than a second download prompt.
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
     * Decodes the JPEG, rotates it, and draws the overlay stretched across the whole photo. Any
     * exception is logged and gives null, so callers must handle a null result.
     */
    private Bitmap createBitmapWatermark(byte[] rawData, int rotation, Bitmap overlayBitmap) {
        try {
            Bitmap sourceBitmap = rotate(
                    BitmapFactory.decodeByteArray(rawData, 0, rawData.length),
                    rotation
            );

            // A null from decoding or rotating ends here with null.
            if (sourceBitmap == null) return null;

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);

            int overlayWidth = overlayBitmap.getWidth();
            int overlayHeight = overlayBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each axis is scaled on its own, so the overlay's aspect ratio is not kept. For
            // example, a 1000x500 overlay on a 4000x3000 photo scales by 4.0 and 6.0 and ends up
            // 4000x3000.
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
            Logger.error("CameraUiFragment", "createBitmapWatermark failed error=" + exception.getMessage());
            return null;
        }
    }

    /**
     * Every callback captures isSwitch, moduleName and mode, so the result always goes back to the
     * request that opened this dialog.
     */
    private void createDownloadModuleDialog(String moduleName, CameraMode mode,boolean isSwitch) {
        ModuleDownloadDialog dialog = new ModuleDownloadDialog();
        dialog.showForModule(
                moduleName,
                () -> onDownloadRequested(isSwitch,moduleName, mode),
                () -> onDownloadCancelled(isSwitch),
                () -> null,
                (progress, result)-> forwardDownloadResult(this, isSwitch, moduleName, mode, progress, result),
                getChildFragmentManager(),
                "DownloadDialogFragment"
        );
    }

    public static ContentResolver getContentResolver(CameraUiFragment fragment) {
        return fragment.contentResolver;
    }

    public static int getCurrentZoomLevel(CameraUiFragment fragment) {
        return fragment.timeLapseRate;
    }

    public static void setOutputUri(CameraUiFragment fragment, Uri mediaUri) {
        fragment.mediaUri = mediaUri;
    }

    // Scales the photo down according to available memory before running the dehaze processor
    private byte[] dehazeProcess(byte[] bytes) {
        // Touches are intercepted and the bottom view's loading state is set on the UI thread
        // before the slow work starts. This method itself does not undo either change.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInterceptFrameLayout(CameraUiFragment.this).setIsIntercept(true);
                getBottomView(CameraUiFragment.this).setLoadingState(false);
            }
        });
        Bitmap bitmap_src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Available memory is converted from bytes to megabytes: 3,221,225,472 bytes gives 3072
        // MB, which falls in the mid tier.
        if (-1 == availableMemoryMb){
            availableMemoryMb = MemoryUtils.getAvailableMemory(getContext())/(1024*1024);
        }
        float processRatio = 1.0f;
        // Boundaries are inclusive. At exactly 2000 MB the lowest tier applies, with a 1920 px
        // height cap.
        if (availableMemoryMb <= kMinAvailableMemory) {
            // Photos are only scaled down, never up. A height below the cap, or exactly at it,
            // gives a ratio of 1.0.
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
        // The same ratio is used on both axes, so the aspect ratio is kept.
        matrixScale.postScale(processRatio, processRatio);
        Bitmap bitmap_scale = Bitmap.createBitmap(bitmap_src, 0, 0, bitmap_src.getWidth(), bitmap_src.getHeight(), matrixScale, true);
        // The processor is called with a continuation that ignores resumption. Only the returned
        // value is used.
        Object image = cameraSession.process(bitmap_scale, new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return oi.d0_2.b();
            }

            @Override
            public void resumeWith(Object o) {

            }
        });
        ByteArrayOutputStream stream =new ByteArrayOutputStream();
        if (image != null){
            ((Bitmap)image).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return stream.toByteArray();
    }

    /**
     * Tracks device rotation and updates orientationDegree only when the normalized value changes.
     * The watermark view follows only while it is shown.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context activity) {
            super(activity);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // OrientationEventListener reports -1 when no orientation is known, for example with
            // the device lying flat. The last degree is kept in that case.
            if (-1 == orientation) return;
            // Keeps the value within 0 to 359 before it is normalized against the current degree.
            int currentOrientation = (orientation + 360) % 360;
            int normalized = OrientationUtils.normalize(currentOrientation, orientationDegree);
            // Returning early when the degree is unchanged avoids updating the view for every
            // sensor event.
            if (orientationDegree == normalized) return;
            setOrientationDegree(CameraUiFragment.this, normalized);
            if (!isWatermarkShown(CameraUiFragment.this)) return;
            getWaterMarkView(CameraUiFragment.this).setOrientation(orientationDegree);
        }
    }

}
