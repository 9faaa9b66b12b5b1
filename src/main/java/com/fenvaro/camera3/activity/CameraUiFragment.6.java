package com.fenvaro.camera3.activity;

import host.UiFragmentHost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import capture.CaptureHelper;
import app.res2.CameraMode;
import app.res2.CameraPreferenceInitializer;
import app.res2.CameraSettingsStore;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectFilter;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.MenuEditHelper;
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
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CameraParameters;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.tencent.mmkv.MMKV;

import core.CameraViewModel;
import core.StorageConfig;
import core.ZoomFilter;

import dialog.PermissionDenyDialog;

import modules.ModuleStatusListener;
import app.modules.DynamicFeatureManager;

import app.fx.CategoryFxFragment;
import app.fx.CategoryItem;
import app.fx.FxItem;
import fx.FxItemFactory;

import logging.Logger;

import media.MediaLibrary;

import permission.PermissionDenyItem;

import preview.PreviewConfig;

import render.EffectProcess;

import resources.PermissionIcons;
import resources.PermissionTexts;

import thumbnail.ThumbnailManager;

import zoom.ZoomLimits;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import recording.RecordingCallback;

/**
 * Camera screen UI: owns the preview overlays, mode tabs, filter menu and zoom controls, and
 * reacts to the many widget, sensor, recording and permission callbacks it implements.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.Listener, UiTopMenuView.Listener,
        CenteredTabLayout.Listener, CountDownView.Listener, View.OnKeyListener,
        PreviewGestures.Listener, FocusView.Listener, TimeLapseView.Listener,
        RecordingCallback, SensorEventListener,
        CategoryFxFragment.FxListener, TopMoreView.Listener,
        CenterSingleModeView.Listener, CameraPreview.Listener,
        PortraitAdjustView.Listener, DarkCornerAdjustView.Listener, CameraSettingsStore.OnDataStoreChangeListener, MainInterceptFrameLayout.Listener,
        UiFragmentHost, ModuleDownloadingView.Listener, ModuleStatusListener, View.OnClickListener, FilterButton.Listener {

    public MainInterceptFrameLayout interceptFrameLayout;
    public CameraPreferenceInitializer cameraPreferenceInitializer;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    public EffectProcess effectProcess;
    public CameraSettingsStore preferences;
    public EffectRenderer effectRenderer;
    public TopMoreView topMoreView;
    public PreviewGestures previewGestures;
    public PortraitAdjustView portraitAdjustView;
    public DarkCornerAdjustView darkCornerAdjustView;
    public View overlayView;
    public CameraUiHandler uiHandler;
    public TextView zoomRatioText;
    public String savePath;
    public FilterButton filterButton;
    public CategoryFxFragment filterMenuFragment;
    public UiCameraBottomView bottomView;
    public CenterSingleModeView centerSingleModeView;
    public OrientationListener orientationListener;
    public ConstraintLayout centerTabContainer;
    public ZoomRatioView zoomRatioView;
    public CenteredTabLayout centeredTabLayout;
    public ProContrlView proControlView;
    public TimeLapseView timeLapseView;
    /**
     * Preview size in pixels; adjustable filters are sized from this and its height partner when
     * built or rebuilt.
     */
    public int previewWidth;
    public TextView countdownText;
    public int previewHeight;
    public UiTopMenuView topMenuView;
    public CountDownView countDownView;
    public Uri mediaUri;
    public TextView tipText;
    public FilterStrengthLayout filterStrengthLayout;
    public IndicatorSeekBar indicatorSeekBar;
    public ContentValues contentValues;
    public EffectFilter currentEffect;
    public CameraController cameraController;
    public CameraCapabilities cameraCapabilities;
    public ConstraintLayout recordingLayout;
    public ThumbnailManager thumbnailManager;
    public List<CategoryItem> fxItems;
    public CameraViewModel cameraViewModel;
    public SpiritLevelView spiritLevelView;
    public SensorManager sensorManager;
    public boolean hdPreviewEnabled;
    public boolean timeWatermarkEnabled;
    public boolean mirrorEnabled;
    public List<EffectFilter> effectList;
    public boolean livePhotoEnabled;
    public int uiRotation;
    public int deviceOrientation;
    public int selectedCategory;
    public int selectedFilterIndex;
    /**
     * Last strength given to a LUT filter, in the 0..1 range that applyEffect receives.
     */
    public float filterStrength;
    public CameraMode cameraMode;
    public CameraMode previousMode;
    public boolean pendingCapture;
    public boolean isFirstFrame;
    public int cameraId;
    public boolean burstModeOn;
    public int timeLapseRate;
    public int timeLapseDuration;
    public String frontFlashMode;
    public boolean zoomInitialized;
    public String centerMenuData;
    public String topMenuData;
    public CameraMode[] supportedModes;
    public boolean isFilterEnabled;
    public ZoomFilter activeFilter;
    public float zoomValue;
    public boolean zoomRatioVisible;
    /**
     * Final, so every holder of the latch through getInitLatch sees the same instance.
     */
    public final CountDownLatch initLatch;
    public CaptureHelper captureHelper;
    public final PreviewGestures.GestureListener gestureListener;

    public static boolean isBurstModeOn(CameraUiFragment fragment) {
        return fragment.burstModeOn;
    }

    public static int getDeviceOrientation(CameraUiFragment fragment) {
        return fragment.deviceOrientation;
    }

    public static void runInitBurstView(CameraUiFragment fragment) {
        fragment.initBurstView();
    }

    /**
     * Clears the screen for a countdown or recording: touches are intercepted and every control
     * and side panel is hidden. A zero duration closes the more menu at once instead of animating
     * it.
     */
    private void updateCountingOrStartVideoView() {
        interceptFrameLayout.setIntercept();
        if (topMoreView.getVisibility() == View.VISIBLE) {
            topMoreView.animateToggle(0L, null);
        }
        filterButton.setVisibility(View.INVISIBLE);
        zoomRatioView.setVisibility(View.INVISIBLE);
        topMenuView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        centerTabContainer.setVisibility(View.INVISIBLE);
        centerSingleModeView.hide();
        timeLapseView.setVisibility(View.GONE);
        darkCornerAdjustView.hide();
        portraitAdjustView.setVisibility(View.INVISIBLE);
        proControlView.setVisibility(View.INVISIBLE);
        hideProgress();
        removeFilterMenuFragment();
    }

    /**
     * Rebuilds the effect chain as [chosen filter, mode effect], in that order. LUT filters load
     * their table; adjustable ones are sized to the preview.
     */
    private void updateFilterEffectPosition(CategoryFxFragment.FilterItem item, float strength) {
        currentEffect = new EffectFilter(item.getEffectType(), requireContext());
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            currentEffect.loadLut(requireContext().getResources(), item.getLutResource(), true);
        } else if (currentEffect.isAdjustable()) {
            currentEffect.setSize(previewWidth, previewHeight, true);
        }
        List<EffectFilter> effectFilters = new ArrayList<>();
        effectFilters.add(currentEffect);
        // Read before clear(), since the mode effect is looked up in the current list.
        effectFilters.add(getEffectByCameraMode(effectList));
        effectList.clear();
        effectList.addAll(effectFilters);
        // Passes a new list so the later clear() on effectList does not change what the processor
        // holds.
        effectProcess.setEffects(new ArrayList<>(effectList));
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            filterStrength = strength;
            // message 7 while the filter menu is open, otherwise 8
            uiHandler.obtainMessage(filterMenuFragment != null ? 7 : 8).sendToTarget();
            currentEffect.setStrength(strength);
            return;
        }
        // Non-LUT filters ignore the strength argument and always post message 8.
        uiHandler.obtainMessage(8).sendToTarget();
    }

    /**
     * Restores controls after a countdown or filter menu closes. The filter button returns only
     * when not counting down and a controller exists that is not recording.
     */
    private void updateFilterView(boolean animate) {
        if (topMoreView.getVisibility() == View.VISIBLE) {
            topMoreView.animateToggle(0L, new AnimatorListenerAdapter() {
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
            if (cameraController != null && !cameraController.isRecording()) {
                filterButton.setVisibility(View.VISIBLE);
                filterButton.setFilterActive(isFilterUse());
            }
        }
        Logger.debug("isZoomRatioVisibleTest", "CameraUiFragment.java--isZoomRatioVisible1: " + zoomRatioVisible);
        // The zoom view stays hidden while it is being touched, while counting down, or when
        // zoomRatioVisible is false.
        if (!zoomRatioView.getZoomTouchingState() && zoomRatioVisible && !isCountingDown()) {
            zoomRatioView.refresh();
            zoomRatioView.setVisibility(View.VISIBLE);
        }
        // Mode panels are only refreshed when neither a countdown nor a zoom touch is in progress;
        // timeLapseView is left as it is outside TIME_LAPSE.
        if (!countDownView.isCounting() && !zoomRatioView.getZoomTouchingState()) {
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
                // The portrait panel appears only once the dynamic "portrait" module reports
                // Installed; until then it keeps its previous visibility.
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
     * Nothing is applied without a controller or when it returns no parameters.
     */
    private void updateFlashMode(CameraMode mode) {
        CameraCapabilities.FlashMode flashMode = getFlashMode(mode);
        if (cameraController != null) {
            // In PRO mode any flash other than OFF resets the manual controls to auto.
            if (mode == CameraMode.PRO && flashMode != CameraCapabilities.FlashMode.OFF) {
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
     * Only ever turns live photo on; it never clears the flag.
     */
    private void updateLivePhotoMode() {
        if (isLiveOn()) {
            livePhotoEnabled = true;
        }
    }

    // Migrates the saved top menu list to the current menu edit version.
    private void updateMenuEditVersionCheck() {
        Logger.debug("CameraUiFragmentVersion", "CameraUiFragment.java--updateMenuEditVersionCheck: ");
        MMKV mmkv = MMKV.defaultMMKV();
        // A stored 0 means no version was ever written; it is treated as the current version 2, so
        // a first run skips migration.
        int curVersion = mmkv.decodeInt("key_save_current_menu_edit_version", 0);
        if (curVersion == 0) {
            MMKV.defaultMMKV().encode("key_save_current_menu_edit_version", 2);
            curVersion = 2;
        }
        // Only a stored version 1 (level 1) rewrites the menu; any other nonzero level just
        // records version 2.
        int level = 2 - curVersion;
        Logger.debug("CameraUiFragmentVersion", "CameraUiFragment.java--curVersion: " + curVersion);
        Logger.debug("CameraUiFragmentVersion", "CameraUiFragment.java--level: " + level);
        if (level != 0) {
            if (level == 1) {
                if (!topMenuData.equals("")) {
                    List<String> list = MenuEditHelper.INSTANCE.split(topMenuData);
                    for (int i = 0; i < list.size(); i++) {
                        // Entries must be numeric, as parseInt throws otherwise. Only the first 12
                        // is handled: the entry after it is removed and 13 is inserted in front of
                        // it, e.g. [3,12,5,7] becomes [3,13,12,7].
                        if (Integer.parseInt(list.get(i)) == 12) {
                            list.remove(list.get(i + 1));
                            list.add(i, String.valueOf(13));
                            break;
                        }
                    }
                    topMenuData = MenuEditHelper.INSTANCE.join(list);
                    Logger.debug("CameraUiFragmentVersion", "CameraUiFragment.java--mMenuPersiStr: " + topMenuData);
                } else {
                    // An empty saved list is replaced by the default menu rather than migrated.
                    topMenuData = MenuEditHelper.INSTANCE.getDefaultMenu();
                }
                MMKV.defaultMMKV().encode("key_save_top_more_menu_list", topMenuData);
            }
            MMKV.defaultMMKV().encode("key_save_current_menu_edit_version", 2);
        }
    }

    /**
     * DEHAZE runs the mode effect alone and drops the chosen filter. Other modes use [mode effect,
     * chosen filter], the reverse of the order updateFilterEffectPosition builds.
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
        // LUT and adjustable filters are replaced by fresh copies, and adjustable ones are
        // re-sized to the current preview. Any other type keeps the same instance. currentEffect
        // must be non-null here.
        if (currentEffect.getType() == EffectFilter.Type.LUT) {
            currentEffect = EffectFilter.copyOf(currentEffect);
        } else if (currentEffect.isAdjustable()) {
            EffectFilter filterTmp = EffectFilter.copyOf(currentEffect);
            filterTmp.setSize(previewWidth, previewHeight, true);
            currentEffect = filterTmp;
        }

        effectList.add(currentEffect);
        effectProcess.setEffects(new ArrayList<>(effectList));
    }

    /**
     * Undoes updateCountingOrStartVideoView after recording stops and re-enables swipe, scale and
     * preview gestures.
     */
    private void updateStopVideoView() {
        zoomRatioView.refresh();
        zoomRatioView.setVisibility(zoomRatioVisible ? View.VISIBLE : View.INVISIBLE);
        interceptFrameLayout.clearIntercept();
        recordingLayout.setVisibility(View.GONE);
        topMenuView.setVisibility(View.VISIBLE);
        timeLapseView.setVisibility(cameraMode == CameraMode.TIME_LAPSE ? View.VISIBLE : View.GONE);
        bottomView.resetVideoState();
        bottomView.setIsIntercept(false);
        bottomView.setRecordingVisible(true);
        previewGestures.setEnabled(true);
        previewGestures.setIsSupportScale(true);
        previewGestures.setIsHorizontalSwipe(true);
        if (cameraMode == CameraMode.TIME_LAPSE) {
            stopTimeLapseAnimator();
            if (timeLapseDuration > 0) {
                bottomView.setVideoPauseEnable(false);
                // Clears every pending message on uiHandler, not only time-lapse ones, when a
                // time-lapse duration was set.
                uiHandler.removeCallbacksAndMessages(null);
            }
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            stopShortVideoAnimator();
        }
        // Modes are parsed from centerMenuData once and cached, so later changes to centerMenuData
        // are not seen here.
        if (supportedModes == null) {
            supportedModes = MenuEditHelper.INSTANCE.parseModes(centerMenuData, requireContext());
        }
        // A mode present in the tab list shows the tabs. Any other mode is shown alone in the
        // single-mode view.
        for (CameraMode mode : supportedModes) {
            if (cameraMode == mode) {
                centerTabContainer.setVisibility(View.VISIBLE);
                centerSingleModeView.hide();
                return;
            }
        }
        centerTabContainer.setVisibility(View.INVISIBLE);
        centerSingleModeView.show(cameraMode);
    }

    private void updateTopMoreData() {
        // An empty menu string leaves the more menu's current list in place.
        if (!"".equals(topMenuData) && getContext() != null) {
            topMoreView.setDataList(MenuEditHelper.INSTANCE.getDataList(topMenuData, getContext()));
        }
    }

    private void updateUiByPreference() {
        savePath = preferences.getString("pref_picture_save", getSavePath());
        // The rate is stored as a string and parsed; the default is "3", and a non-numeric value
        // throws.
        timeLapseRate = Integer.parseInt(preferences.getString("time_lapse_video_rate", "3"));
        frontFlashMode = preferences.getString("pref_camera_front_flash", "off");
        mirrorEnabled = preferences.getBoolean("pref_mirror", false);
        timeWatermarkEnabled = preferences.getBoolean("pref_time_watermark", false);
        topMoreView.setCameraMode(cameraMode);
        boolean spiritLevelOn = preferences.getBoolean("pref_spirit_level", false);
        spiritLevelView.setVisibility(spiritLevelOn ? View.VISIBLE : View.GONE);
        hdPreviewEnabled = preferences.getBoolean("pref_hd_preview", false);
        PreviewConfig.INSTANCE.setHdPreviewEnabled(hdPreviewEnabled);
        // With the DCIM default, files go to DCIM/Camera whatever the preference says, while
        // savePath still holds the preference value.
        cameraViewModel.setSavePath(StorageConfig.useDefaultDcim
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera"
                : preferences.getString("pref_picture_save", getSavePath()));
    }

    private void updateUiByPreferenceAndCapabilities() {
        preferences.registerListener(this);
        if (preferenceGroup != null) {
            // The spirit-level option is removed when any one of the orientation, accelerometer or
            // magnetic sensors is missing.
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
            }
            CameraPreference timeLapsePreference = preferenceGroup.findPreference("pref_camera_time_lapse_key");
            Logger.debug("TimeLapseIconList", "TimeLapsePrefsGroup=" + timeLapsePreference);
            // The time-lapse panel only receives its group while in TIME_LAPSE mode.
            if (timeLapsePreference instanceof PreferenceGroup && cameraMode == CameraMode.TIME_LAPSE) {
                Logger.debug("TimeLapseIconList", "setPreferenceGroup");
                timeLapseView.setPreferenceGroup((PreferenceGroup) timeLapsePreference);
            }
        }
        boolean supportDisableShutterSound = cameraPreferenceInitializer.isSupportDisableShutterSound();
        // Stores shutter-sound support so the settings screen can read it from preferences.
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

    public static boolean isPendingCapture(CameraUiFragment fragment) {
        return fragment.pendingCapture;
    }

    public static int getUiRotation(CameraUiFragment fragment) {
        return fragment.uiRotation;
    }

    public static void runInitGridView(CameraUiFragment fragment) {
        fragment.initGridView();
    }

    public static EffectRenderer getEffectRenderer(CameraUiFragment fragment) {
        return fragment.effectRenderer;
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

    public static void setActiveFilter(CameraUiFragment fragment, ZoomFilter filter) {
        fragment.activeFilter = filter;
    }

    public static boolean isLivePhotoModeSet(CameraUiFragment fragment) {
        return fragment.isLivePhotoMode();
    }

    @Override
    public void allow(String... permissions) {
        // Only storage-read grants act: the media library is refreshed and the thumbnail reloaded.
        // Other permissions are ignored.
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

    @Override
    public void applyEffect(int category, int index, float strength) {
        // The button shows active only when both category and index are nonzero.
        filterButton.setFilterActive(category != 0 && index != 0);
        // The strength bar is reset only when the selection changes; 0..1 is scaled to 0..100 and
        // truncated, e.g. 0.357 gives 35.
        if (index != selectedFilterIndex || category != selectedCategory) {
            initFilterProgress((int) (100.0F * strength));
        }
        selectedCategory = category;
        selectedFilterIndex = index;
        // List.get throws for a category outside the item list. An index out of range is silently
        // skipped.
        CategoryItem categoryItem = getSupportFxItem().get(category);
        if (categoryItem != null) {
            List<FxItem> items = categoryItem.getItems();
            if (items != null && index >= 0 && index < items.size()) {
                updateFilterEffectPosition((CategoryFxFragment.FilterItem) items.get(index), strength);
            }
        }
    }

    /**
     * Maps a slider value 0..100 linearly onto [floor, max] and returns the ratio shown to the
     * user. The floor is the lens minimum for camera 0 and 1.0 otherwise. With floor 0.6 and max
     * 8, value 50 gives 0.5 * 7.4 + 0.6 = 4.3. Without a controller it returns 1.
     */
    public float applyZoomValue(float value, boolean direction) {
        if (cameraController != null) {
            ZoomLimits zoomLimits = ZoomLimits.INSTANCE;
            float maxRawZoomRatio = zoomLimits.getMaxZoomRatio(cameraId);
            float currentZoomRatio;
            if (cameraId == 0) {
                currentZoomRatio = zoomLimits.getMinZoomRatio(cameraId);
            } else {
                currentZoomRatio = 1.0f;
            }
            float zoomRatio = value / 100 * (maxRawZoomRatio - currentZoomRatio) + currentZoomRatio;

            if (zoomLimits.supportsLensSwitch(cameraId)) {
                if (activeFilter != null) {
                    boolean isZoomRatio = true;
                    // Zooming in on the main lens snaps a ratio in 0.8..1 to exactly 1 and skips
                    // lens switching, so small moves near 1x do not jump lenses.
                    if (!activeFilter.isWideAngle() && !direction) {
                        if (zoomRatio >= 0.8 && zoomRatio <= 1) {
                            isZoomRatio = false;
                            zoomRatio = 1;
                        }
                    }
                    if (isZoomRatio) {
                        // switch between the wide and the main lens around 1x
                        if (zoomRatio > 0.99f) {
                            if (activeFilter.isWideAngle()) {
                                isFilterEnabled = true;
                                zoomRatioText.setVisibility(View.VISIBLE);
                                zoomRatioText.setText(formatZoomRatioText(1));
                                if (cameraId == 0) {
                                    activeFilter = zoomLimits.getMainLens();
                                } else {
                                    activeFilter = zoomLimits.getFrontLens();
                                }
                                // A lens switch returns 1 without applying a ratio to the new
                                // camera. A fresh copy of effectList is passed so the preview
                                // keeps its own list.
                                cameraController.switchToCamera(activeFilter.getCameraId());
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
                            if (!activeFilter.isWideAngle()) {
                                isFilterEnabled = true;
                                zoomRatioText.setVisibility(View.VISIBLE);
                                zoomRatioText.setText(formatZoomRatioText(currentZoomRatio));
                                if (cameraId == 0) {
                                    activeFilter = zoomLimits.getUltraWideLens();
                                } else {
                                    activeFilter = zoomLimits.getFrontLens();
                                }
                                cameraController.switchToCamera(activeFilter.getCameraId());
                                cameraPreview.updateEffects(new ArrayList<>(effectList));
                                return 1;
                            }
                            CameraParameters parameters = cameraController.getParameters();
                            if (parameters != null) {
                                // On the wide lens the request is offset from its base ratio, e.g.
                                // base 1.5 and request 0.7 send 1.5 - 0.3 = 1.2.
                                parameters.setZoomRatio(activeFilter.getBaseZoomRatio() - (1 - zoomRatio));
                                cameraController.applyParameters(parameters);
                                return zoomRatio;
                            }
                        }
                    }
                    // Reached without any parameter change when the snap applied or the controller
                    // gave no parameters.
                    return zoomRatio;
                }
            } else {
                CameraParameters parameters = cameraController.getParameters();
                if (parameters != null) {
                    parameters.setZoomRatio(zoomRatio);
                    cameraController.applyParameters(parameters);
                }
            }
            return zoomRatio;
        }
        return 1f;
    }

    @Override
    public void deniAndNotAskAgain(String... permissions) {
        // Each matching permission adds its own entry, so passing both storage permissions yields
        // two storage entries. An empty list still shows the dialog.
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
        // Confirm goes to onPermissionDenyConfirmed; cancel does nothing.
        new PermissionDenyDialog().show(items, () -> onPermissionDenyConfirmed(), () -> {
        }, getChildFragmentManager(), "PermissionDenyWindow");
    }

    /**
     * Leaving the single-mode view always returns to the PHOTO tab.
     */
    @Override
    public void exitSingleMore() {
        centerSingleModeView.hide();
        timeLapseView.setVisibility(View.GONE);
        centerTabContainer.setVisibility(View.VISIBLE);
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

    @Override
    public Context getContext() {
        // Falls back to the activity when the fragment itself has no context.
        Context context = super.getContext();
        return context == null ? getActivity() : context;
    }

    @Override
    public List<CategoryItem> getSupportFxItem() {
        // Built once on first use and cached for the fragment's life.
        if (fxItems == null) {
            fxItems = FxItemFactory.createItems(null);
        }
        return fxItems;
    }

    @Override
    public Fragment getUiFragment() {
        // Null while detached, so callers must check before using the fragment.
        if (getActivity() == null) {
            return null;
        }
        return this;
    }
}
