/*
 * Builds the settings screen in code: switch rows for boolean settings and text rows for list
 * settings, stacked in a scroll view. Each row is driven by parallel arrays read at the same
 * index: a key and a title, plus shown choices, stored values and a fallback value for list rows.
 * A switch writes its state on each toggle. A list row shows its current choice, opens a dialog of
 * choices when tapped, stores the picked value and then rereads it to refresh its own text.
 */
package com.fenvaro.camera3.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.R;
import app.res2.CameraSettingsStore;
import app.ui.OptionListAdapter;

/**
 * The camera settings screen. Each change is written through CameraSettingsStore at once, and
 * the camera screen, listening to the store, applies it live.
 */
public class CameraSettingActivity extends AppCompatActivity {

    /** The settings the camera reads as booleans, with their titles. */
    private static final String[] SWITCH_KEYS = {"pref_camera_location_key", "pref_time_watermark", "pref_spirit_level",
            "pref_mirror", "pref_hd_preview", "pref_picture_now", "pref_setting_picture_volume", "pref_count_down",
            "key_mode_timed_burst", "sp_more_touch"};
    /**
     * Read at the same index as SWITCH_KEYS, whose length bounds the loop, so this array needs at
     * least as many titles.
     */
    private static final int[] SWITCH_TITLES = {R.string.setting_location, R.string.setting_time_watermark,
            R.string.setting_spirit_level, R.string.setting_mirror, R.string.setting_hd_preview,
            R.string.setting_picture_now, R.string.setting_volume_key, R.string.setting_count_down_sound,
            R.string.setting_timed_burst, R.string.setting_touch_shoot};

    /** The settings chosen from a list: key, title, shown choices, stored values, value when unset. */
    private static final String[] LIST_KEYS = {"pref_grid_mode", "pref_camera_front_flash", "pref_picture_time",
            "time_lapse_video_rate", "time_lapse_video_duration", "key_mode_timed_burst_count",
            "key_mode_timed_burst_interval"};
    /**
     * These arrays are read at the same index as LIST_KEYS and must each hold one element per key.
     */
    private static final int[] LIST_TITLES = {R.string.setting_grid, R.string.setting_front_flash,
            R.string.setting_picture_time, R.string.setting_time_lapse_rate, R.string.setting_time_lapse_duration,
            R.string.setting_burst_count, R.string.setting_burst_interval};
    /**
     * The time-lapse rate and burst count rows use their values array here too, so those rows show
     * the stored value itself.
     */
    private static final int[] LIST_ENTRIES = {R.array.setting_grid_entries, R.array.setting_on_off_entries,
            R.array.setting_picture_time_entries, R.array.setting_time_lapse_rate_values,
            R.array.setting_time_lapse_duration_entries, R.array.setting_burst_count_values,
            R.array.setting_burst_interval_entries};
    private static final int[] LIST_VALUES = {R.array.setting_grid_values, R.array.setting_on_off_values,
            R.array.setting_picture_time_values, R.array.setting_time_lapse_rate_values,
            R.array.setting_time_lapse_duration_values, R.array.setting_burst_count_values,
            R.array.setting_burst_interval_values};
    /**
     * Used when a key is unset. A default missing from its values array makes selectedIndex return
     * -1, and the row shows no choice.
     */
    private static final String[] LIST_DEFAULTS = {"no_grid", "off", "0", "3", "0", "2", "1"};

    /**
     * Set first thing in onCreate, before any row listener can fire.
     */
    private CameraSettingsStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = CameraSettingsStore.getInstance(this);
        // 56dp converted to pixels. At density 2 this gives 112px rows with 37px side padding
        // (rowHeight / 3).
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(rowHeight / 3, 0, rowHeight / 3, 0);
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            String key = SWITCH_KEYS[i];
            SwitchCompat row = new SwitchCompat(this);
            row.setText(SWITCH_TITLES[i]);
            row.setTag(key);
            // An unset switch starts off.
            row.setChecked(store.getBoolean(key, false));
            // Each lambda captures its own key, so a toggle writes only its row's setting.
            row.setOnCheckedChangeListener((button, checked) -> store.putBoolean(key, checked));
            rows.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
        for (int i = 0; i < LIST_KEYS.length; i++) {
            // A final copy of i, so the click lambda keeps this row's index.
            int index = i;
            TextView row = new TextView(this);
            row.setTag(LIST_KEYS[i]);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            showValue(index, row);
            row.setOnClickListener(v -> showOptions(index, row));
            rows.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
        // The scroll view lets all seventeen rows fit on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
    }

    private int selectedIndex(int index) {
        // For example, an unset grid mode looks up "no_grid" in the grid values array.
        String value = store.getString(LIST_KEYS[index], LIST_DEFAULTS[index]);
        return Arrays.asList(getResources().getStringArray(LIST_VALUES[index])).indexOf(value);
    }

    private void showValue(int index, TextView row) {
        int selected = selectedIndex(index);
        CharSequence[] entries = getResources().getTextArray(LIST_ENTRIES[index]);
        // With no match (-1), the second line is empty and the title still shows.
        row.setText(getString(LIST_TITLES[index]) + "\n" + (selected < 0 ? "" : entries[selected]));
    }

    /** Offers the choices of a list setting; picking one stores its value and closes the list. */
    private void showOptions(int index, TextView row) {
        String[] values = getResources().getStringArray(LIST_VALUES[index]);
        // The adapter gets the current position so that it can mark the stored choice.
        OptionListAdapter adapter = new OptionListAdapter(this, getResources().getTextArray(LIST_ENTRIES[index]),
                selectedIndex(index));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // show() returns the dialog, which the selection listener below uses to close it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(LIST_TITLES[index]).setView(list).show();
        // The picked position indexes the values array, so entries and values must line up one to
        // one.
        adapter.setOnItemSelectedListener(position -> {
            store.putString(LIST_KEYS[index], values[position]);
            // The row text is rebuilt from the store, not from the tapped entry, so the row shows
            // what was actually saved.
            showValue(index, row);
            dialog.dismiss();
        });
    }
}
