/*
 * Top bar of the camera screen that shows the flash, timer and picture-size settings and steps
 * through their choices. initMenu keeps the preference group, camera mode, camera id and settings
 * store, which the setting buttons read later. Each tap goes through onIcon: nothing happens until
 * a Callback is set, and otherwise menuIconClicked is reported before the button's action. Flash,
 * timer and ratio write the next entry value of their ListPreference to the store. The live state
 * is kept in the default MMKV instance instead.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.R;
import app.res2.CameraMode;
import app.res2.CameraSettingsStore;
import com.fenvaro.lib.cameracompat.CameraController;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.tencent.mmkv.MMKV;

/**
 * The top menu: flash, timer and ratio step through their setting's choices in the settings
 * store; live turns live photo on or off; settings and more open their screens.
 */
public class UiTopMenuView extends LinearLayout {

    /**
     * Actions the menu hands to its host; each one runs after menuIconClicked for the same tap.
     */
    public interface Callback {
        void go2Setting();

        void menuIconClicked();

        void showDisableFlashTips();

        void turnOnOrOffLive();

        void showTopMoreView();
    }

    /**
     * MMKV key for live photo, stored as "on" or "off"; a missing value reads as "off".
     */
    private static final String KEY_LIVE = "key_live_photo_mode";

    private final TextView flashButton;
    private final TextView timerButton;
    private final TextView ratioButton;
    private final TextView liveButton;
    private Callback callback;
    private PreferenceGroup group;
    private CameraSettingsStore store;
    private CameraMode mode = CameraMode.PHOTO;
    private int cameraId;
    /**
     * When true, the layout takes every touch before its buttons see it.
     */
    private boolean intercept;

    public UiTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_menu, this, true);
        flashButton = findViewById(R.id.top_menu_flash);
        timerButton = findViewById(R.id.top_menu_timer);
        ratioButton = findViewById(R.id.top_menu_ratio);
        liveButton = findViewById(R.id.top_menu_live);
        flashButton.setOnClickListener(v -> onIcon(() -> {
            // step returns false when there is no list setting for this mode and camera, or no
            // store is set, so the host is asked to explain why flash is unavailable.
            if (!step(flashButton, flashKey())) callback.showDisableFlashTips();
        }));
        timerButton.setOnClickListener(v -> onIcon(() -> step(timerButton, "pref_picture_time")));
        ratioButton.setOnClickListener(v -> onIcon(() -> step(ratioButton, ratioKey())));
        liveButton.setOnClickListener(v -> onIcon(() -> {
            MMKV mmkv = MMKV.defaultMMKV();
            // Flips the stored value: "on" becomes "off", and anything else, a missing key
            // included, becomes "on".
            mmkv.putString(KEY_LIVE, "on".equals(mmkv.getString(KEY_LIVE, "off")) ? "off" : "on");
            showLive();
            callback.turnOnOrOffLive();
        }));
        findViewById(R.id.top_menu_settings).setOnClickListener(v -> onIcon(() -> callback.go2Setting()));
        findViewById(R.id.top_menu_more).setOnClickListener(v -> onIcon(() -> {
            callback.showTopMoreView();
            // When no panel is found, only the callback runs.
            TopMoreView moreView = TopMoreView.find(getRootView());
            if (moreView != null) moreView.show();
        }));
    }

    public void setOnTopMenuActionListener(Callback callback) {
        this.callback = callback;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /** The menu works once a camera is open. */
    public void attachCamera(CameraController controller) {
        // A null controller disables the whole menu, its buttons included, through setEnabled
        // below.
        setEnabled(controller != null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout does not pass the enabled state on, so each direct child is set here;
        // deeper views keep their own state.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    /**
     * Must run before the setting buttons are tapped, since step and show read group and store. If
     * either is null, flash stays visible and timer and ratio hide. The live button shows only in
     * photo mode.
     */
    public void initMenu(PreferenceGroup group, CameraMode mode, int cameraId, CameraSettingsStore store) {
        this.group = group;
        this.mode = mode;
        this.cameraId = cameraId;
        this.store = store;
        show(flashButton, flashKey());
        show(timerButton, "pref_picture_time");
        show(ratioButton, ratioKey());
        liveButton.setVisibility(mode == CameraMode.PHOTO ? VISIBLE : GONE);
        showLive();
    }

    private String flashKey() {
        // Video modes have their own flash setting, so a mode change needs initMenu again to show
        // the right one.
        return mode.isVideo() ? "pref_camera_video_flash_mode_key" : "pref_camera_flash_mode_key";
    }

    private String ratioKey() {
        // Camera id 0 uses the back-camera picture size setting; any other id uses the front one.
        return cameraId == 0 ? "picture_size_back" : "picture_size_front";
    }

    private void onIcon(Runnable action) {
        if (callback == null) return;
        callback.menuIconClicked();
        action.run();
    }

    private ListPreference find(String key) {
        CameraPreference preference = group == null ? null : group.findPreference(key);
        return preference instanceof ListPreference ? (ListPreference) preference : null;
    }

    /** Stores the choice after the current one; false when the setting has no choices here. */
    private boolean step(TextView button, String key) {
        ListPreference list = find(key);
        if (list == null || store == null) return false;
        CharSequence[] values = list.getEntryValues();
        // findIndexOfValue gives -1 for a missing or unknown stored value, and max turns that into
        // 0, so the step lands on index 1. The last entry wraps to the first: with three values
        // and the stored one at index 2, (2 + 1) % 3 = 0.
        int next = (Math.max(0, list.findIndexOfValue(store.getString(key, null))) + 1) % values.length;
        store.putString(key, values[next].toString());
        show(button, key);
        return true;
    }

    private void show(TextView button, String key) {
        ListPreference list = find(key);
        // The flash button stays, so a tap can explain why there is no flash.
        if (list == null || store == null) {
            button.setVisibility(button == flashButton ? VISIBLE : GONE);
            return;
        }
        button.setVisibility(VISIBLE);
        // A missing or unknown stored value shows the first entry's label.
        int index = Math.max(0, list.findIndexOfValue(store.getString(key, null)));
        button.setText(list.getEntries()[index]);
    }

    private void showLive() {
        liveButton.setSelected("on".equals(MMKV.defaultMMKV().getString(KEY_LIVE, "off")));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is set, every touch goes to this view's own onTouchEvent, so no button
        // reacts.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
