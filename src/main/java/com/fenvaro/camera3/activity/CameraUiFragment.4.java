package com.fenvaro.camera3.activity;

import android.content.ContentValues;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import app.fx.CategoryFxFragment;
import app.modules.DynamicFeatureManager;
import app.modules.MediacvModule;
import app.modules.ModuleStateListener;
import app.res2.CameraMode;
import app.res2.CameraSettingsStore;
import app.res2.ColorRes;
import app.res2.DimenRes;
import callback.FragmentCallback;
import camera.CameraSize;
import camera.CameraViewModel;
import capture.CaptureCallback;
import com.fenvaro.camera3.effect.process.CameraPreview;
import com.fenvaro.camera3.effect.process.EffectFilter;
import com.fenvaro.camera3.effect.process.EffectRenderer;
import com.fenvaro.camera3.menuedit.MenuEditHelper;
import com.fenvaro.camera3.view.AuxiliaryLineView;
import com.fenvaro.camera3.view.CenterSingleModeView;
import com.fenvaro.camera3.view.DarkCornerAdjustView;
import com.fenvaro.camera3.view.FocusView;
import com.fenvaro.camera3.view.MainInterceptFrameLayout;
import com.fenvaro.camera3.view.ModuleDownloadingView;
import com.fenvaro.camera3.view.PortraitAdjustView;
import com.fenvaro.camera3.view.SpiritLevelView;
import com.fenvaro.camera3.widget.CenteredTabLayout;
import com.fenvaro.camera3.widget.CountDownView;
import com.fenvaro.camera3.widget.FilterButton;
import com.fenvaro.camera3.widget.TimeLapseView;
import com.fenvaro.camera3.widget.TopMoreView;
import com.fenvaro.camera3.widget.UiCameraBottomView;
import com.fenvaro.camera3.widget.UiTopMenuView;
import com.fenvaro.camera3.widget.indicatorbar.IndicatorSeekBar;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CameraSettings;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.tencent.mmkv.MMKV;

import events.CameraEvents;
import grid.GridType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l2.s_2;

import layout.PreviewLayoutCalculator;
import log.Logger;

/**
 * Camera screen fragment that lays out the preview and controls and receives callbacks from its
 * views, sensors, capture and on-demand modules.
 */
