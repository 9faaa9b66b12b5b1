/*
 * Inflates its layout into itself and forwards a tap on the exit button to the listener; with no
 * listener set, the tap does nothing. show sets the mode's title before making the view visible.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.R;
import app.res2.CameraMode;

/** Shows a mode that has no tab, alone, with a button that leaves it. */
public class CenterSingleModeView extends LinearLayout {

    public interface Listener {
        void exitSingleMode();
    }

    private final TextView titleText;
    private Listener listener;

    public CenterSingleModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_center_single_mode, this, true);
        titleText = findViewById(R.id.single_mode_title);
        findViewById(R.id.single_mode_exit).setOnClickListener(v -> {
            if (listener != null) listener.exitSingleMode();
        });
    }

    public void setCenterSingleModeCallback(Listener listener) {
        this.listener = listener;
    }

    public void show(CameraMode mode) {
        titleText.setText(mode.getTitleRes());
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no room in the layout.
        setVisibility(GONE);
    }
}
