/*
 * Inflates both bars into itself and gives each its own BarListener, whose flag picks which of the
 * two Listener methods it reports to. show fades in through AdjustPanels, while hide removes the
 * view at once.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import app.R;

/** The dark-corner panel: radius and strength bars, each reported as 0..1 while the user drags. */
public class DarkCornerAdjustView extends LinearLayout {

    public interface Listener {
        void onSeekDarkCornerRadius(float radius);

        void onSeekDarkCornerStrength(float strength);
    }

    private Listener listener;

    public DarkCornerAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_dark_corner_adjust, this, true);
        ((SeekBar) findViewById(R.id.dark_corner_radius)).setOnSeekBarChangeListener(new BarListener(true));
        ((SeekBar) findViewById(R.id.dark_corner_strength)).setOnSeekBarChangeListener(new BarListener(false));
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void show(boolean animate) {
        AdjustPanels.show(this, animate);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private class BarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * True for the radius bar, false for the strength bar.
         */
        private final boolean radius;

        BarListener(boolean radius) {
            this.radius = radius;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made in code rather than by the user are not reported, and nothing is
            // computed while no listener is set.
            if (!fromUser || listener == null) return;
            // Progress is scaled by the bar's own maximum, so 25 on a bar with max 100 reports
            // 0.25 whatever range the layout gives.
            float value = progress / (float) seekBar.getMax();
            if (radius) {
                listener.onSeekDarkCornerRadius(value);
            } else {
                listener.onSeekDarkCornerStrength(value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