public class CameraUiFragment extends Fragment
        implements UiCameraBottomView.OnBottomViewListener, UiTopMenuView.OnTopMenuListener,
        CenteredTabLayout.OnTabSelectedListener,
        CountDownView.OnCountDownListener, View.OnKeyListener, PreviewGestures.Listener, FocusView.OnFocusListener,
        TimeLapseView.OnTimeLapseListener,
        CaptureCallback,
        SensorEventListener, CategoryFxFragment.FxListener, TopMoreView.OnMoreMenuListener,
        CenterSingleModeView.OnModeSelectListener,
        CameraPreview.OnPreviewListener,
        PortraitAdjustView.OnAdjustListener,
        DarkCornerAdjustView.OnAdjustListener, CameraSettingsStore.OnDataStoreChangeListener,
        MainInterceptFrameLayout.OnInterceptListener, FragmentCallback, ModuleDownloadingView.OnDownloadListener,
        ModuleStateListener,
        View.OnClickListener, FilterButton.OnFilterClickListener {
    public MainInterceptFrameLayout interceptFrameLayout;
    public CameraPreview cameraPreview;
    public PreferenceGroup preferenceGroup;
    public CameraSettingsStore preferences;
    public MediacvModule mediacvModule;
    public EffectRenderer effectProcessor;
    public ModuleDownloadingView moduleDownloadingView;
    public TopMoreView topMoreView;
    public AuxiliaryLineView auxiliaryLineView;
    public CameraSize cameraInfo;
    public DarkCornerAdjustView darkCornerAdjustView;
    public View burstHideView;
    public CameraUiHandler uiHandler;
    public String savePath;
    public UiCameraBottomView bottomView;
    public OrientationListener orientationListener;
    public CenteredTabLayout centeredTabLayout;
    public TimeLapseView timeLapseView;
    public int previewWidth;
    public TextView countdownTextView;
    public int previewHeight;
    public UiTopMenuView topMenuView;
    public boolean isFullPreview;
    public Uri mediaUri;
    public ParcelFileDescriptor outputFileDescriptor;
    public String savedFilePath;
    public IndicatorSeekBar indicatorSeekBar;
    public ContentValues contentValues;
    public EffectFilter currentEffect;
    public CameraController cameraController2;
    public ig.a_2 burstViewModel;
    public SpiritLevelView spiritLevelView;
    public SensorManager sensorManager;
    public int previewRotation;
    public List effectList;
    public int currentExposureStep;
    public int currentFilterIndex;
    public int cameraFacing;
    public CameraMode cameraMode;
    public int burstIndex;
    public CameraSize videoSize;
    public int toastOffsetY;
    public int timeLapseDuration;
    public final ExecutorService backgroundExecutor;
    public String centerTabList;
    public String topMoreMenuList;
    public CameraMode[] supportedModes;
    public boolean mediacvModulePending;
    public boolean portraitModulePending;
    public boolean burstEnabled;
    public boolean isBurstRunning;
    public int burstCount;
    public int burstInterval;
    public float exposureRatio;
    public final CameraEvents.Listener cameraListener;
    public final CameraViewModel.Callback mainCallback;
    public final d.c_2 bottomBarCallback;
    public final Runnable delayedTask;
    public final PreviewGestures.GestureListener gestureListener;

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
        return fragment.cameraController2;
    }

    public static TopMoreView getTopMoreView(CameraUiFragment fragment) {
        return fragment.topMoreView;
    }

    public static void setBurstIndex(CameraUiFragment fragment, int index) {
        fragment.burstIndex = index;
    }

    private void fitPreviewSize2PreviewView(CameraSize size) {
        // Without a context no layout is calculated, so the preview and control sizes stay as they
        // were.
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
                    // The navigation bar height is added to every bottom margin so controls sit
                    // above the system bar.
                    layoutParams.bottomMargin = CameraUiFragment.getNavigationBarHeight(CameraUiFragment.this) + offset;
                    CameraUiFragment.getBottomView(CameraUiFragment.this).setLayoutParams(layoutParams);
                    // Stacks the controls upward from the bottom bar. With height 200, offset 0,
                    // spacing 16, tab height 48 and adjust bar 60, tabBottom is 216 and tabTop is
                    // 264. filterBottom is then 264, or 324 when the adjust bar is shown.
                    int tabBottom = height + offset
                            + CameraUiFragment.this.requireContext().getResources()
                                    .getDimensionPixelOffset(DimenRes.bottom_menu_spacing);
                    int tabTop = CameraUiFragment.this.requireContext().getResources()
                            .getDimensionPixelOffset(DimenRes.mode_tab_height) + tabBottom;
                    int filterBottom;
                    // These modes show an extra adjust bar above the mode tabs
                    if (CameraUiFragment.getCameraMode(CameraUiFragment.this) != CameraMode.PORTRAIT
                            && CameraUiFragment.getCameraMode(CameraUiFragment.this) != CameraMode.TIME_LAPSE
                            && CameraUiFragment.getCameraMode(CameraUiFragment.this) != CameraMode.PRO
                            && CameraUiFragment.getCameraMode(CameraUiFragment.this) != CameraMode.DARK_CORNER) {
                        filterBottom = tabTop;
                    } else {
                        filterBottom = CameraUiFragment.this.requireContext().getResources()
                                .getDimensionPixelOffset(DimenRes.adjust_bar_height) + tabTop;
                    }
                    CameraUiFragment.getZoomRatioView(CameraUiFragment.this).updateLayout(filterBottom, tabTop, tabBottom,
                            CameraUiFragment.getNavigationBarHeight(CameraUiFragment.this));
                    ViewGroup.MarginLayoutParams filterParams = (ConstraintLayout.LayoutParams) CameraUiFragment
                            .getFilterButton(CameraUiFragment.this).getLayoutParams();
                    filterParams.bottomMargin = filterBottom + CameraUiFragment.getNavigationBarHeight(CameraUiFragment.this);
                    CameraUiFragment.getFilterButton(CameraUiFragment.this).setLayoutParams(filterParams);
                    ViewGroup.MarginLayoutParams adjustParams = (ConstraintLayout.LayoutParams) CameraUiFragment
                            .getAdjustLayout(CameraUiFragment.this).getLayoutParams();
                    adjustParams.bottomMargin = tabBottom + CameraUiFragment.getNavigationBarHeight(CameraUiFragment.this);
                    CameraUiFragment.getAdjustLayout(CameraUiFragment.this).setLayoutParams(adjustParams);
                    // The first bottom layout is applied without animation. Later layouts animate
                    // the content layout over 500 ms.
                    if (CameraUiFragment.isFirstBottomLayout(CameraUiFragment.this)) {
                        CameraUiFragment.setFirstBottomLayout(CameraUiFragment.this, false);
                        return;
                    }
                    l2.t_2.b(CameraUiFragment.getContentLayout(CameraUiFragment.this), new l2.b_2().j0(500L));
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
                    return CameraUiFragment.getStatusBarHeight(CameraUiFragment.this);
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
                    return (FrameLayout.LayoutParams) CameraUiFragment.getPreviewContainer(CameraUiFragment.this)
                            .getLayoutParams();
                }

                @Override
                public int getAdjustBarHeight() {
                    return CameraUiFragment.this.getContext().getResources().getDimensionPixelOffset(DimenRes.adjust_bar_height);
                }

                @Override
                public int getNavigationBarHeight() {
                    return CameraUiFragment.getNavigationBarHeight(CameraUiFragment.this);
                }

                @Override
                public void onPreviewLayout(FrameLayout.LayoutParams params, int width, int height, boolean fullPreview) {
                    CameraUiFragment.getPreviewContainer(CameraUiFragment.this).setLayoutParams(params);
                    CameraUiFragment.setPreviewWidth(CameraUiFragment.this, width);
                    CameraUiFragment.setPreviewHeight(CameraUiFragment.this, height);
                    CameraUiFragment.setFullPreview(CameraUiFragment.this, fullPreview);
                    // The first preview layout sets the background colour and notifies at once.
                    // Later layouts do both only after the 400 ms transition ends.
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
                    // Clears any running animation before starting a new transition on the preview
                    // container.
                    CameraUiFragment.getPreviewContainer(CameraUiFragment.this).clearAnimation();
                    l2.t_2.b(CameraUiFragment.getPreviewContainer(CameraUiFragment.this), new l2.b_2().j0(400L).d(new s_2() {
                        @Override
                        public void d(l2.k_2 transition) {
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

    private String formatZoomRatioText(float ratio) {
        // The cast truncates toward zero rather than rounding. For example, 2.0 becomes "2x", 1.55
        // becomes "1.5x" and 0.99 becomes "0.9x".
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

    private String generateShortVideoTime(long elapsedMillis) {
        // Counts down from 30 seconds using whole elapsed seconds. For example, 12,000 ms gives
        // "00:00:18".
        return "00:00:" + (30L - elapsedMillis / 1000L);
    }

    /**
     * Besides returning the file path, this replaces contentValues with the metadata for the new
     * video.
     */
    private String generateVideoFilename(Location location) {
        // One timestamp feeds the name, datetaken (milliseconds) and date_modified (seconds), so
        // all three agree.
        long currentTimeMillis = System.currentTimeMillis();
        // SimpleDateFormat uses the default locale and time zone. Including milliseconds lets
        // captures within the same second get distinct names.
        String title = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(Long.valueOf(currentTimeMillis));
        String displayName = title + ".mp4";
        String path = savePath + "/" + displayName;
        // Capacity 9 covers the seven fixed entries plus the two optional location entries.
        contentValues = new ContentValues(9);
        contentValues.put("title", title);
        contentValues.put("_display_name", displayName);
        contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
        contentValues.put("date_modified", Long.valueOf(currentTimeMillis / 1000L));
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("_data", path);
        // Requires videoSize to be set before this is called.
        contentValues.put("resolution", videoSize.getWidth() + "x" + videoSize.getHeight());
        if (location != null) {
            contentValues.put("latitude", Double.valueOf(location.getLatitude()));
            contentValues.put("longitude", Double.valueOf(location.getLongitude()));
        }
        return path;
    }

    private EffectFilter getEffect(List<EffectFilter> list, EffectFilter.Type... types) {
        // The outer loop runs over the list, so list order decides which match is returned, not
        // the order of the requested types. An empty types argument always gives null.
        for (EffectFilter effect : list) {
            for (EffectFilter.Type type : types) {
                if (effect.getType() == type) {
                    return effect;
                }
            }
        }
        return null;
    }

    private EffectFilter getEffectByCameraMode(List<EffectFilter> list) {
        switch (cameraMode) {
            case PORTRAIT: {
                EffectFilter.Type type = EffectFilter.Type.PORTRAIT_BLUR;
                EffectFilter effect = getEffect(list, type);
                if (effect != null) {
                    // A saved effect is passed through EffectFilter.copy instead of being returned
                    // as the list entry itself.
                    return EffectFilter.copy(effect);
                }
                EffectFilter filter = new EffectFilter(type, requireContext());
                // When no portrait blur effect is saved, a new one starts with value index 0 at
                // 0.45.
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

    private CameraSettings.FlashMode getFlashMode(CameraMode mode) {
        CameraSettings.FlashMode defaultMode = CameraSettings.FlashMode.OFF;
        String string;
        CameraPreference preference;
        // Video, time-lapse and short-video modes read a separate flash key, so photo and video
        // flash settings are kept apart.
        if (mode != CameraMode.VIDEO && mode != CameraMode.TIME_LAPSE && mode != CameraMode.SHORT_VIDEO) {
            string = preferences.getString("pref_camera_flash_mode_key", null);
            preference = preferenceGroup.findPreference("pref_camera_flash_mode_key");
        } else {
            string = preferences.getString("pref_camera_video_flash_mode_key", null);
            preference = preferenceGroup.findPreference("pref_camera_video_flash_mode_key");
        }
        // Only an IconListPreference with a stored value other than "off" turns the flash on: "on"
        // and "torch" map directly, and any other value falls back to AUTO. A null value or
        // another preference type gives OFF.
        CameraSettings.FlashMode flashMode = string != null && preference instanceof IconListPreference
                && !"off".equals(string)
                ? "on".equals(string) ? CameraSettings.FlashMode.ON
                : "torch".equals(string) ? CameraSettings.FlashMode.TORCH
                : CameraSettings.FlashMode.AUTO : defaultMode;
        Logger.d("CameraUiFragment", "getFlashMode: " + string);
        return flashMode;
    }

    private CameraSize getOptimalVideoSizeForLivePhoto(List<CameraSize> list, CameraSize size) {
        Logger.d("applyPreviewInitialParams", "getOptimalVideoSizeForLivePhoto: ");
        CameraSize maxSize = new CameraSize(1920, 1080);
        for (CameraSize candidate : list) {
            // The first candidate in list order wins. It needs exactly the same aspectRatio and
            // must fit within 1920 wide by 1080 high. If none qualifies, the requested size is
            // returned unchanged.
            if (candidate.aspectRatio == size.aspectRatio && candidate.getWidth() <= maxSize.getWidth()
                    && candidate.getHeight() <= maxSize.getHeight()) {
                return candidate;
            }
        }
        return size;
    }

    private String getSavePath() {
        // Videos are saved under DCIM/Camera on shared external storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
    }

    private int getToastOffsetY() {
        // A value of 0 means "not yet computed". The result is cached after the first non-zero
        // computation, which needs the bottom bar and tab layout to have been measured.
        if (toastOffsetY == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            // Half the screen height minus the bottom controls and a 20 px gap. For example, 2400
            // / 2 - 300 - 100 - 20 = 780.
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

    public static void setCurrentFilterIndex(CameraUiFragment fragment, int currentFilterIndex) {
        fragment.currentFilterIndex = currentFilterIndex;
    }

    private void hideModuleDownloadView() {
        // Clears the module name and re-enables the top menu and bottom controls that were blocked
        // while downloading.
        moduleDownloadingView.setVisibility(View.GONE);
        moduleDownloadingView.setModuleName(null);
        topMenuView.setIntercept(false);
        bottomView.setControlsEnabled(true);
    }

    private void hideTimeLapseTipView() {
        countdownTextView.setVisibility(View.GONE);
    }

    public static int getPreviewRotation(CameraUiFragment fragment) {
        return fragment.previewRotation;
    }

    public static UiTopMenuView getTopMenuView(CameraUiFragment fragment) {
        return fragment.topMenuView;
    }

    public static void setCurrentExposureStep(CameraUiFragment fragment, int currentExposureStep) {
        fragment.currentExposureStep = currentExposureStep;
    }

    private void initBurstMode() {
        // Writing false back ensures the key exists after the first run.
        burstEnabled = preferences.getBoolean("key_mode_timed_burst", false);
        if (!burstEnabled) {
            preferences.putBoolean("key_mode_timed_burst", false);
        }
        String count = preferences.getString("key_mode_timed_burst_count", null);
        if (count == null) {
            // When the count is missing, only the default "2" is stored. burstCount keeps whatever
            // value it already holds for this call.
            preferences.putString("key_mode_timed_burst_count", "2");
        } else {
            // Integer.parseInt throws NumberFormatException if the stored string is not a plain
            // integer.
            burstCount = Integer.parseInt(count);
        }
        String interval = preferences.getString("key_mode_timed_burst_interval", null);
        if (interval == null) {
            // Returns early, so burstInterval keeps its current value when the default is written.
            preferences.putString("key_mode_timed_burst_interval", "1");
            return;
        }
        burstInterval = Integer.parseInt(interval);
    }

    private void initBurstView() {
        // The view is shown only in burst mode while no burst is running. INVISIBLE keeps its
        // layout space.
        if (isBurstMode() && !isBurstRunning) {
            burstHideView.setVisibility(View.VISIBLE);
            return;
        }
        burstHideView.setVisibility(View.INVISIBLE);
    }

    private void initCenterTabLayout() {
        List<CenteredTabLayout.Tab> tabs = new ArrayList<>();
        supportedModes = MenuEditHelper.INSTANCE.getCenterTabModes(centerTabList, requireContext());
        List<CameraMode> modes = new ArrayList<>();
        CameraMode[] modeArray = supportedModes;
        // If the current cameraMode is not among the supported tabs, the first tab is selected.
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

    private void initGridView() {
        String string = preferences.getString("pref_grid_mode", "no_grid");
        GridType gridType = GridType.fromValue(requireContext(), string);
        // An unrecognised grid value leaves the current grid unchanged. Sizing uses previewWidth
        // and previewHeight, so the preview layout must have run first.
        if (gridType != null) {
            auxiliaryLineView.updateGrid(previewWidth, previewHeight, cameraInfo, gridType);
        }
    }

    private void initMediacvModule() {
        // Runs only once, the first time the module is available
        if (mediacvModulePending) {
            // The flag is cleared before loading starts, so a second call during the background
            // load does not load again.
            mediacvModulePending = false;
            mediacvModule = (MediacvModule) DynamicFeatureManager.INSTANCE.getModule(DynamicFeatureManager.MODULE_MEDIACV);
            // Loading runs on backgroundExecutor, off the calling thread.
            backgroundExecutor.execute(() -> loadMediacvModule());
        }
    }

    private void initOnDemandModule() {
        // Each module is checked separately, so one can be initialised while the other is not yet
        // installed.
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

    private void initPersistence() {
        int firstPosition = MMKV.defaultMMKV().decodeInt("key_save_effect_first_item_position", 0);
        // Position 0 means no effect was saved. In that case an ORIGINAL effect is created and
        // added to effectList.
        if (firstPosition != 0) {
            applyEffect(firstPosition, MMKV.defaultMMKV().decodeInt("key_save_effect_second_item_position", 0),
                    MMKV.defaultMMKV().decodeFloat("key_save_effect_strength", 0.0F));
        } else {
            currentEffect = new EffectFilter(EffectFilter.Type.ORIGINAL, requireContext());
            effectList.add(currentEffect);
        }
        // Missing menu lists are read as empty strings.
        centerTabList = MMKV.defaultMMKV().decodeString("key_save_mode_center_tab_list", "");
        topMoreMenuList = MMKV.defaultMMKV().decodeString("key_save_top_more_menu_list", "");
        updateMenuEditVersionCheck();
    }

    private void initPortraitModule() {
        if (portraitModulePending) {
            portraitModulePending = false;
            if (getContext() != null) {
                cameraPreview.initPortrait(getContext());
                effectProcessor.initPortrait(getContext());
            }
        }
    }

    private void initSensorOrientation() {
        // Sensor types 3, 1, 2: orientation, accelerometer, magnetic field
        if (this.sensorManager.getDefaultSensor(3) != null && this.sensorManager.getDefaultSensor(1) != null
                && this.sensorManager.getDefaultSensor(2) != null) {
            // All three sensors must be present, but only the orientation sensor is registered.
            // The rate value 1 is SensorManager.SENSOR_DELAY_GAME.
            spiritLevelView.setSensorSupported(true);
            SensorManager sensorManager = this.sensorManager;
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(3), 1);
            return;
        }
        spiritLevelView.setSensorSupported(false);
    }
}
