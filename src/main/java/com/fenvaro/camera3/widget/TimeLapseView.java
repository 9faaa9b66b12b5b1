/*
 * setPreferenceGroup rebuilds the view as a speed row and then a duration row, and each row is
 * added only when the group holds a ListPreference under its key. Each row gets one choice per
 * entry. A choice shows as selected when it matches the value stored in CameraSettingsStore under
 * the preference key. A tap stores the choice, marks it alone in its row and hands its value to
 * the listener, with a flag that tells the speed row from the duration row.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.R;
import app.res2.CameraSettingsStore;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

/**
 * The time-lapse choices: a row of speeds ("time_lapse_video_rate") and a row of durations
 * ("time_lapse_video_duration"). A tap stores the choice and shows its tip.
 */
public class TimeLapseView extends LinearLayout {

    public interface Listener {
        void showTimeLapseTips(String value, boolean isSpeed);
    }

    private static final String KEY_RATE = "time_lapse_video_rate";
    private static final String KEY_DURATION = "time_lapse_video_duration";

    private Listener listener;

    public TimeLapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTimeLapseCallback(Listener listener) {
        this.listener = listener;
    }

    public void setPreferenceGroup(PreferenceGroup group) {
        removeAllViews();
        // The call order puts the speed row above the duration row.
        addRow(group.findPreference(KEY_RATE), true);
        addRow(group.findPreference(KEY_DURATION), false);
    }

    private void addRow(CameraPreference preference, boolean isSpeed) {
        // A missing key or a preference of another type skips that row, so the view may hold one
        // row or none.
        if (!(preference instanceof ListPreference)) return;
        ListPreference list = (ListPreference) preference;
        CameraSettingsStore store = CameraSettingsStore.getInstance(getContext());
        // Falls back to null, so with nothing stored no choice in the row shows as selected.
        String current = store.getString(list.getKey(), null);
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < list.getEntryValues().length; i++) {
            String value = list.getEntryValues()[i].toString();
            TextView choice = (TextView) inflate(getContext(), R.layout.item_widget_choice, null);
            choice.setText(list.getEntries()[i]);
            // equals against a null current value is false, so no choice shows as selected.
            choice.setSelected(value.equals(current));
            choice.setOnClickListener(v -> {
                store.putString(list.getKey(), value);
                // Compares view identity, so only the tapped choice stays selected.
                for (int c = 0; c < row.getChildCount(); c++) row.getChildAt(c).setSelected(row.getChildAt(c) == v);
                if (listener != null) listener.showTimeLapseTips(value, isSpeed);
            });
            row.addView(choice);
        }
        addView(row);
    }
}
