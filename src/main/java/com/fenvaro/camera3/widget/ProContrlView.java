/*
 * Builds the pro-mode control strip, a row of radio buttons for exposure time, ISO, scene mode,
 * white balance and a manual-focus ring, where each button opens one panel. The layout is inflated
 * asynchronously, so camera capabilities and the preference group may arrive before the views
 * exist; both are stored and applied in onInflateFinished. User changes flow from the child views
 * or the icon row into preference writes and then to the ProControlCallback. Scene mode and manual
 * ISO, exposure and white balance are kept exclusive by resetting the other side to AUTO. Live
 * capture values come in through onCaptureInfo and are posted to the main looper before they
 * change button labels.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.CameraPreferenceInitializer;
import app.res2.IdRes;
import app.res2.LayoutRes;

import logging.Logger;

import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.CaptureInfo;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.google.android.material.slider.BaseOnChangeListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProContrlView extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener,
        ProIsoView.IsoValueListener, ProExposureTimeView.ExposureTimeListener, CameraController.CaptureInfoListener {

    /**
     * Moves capture values onto the main looper. The view is held through a WeakReference, so
     * queued messages do not keep it alive, and messages that arrive after it is collected are
     * dropped. Message codes 1, 2 and 3 must match the ones chosen in onCaptureInfo.
     */
    public static class ValueHandler extends Handler {

        public final WeakReference<ProContrlView> viewRef;

        public ValueHandler(ProContrlView proContrlView) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(proContrlView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ProContrlView proContrlView = viewRef.get();
            if (proContrlView == null) {
                return;
            }
            switch (msg.what) {

                case 1:
                    proContrlView.dispatchIso((CaptureInfo.Values) msg.obj);
                    break;
                case 2:
                    proContrlView.dispatchExposureTime((CaptureInfo.Values) msg.obj);
                    break;
                case 3:
                    proContrlView.dispatchZoomRatio((CaptureInfo.Values) msg.obj);
                    break;
            }
        }
    }

    /**
     * Receives every user-driven change from the strip. ISO and exposure-time changes also reach
     * it, because this view forwards them after applying its own scene-mode reset.
     */
    public interface ProControlCallback extends ProIsoView.IsoValueListener,
            ProExposureTimeView.ExposureTimeListener {
        void onZoomRatioViewChanged(boolean isClickCurrent);

        void onFocusChanged(CameraCapabilities.FocusMode focusMode, float distance);

        void onSceneModeChanged(CameraCapabilities.SceneMode sceneMode);

        void onWhiteBalanceChanged(CameraCapabilities.WhiteBalance whiteBalanceType);
    }

    public RadioGroup radioGroup;
    public HorizontalScrollView iconScrollView;
    public LinearLayout iconContainer;
    public ProIsoView isoView;
    public ProExposureTimeView exposureTimeView;
    public RadioButton exposureTimeButton, isoButton, sceneModeButton, whiteBalanceButton, zoomRatioButton;
    /**
     * Clicking the button whose panel is already open closes that panel and reports true. Clicking
     * any other mode opens that mode and reports false. mProControlCallback is used without a
     * check, so it must be set before the buttons can be clicked.
     */
    public final View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int clickedId = v.getId();
            Logger.debug("ProContrlView", "mCheckedId=" + mCheckedId + "   clickedId=" + clickedId);
            if (mCheckedId == clickedId) {
                uncheckCurrent();
                mProControlCallback.onZoomRatioViewChanged(true);
                return;
            }
            setChecked(clickedId);
            mProControlCallback.onZoomRatioViewChanged(false);
        }
    };

    /**
     * Whether MANUAL focus is supported. It decides whether the zoom-ratio (focus ring) button is
     * shown and whether live zoom values are displayed.
     */
    public boolean mManualSupported = false;
    public CameraCapabilities mCameraCapabilities;
    /**
     * Bounds taken from the capabilities. They map ring slider positions to a focus distance and
     * normalise live zoom ratios. Both stay 0 until setCameraCapabilities runs.
     */
    public float mMinZoom = 0f, mMaxZoom = 0f;
    /**
     * Always prints two decimals with grouping, so 0.5 shows as 0.50.
     */
    public final DecimalFormat zoomFormat = new DecimalFormat("###,##0.00");
    public RingSliderController ringControl;
    public IconListAdapter iconListAdapter;
    public PreferenceGroup mPreferenceGroup;
    public ProControlCallback mProControlCallback;
    public ValueHandler valueHandler;
    /**
     * Set only once the async inflation has attached the layout. Until then every view field is
     * null, and setters that touch views check this flag first.
     */
    public boolean inflated = false;
    /**
     * Id of the mode button whose panel is open, or -1 when none is open.
     */
    public int mCheckedId = -1;
    /**
     * Kept from the last setPreferenceGroup so onIconSelected can tell whether the icon row still
     * shows this preference.
     */
    public CameraPreference sceneModePreference, whiteBalancePreference;

    public ProContrlView(@NonNull Context context) {
        this(context, null);
    }

    public ProContrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProContrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public final void initialize(Context context) {
        valueHandler = new ValueHandler(this);
        // Inflation runs off the main thread and calls back onInflateFinished with this view as
        // both parent and listener.
        new AsyncLayoutInflater(context).inflate(LayoutRes.proControl, this, this);
    }

    @Override
    public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
        // A null parent leaves nothing to attach to. The view then stays uninflated, and later
        // setters only store their values.
        if (viewGroup == null) {
            return;
        }
        inflated = true;
        viewGroup.addView(view);
        radioGroup = view.findViewById(IdRes.proModeGroup);
        exposureTimeButton = view.findViewById(IdRes.exposureTimeButton);
        isoButton = view.findViewById(IdRes.isoButton);
        sceneModeButton = view.findViewById(IdRes.sceneModeButton);
        whiteBalanceButton = view.findViewById(IdRes.whiteBalanceButton);
        zoomRatioButton = view.findViewById(IdRes.zoomRatioButton);
        // Capabilities may have been set before inflation finished, so the stored flag is applied
        // here as well.
        zoomRatioButton.setVisibility(mManualSupported ? VISIBLE : GONE);

        // All five buttons share one listener, which tells them apart by view id.
        exposureTimeButton.setOnClickListener(modeClickListener);
        isoButton.setOnClickListener(modeClickListener);
        sceneModeButton.setOnClickListener(modeClickListener);
        whiteBalanceButton.setOnClickListener(modeClickListener);
        zoomRatioButton.setOnClickListener(modeClickListener);

        // These lookups run on this view after addView, so they find children anywhere in the
        // inflated layout.
        iconScrollView = findViewById(IdRes.iconScrollView);
        iconContainer = findViewById(IdRes.iconContainer);
        ringControl = new RingSliderController(findViewById(IdRes.ringControl));

        isoView = findViewById(IdRes.isoView);
        exposureTimeView = findViewById(IdRes.exposureTimeView);

        isoView.setOnIsoValueChangedListener(this);
        exposureTimeView.setOnExposureTimeChangedListener(this);
        // A group set before inflation finished is applied now that the views exist.
        if (mPreferenceGroup != null) {
            setPreferenceGroup(mPreferenceGroup);
        }
    }

    /**
     * Puts the ring back to auto selection only while the focus ring panel is open. It does not
     * notify the callback.
     */
    public void activateRingFocus() {
        if (zoomRatioButton.isChecked()) {
            ringControl.activateFocus();
        }
    }

    /**
     * Can be called before or after inflation. After inflation it also updates the visibility of
     * the ring button.
     */
    public void setCameraCapabilities(CameraCapabilities capabilities) {
        mCameraCapabilities = capabilities;
        mManualSupported = mCameraCapabilities
                .isFocusModeSupported(CameraCapabilities.FocusMode.MANUAL);
        mMinZoom = mCameraCapabilities.getMinZoomRatio();
        mMaxZoom = mCameraCapabilities.getMaxZoomRatio();
        if (inflated) {
            zoomRatioButton.setVisibility(mManualSupported ? VISIBLE : GONE);
        }
    }

    public void setOnProControlCallback(ProControlCallback proControlCallback) {
        mProControlCallback = proControlCallback;
    }

    /**
     * Stores the group. Once inflated, it closes any open panel and shows only the buttons whose
     * preference exists. ISO needs a ListPreference with more than one entry, and exposure time
     * needs any ListPreference. Scene mode and white balance need any non-null preference, which
     * is then read as an IconListPreference for the button label. Before inflation only the field
     * is set, and onInflateFinished replays this call.
     */
    public void setPreferenceGroup(PreferenceGroup preferenceGroup) {
        this.mPreferenceGroup = preferenceGroup;
        if (inflated) {
            resetCheckedState();
            CameraPreference preference = mPreferenceGroup.findPreference(
                    "pref_camera_iso_key");
            if (preference instanceof ListPreference) {
                ListPreference isoListPreference = (ListPreference) preference;
                if (isoListPreference.getEntries().length > 1) {
                    isoView.setListPreference(isoListPreference);
                    isoButton.setVisibility(VISIBLE);
                } else {
                    isoButton.setVisibility(GONE);
                    isoView.setVisibility(GONE);
                }
            } else {
                isoButton.setVisibility(GONE);
                isoView.setVisibility(GONE);
            }
            preference = mPreferenceGroup.findPreference(
                    "pref_camera_exposure_time_key");
            if (preference instanceof ListPreference) {
                exposureTimeView.setListPreference((ListPreference) preference);
                exposureTimeButton.setVisibility(VISIBLE);
            } else {
                exposureTimeButton.setVisibility(GONE);
            }

            sceneModePreference = mPreferenceGroup.findPreference(
                    "pref_camera_scene_mode_key");
            if (sceneModePreference == null) {
                sceneModeButton.setVisibility(GONE);
            } else {
                sceneModeButton.setText(((IconListPreference) sceneModePreference).getEntry());
                sceneModeButton.setVisibility(VISIBLE);
            }

            whiteBalancePreference = mPreferenceGroup.findPreference(
                    "pref_camera_white_balance_key");
            if (whiteBalancePreference == null) {
                whiteBalanceButton.setVisibility(GONE);
            } else {
                whiteBalanceButton.setText(((IconListPreference) whiteBalancePreference).getEntry());
                whiteBalanceButton.setVisibility(VISIBLE);
            }

            // Button visibility has changed, so the group is asked to lay out again.
            radioGroup.requestLayout();
        }
    }

    /**
     * Records the id and shows only the panel for that mode. The scene and white balance branches
     * rebuild the icon row from the current preference each time they open. An id that matches no
     * branch is recorded but changes nothing on screen.
     */
    private void setChecked(int checkedId) {
        mCheckedId = checkedId;
        if (checkedId == IdRes.exposureTimeButton) {
            iconScrollView.setVisibility(GONE);
            ringControl.hide();
            isoView.setVisibility(GONE);
            exposureTimeView.setVisibility(VISIBLE);
        } else if (checkedId == IdRes.isoButton) {
            iconScrollView.setVisibility(GONE);
            ringControl.hide();
            exposureTimeView.setVisibility(GONE);
            isoView.setVisibility(VISIBLE);
        } else if (checkedId == IdRes.sceneModeButton) {
            exposureTimeView.setVisibility(GONE);
            ringControl.hide();
            isoView.setVisibility(GONE);
            CameraPreference preference = mPreferenceGroup.findPreference(
                    "pref_camera_scene_mode_key");
            if (preference instanceof IconListPreference) {
                populateIconList((IconListPreference) preference);
            }
            iconScrollView.setVisibility(VISIBLE);
        } else if (checkedId == IdRes.whiteBalanceButton) {
            exposureTimeView.setVisibility(GONE);
            ringControl.hide();
            isoView.setVisibility(GONE);
            CameraPreference preference = mPreferenceGroup
                    .findPreference("pref_camera_white_balance_key");
            if (preference instanceof IconListPreference) {
                populateIconList((IconListPreference) preference);
            }
            iconScrollView.setVisibility(VISIBLE);
        } else if (checkedId == IdRes.zoomRatioButton) {
            exposureTimeView.setVisibility(GONE);
            iconScrollView.setVisibility(GONE);
            isoView.setVisibility(GONE);

            exposureTimeView.setVisibility(GONE);
            ringControl.show();
        }
    }

    /**
     * Hides only the open panel, marks nothing as open and clears the radio group's check. It
     * needs the views, so callers check inflated first.
     */
    public final void uncheckCurrent() {
        if (mCheckedId == IdRes.exposureTimeButton) {
            exposureTimeView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.isoButton) {
            isoView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.sceneModeButton) {
            iconScrollView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.whiteBalanceButton) {
            iconScrollView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.zoomRatioButton) {
            ringControl.hide();
        }
        mCheckedId = -1;
        radioGroup.clearCheck();
    }

    /**
     * Works like uncheckCurrent, but it also returns the focus ring to auto selection and
     * tolerates a null ring or radio group.
     */
    public final void resetCheckedState() {
        if (mCheckedId == IdRes.exposureTimeButton) {
            exposureTimeView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.isoButton) {
            isoView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.sceneModeButton) {
            iconScrollView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.whiteBalanceButton) {
            iconScrollView.setVisibility(GONE);
        } else if (mCheckedId == IdRes.zoomRatioButton) {
            ringControl.hide();
        }
        mCheckedId = -1;
        if (ringControl != null) {
            ringControl.resetSelection();
        }
        if (radioGroup != null) {
            radioGroup.clearCheck();
        }
    }

    /**
     * Drives the focus ring panel. The slider sets a manual focus value and the auto button
     * returns to continuous autofocus. Exactly one of the two is marked selected at a time.
     */
    public final class RingSliderController implements BaseOnChangeListener,
            OnClickListener {

        public View rootView;
        public UiOuterRingSlider ringSlider;
        public ImageButton autoButton;

        public RingSliderController(View root) {
            rootView = root;
            ringSlider = root.findViewById(IdRes.ringSlider);
            autoButton = root.findViewById(IdRes.ringAutoButton);
            // Starts in auto.
            resetSelection();
            autoButton.setOnClickListener(this);
            ringSlider.addOnChangeListener(this::onValueChange);
        }

        public void show() {
            rootView.setVisibility(View.VISIBLE);
        }

        public void hide() {
            rootView.setVisibility(View.GONE);
        }

        @Override
        public void onValueChange(@NonNull Object slider, float value, boolean fromUser) {
            onSliderChanged((com.google.android.material.slider.Slider) slider, value, fromUser);
        }

        /**
         * Marks auto as selected without calling the callback.
         */
        public void activateFocus() {
            Logger.debug("ProContrlView", "onActiveFocus");
            if (!autoButton.isSelected()) {
                autoButton.setSelected(true);
                ringSlider.setSelected(false);
            }
        }

        /**
         * Ignores changes that do not come from the user. The slider value is treated as 0 to 100
         * and mapped linearly onto the zoom bounds. For example, min 1, max 10 and value 50 give a
         * distance of 1 + 50 × 9 / 100 = 5.5, which is sent with FocusMode.MANUAL. The first user
         * move also moves the selection from auto to the slider.
         */
        public void onSliderChanged(com.google.android.material.slider.Slider slider, float value, boolean fromUser) {
            if (mProControlCallback == null || !fromUser) {
                return;
            }
            if (autoButton.isSelected()) {
                autoButton.setSelected(false);
                slider.setSelected(true);
            }
            float zoomOffset = value * (mMaxZoom - mMinZoom) / 100;
            float ratio = mMinZoom + zoomOffset;
            mProControlCallback.onFocusChanged(CameraCapabilities.FocusMode.MANUAL, ratio);
        }

        public void resetSelection() {
            autoButton.setSelected(true);
            ringSlider.setSelected(false);
        }

        /**
         * Tapping auto when it is already selected does nothing. Otherwise it switches to
         * CONTINUOUS_PICTURE and passes -1 as the distance.
         */
        @Override
        public void onClick(View v) {
            if (autoButton.isSelected()) {
                return;
            }
            if (mProControlCallback == null) {
                return;
            }
            autoButton.setSelected(true);
            ringSlider.setSelected(false);
            mProControlCallback.onFocusChanged(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE, -1);
        }
    }

    /**
     * Used without a RecyclerView. populateIconList calls onCreateViewHolder and bindIcon by hand
     * to fill a LinearLayout, so itemViewHolders holds the holders in creation order, which
     * matches item position.
     */
    public class IconListAdapter extends RecyclerView.Adapter {

        public final List<IconViewHolder> itemViewHolders = new ArrayList<>();
        public final LayoutInflater mLayoutInflater;
        public final IconListPreference preference;

        public IconListAdapter(Context context, IconListPreference preference) {
            this.preference = preference;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public IconListPreference getPreference() {
            return preference;
        }

        @Override
        public int getItemCount() {
            // No preference means no items.
            return preference == null ? 0 : preference.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindIcon((IconViewHolder) holder, position);
        }

        /**
         * The icon at the preference's current index is shown as selected. The holder stores its
         * position for click handling.
         */
        public void bindIcon(IconViewHolder holder, int position) {
            int[] icons = preference.getIconIds();
            holder.iconView.setImageResource(icons[position]);
            boolean checked = preference.getCurrentIndex() == position;
            holder.iconView.setSelected(checked);
            holder.setPosition(position);
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(
                    LayoutRes.iconItem, parent, false);
            IconViewHolder iconViewHolder = new IconViewHolder(itemView);
            itemViewHolders.add(iconViewHolder);
            return iconViewHolder;
        }

        /**
         * Re-binds every created holder with its list index, which updates the selected highlight
         * after the preference value changes. Binding goes through the view's current adapter
         * field. When called from refreshIconList, that field is this same adapter.
         */
        public void refreshViewHolders() {
            synchronized (this) {
                int itemCount = itemViewHolders.size();
                for (int i = 0; i < itemCount; i++) {
                    IconViewHolder iconViewHolder = itemViewHolders.get(i);
                    iconListAdapter.bindIcon(iconViewHolder, i);
                }
            }
        }
    }


    /**
     * Each icon keeps its position and forwards a tap to onIconSelected.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

        public ImageView iconView;
        public int position;

        public IconViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(IdRes.icon);
            iconView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onIconSelected(position);
        }
    }

    /**
     * The preference a tap edits is taken from the checked radio button, not from the adapter. If
     * the icon row shows a different preference than the one stored by setPreferenceGroup, the row
     * is rebuilt first. An out-of-range position, missing entry values or a null callback leave
     * the preference unchanged, but the icons are still refreshed.
     */
    private void onIconSelected(int position) {
        int modeId = radioGroup.getCheckedRadioButtonId();
        if (modeId == IdRes.sceneModeButton) {
            //sceneMode
            CameraPreference preference = mPreferenceGroup.findPreference(
                    "pref_camera_scene_mode_key");
            IconListPreference adapterPreference = iconListAdapter.getPreference();
            if (adapterPreference != sceneModePreference) {
                populateIconList((IconListPreference) sceneModePreference);
            }
            if (preference instanceof IconListPreference) {
                IconListPreference iconListPreference = (IconListPreference) preference;
                CharSequence[] values = iconListPreference.getEntryValues();
                if (values != null && position >= 0 && position < values.length
                        && mProControlCallback != null) {
                    iconListPreference.setValueIndex(position);
                    // Entry values must be SceneMode constant names, because valueOf receives them
                    // directly.
                    CameraCapabilities.SceneMode sceneMode = CameraCapabilities.SceneMode.valueOf(values[position].toString());
                    // Any scene other than AUTO puts ISO, exposure time and white balance back to
                    // auto, which keeps a scene mode and manual settings apart.
                    if (sceneMode != CameraCapabilities.SceneMode.AUTO) {
                        isoView.selectAuto();
                        exposureTimeView.selectAuto();
                        resetWhiteBalanceToAuto();
                    }
                    String text = iconListPreference.getEntry();
                    sceneModeButton.setText(text);
                    mProControlCallback.onSceneModeChanged(sceneMode);
                }
            }
            refreshIconList();
        } else if (modeId == IdRes.whiteBalanceButton) {
            ringControl.hide();
            //whiteBalance
            CameraPreference preference = mPreferenceGroup.findPreference(
                    "pref_camera_white_balance_key");
            IconListPreference adapterPreference = iconListAdapter.getPreference();
            if (adapterPreference != whiteBalancePreference) {
                populateIconList((IconListPreference) whiteBalancePreference);
            }
            if (preference instanceof IconListPreference) {
                IconListPreference iconListPreference = (IconListPreference) preference;
                CharSequence[] values = iconListPreference.getEntryValues();
                if (values != null && position >= 0 && position < values.length
                        && mProControlCallback != null) {
                    iconListPreference.setValueIndex(position);
                    CameraCapabilities.WhiteBalance whiteBalanceMode = CameraCapabilities.WhiteBalance
                            .valueOf(iconListPreference.getValue());
                    // A manual white balance forces the scene mode back to AUTO, the reverse of
                    // the scene-mode branch.
                    if (whiteBalanceMode != CameraCapabilities.WhiteBalance.AUTO) {
                        resetSceneModeToAuto();
                    }
                    String text = iconListPreference.getEntry();
                    // The CLOUDY_DAYLIGHT label is shortened to CLOUDY on the button.
                    if (text.equals(CameraCapabilities.WhiteBalance.CLOUDY_DAYLIGHT.toString())) {
                        text = "CLOUDY";
                    }
                    whiteBalanceButton.setText(text);
                    mProControlCallback.onWhiteBalanceChanged(whiteBalanceMode);
                }
            }
            refreshIconList();
        }
    }

    /**
     * Does nothing until populateIconList has created an adapter.
     */
    public final void refreshIconList() {
        if (iconListAdapter != null) {
            Logger.debug("ProContrlView", "mIconListAdapter=" + iconListAdapter);
            iconListAdapter.refreshViewHolders();
        }
    }

    /**
     * Always replaces the adapter, even when the container is missing, so later refreshes and tap
     * checks see this preference. Each item gets a new holder bound to its index and added at that
     * index. For example, five white balance entries give five icon views in entry order.
     */
    public final void populateIconList(IconListPreference preference) {
        if (preference == null) {
            return;
        }
        iconListAdapter = new IconListAdapter(getContext(), preference);
        if (iconContainer == null) {
            return;
        }
        iconContainer.removeAllViews();
        int itemCount = iconListAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            IconViewHolder itemViewHolder = iconListAdapter.onCreateViewHolder(iconContainer, 0);
            iconListAdapter.bindIcon(itemViewHolder, i);
            iconContainer.addView(itemViewHolder.itemView, i);
        }
    }

    /**
     * ProExposureTimeView.selectAuto reports 0 for auto. Any other value counts as manual and
     * resets the scene mode to AUTO before the label and callback are updated.
     */
    @Override
    public void onExposureTimeChanged(long exposureTime) {
        if (mProControlCallback == null) {
            return;
        }
        if (exposureTime != 0) {
            resetSceneModeToAuto();
        }
        exposureTimeButton.setText(CameraPreferenceInitializer.formatExposureTime(exposureTime));
        mProControlCallback.onExposureTimeChanged(exposureTime);
    }

    /**
     * Any ISO other than AUTO resets the scene mode to AUTO first. The button then shows the mode
     * name.
     */
    @Override
    public void onIsoValueChanged(CameraCapabilities.IsoMode isoMode) {
        if (mProControlCallback == null) {
            return;
        }
        if (isoMode != CameraCapabilities.IsoMode.AUTO) {
            resetSceneModeToAuto();
        }
        isoButton.setText(isoMode.name());
        mProControlCallback.onIsoValueChanged(isoMode);
    }

    /**
     * Writes the value AUTO, updates the label and notifies the callback with the value read back
     * from the preference. The icon row is refreshed only if the scene panel is the one open.
     * Requires a preference group and a callback.
     */
    public final void resetSceneModeToAuto() {
        CameraPreference preference = mPreferenceGroup
                .findPreference("pref_camera_scene_mode_key");
        if (preference instanceof IconListPreference) {
            preference.setValue("AUTO");
            IconListPreference iconListPreference = (IconListPreference) preference;
            String text = iconListPreference.getEntry();
            sceneModeButton.setText(text);
            String sceneValue = iconListPreference.getValue();
            mProControlCallback.onSceneModeChanged(CameraCapabilities.SceneMode.valueOf(sceneValue));
            if (radioGroup.getCheckedRadioButtonId() == IdRes.sceneModeButton) {
                refreshIconList();
            }
        }
    }

    /**
     * Follows the same steps as resetSceneModeToAuto for white balance, but does not refresh the
     * icons.
     */
    public final void resetWhiteBalanceToAuto() {
        CameraPreference preference = mPreferenceGroup
                .findPreference("pref_camera_white_balance_key");
        if (preference instanceof IconListPreference) {
            preference.setValue("AUTO");
            IconListPreference iconListPreference = (IconListPreference) preference;
            String text = iconListPreference.getEntry();
            whiteBalanceButton.setText(text);
            String whiteBalanceValue = iconListPreference.getValue();
            mProControlCallback.onWhiteBalanceChanged(CameraCapabilities.WhiteBalance
                    .valueOf(whiteBalanceValue));
        }
    }

    /** A tap on the preview closes the open panel. */
    public void onPreviewTapped() {
        if (inflated) {
            uncheckCurrent();
        }
    }

    /** A manual value was set: the focus ring no longer shows auto as selected. */
    public void exitAuto() {
        if (inflated) {
            ringControl.autoButton.setSelected(false);
        }
    }

    /**
     * Resets scene mode first, then ISO and exposure through their views.
     * ProExposureTimeView.selectAuto does nothing when it is already on auto.
     */
    public void resetToAuto() {
        resetSceneModeToAuto();
        isoView.selectAuto();
        exposureTimeView.selectAuto();
    }

    /**
     * Maps the three capture keys this view displays to message codes and posts the value to the
     * main-looper handler. Any other key is dropped.
     */
    @Override
    public void onCaptureInfo(CaptureInfo.Key key, CaptureInfo.Values result) {
        int messageId = -1;
        if (key == CaptureInfo.ISO) {
            messageId = 1;
        } else if (key == CaptureInfo.EXPOSURE_TIME) {
            messageId = 2;
        } else if (key == CaptureInfo.ZOOM_RATIO) {
            messageId = 3;
        }
        if (valueHandler == null || messageId == -1) {
            return;
        }
        valueHandler.obtainMessage(messageId, result).sendToTarget();
    }

    /**
     * Shows the live ISO only while the ISO preference is AUTO, so a manually chosen value stays
     * on the button. The captured value must be an Integer.
     */
    public final void dispatchIso(CaptureInfo.Values captureValues) {
        CameraPreference preference = mPreferenceGroup.findPreference(
                "pref_camera_iso_key");
        if (preference instanceof ListPreference) {
            ListPreference isoListPreference = (ListPreference) preference;
            CameraCapabilities.IsoMode isoMode = CameraCapabilities.IsoMode
                    .valueOf(isoListPreference.getValue());
            if (isoMode == CameraCapabilities.IsoMode.AUTO) {
                int iso = (Integer) captureValues.get(CaptureInfo.ISO);
                isoButton.setText(String.valueOf(iso));
            }
        }
    }

    /**
     * Shows live exposure only while the preference's current index is -1; otherwise the chosen
     * value stays on the label. The captured value is a Long.
     */
    public final void dispatchExposureTime(CaptureInfo.Values captureValues) {
        CameraPreference preference = mPreferenceGroup.findPreference(
                "pref_camera_exposure_time_key");
        if (preference instanceof ListPreference) {
            ListPreference exposureTimePreference = (ListPreference) preference;
            if (exposureTimePreference.getCurrentIndex() == -1) {
                long exposureTime = (Long) captureValues.get(CaptureInfo.EXPOSURE_TIME);
                exposureTimeButton.setText(
                        CameraPreferenceInitializer.formatExposureTime(exposureTime));
            }
        }
    }

    /**
     * Shows the zoom ratio as a fraction of the supported range, capped at 1. For example, bounds
     * 1 and 8 with a ratio of 4.5 give 3.5 / 7 = 0.5, shown as 0.50. This is skipped when manual
     * focus is unsupported, and the button is hidden in that case.
     */
    public final void dispatchZoomRatio(CaptureInfo.Values captureValues) {
        if (!mManualSupported) {
            return;
        }
        float zoomRatio = (Float) captureValues.get(CaptureInfo.ZOOM_RATIO);
        float value = Math.min((zoomRatio - mMinZoom) / (mMaxZoom - mMinZoom), 1f);
        zoomRatioButton.setText(zoomFormat.format(value));
    }
}
