/*
 * Holds one stored value per portrait adjust type, indexed by the enum's ordinal. The blur and
 * brightness buttons change which type is selected, and the seek bar then reloads that type's
 * stored value. A drag by the user writes the bar position back into the selected type's slot and
 * reports the type and value to the listener. Bar moves made in code are not reported, so
 * switching type never reports anything.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import app.R;
import portrait.PortraitEffect;

/** The portrait panel: pick what to adjust (blur or brightness), then drag its bar (0..1). */
public class PortraitAdjustView extends LinearLayout {

    public interface Listener {
        void onPortraitAdjustSelect(PortraitEffect.AdjustType type, float value);
    }

    private final View blurButton;
    private final View brightnessButton;
    private final SeekBar seekBar;
    /**
     * Sized by the enum's length so every ordinal has a slot; each value starts at 0, so each type
     * first shows its bar at the left end.
     */
    private final float[] values = new float[PortraitEffect.AdjustType.values().length];
    private PortraitEffect.AdjustType selected = PortraitEffect.AdjustType.BLUR;
    private Listener listener;

    public PortraitAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_portrait_adjust, this, true);
        blurButton = findViewById(R.id.portrait_blur_button);
        brightnessButton = findViewById(R.id.portrait_brightness_button);
        seekBar = findViewById(R.id.portrait_seek_bar);
        blurButton.setOnClickListener(v -> select(PortraitEffect.AdjustType.BLUR));
        brightnessButton.setOnClickListener(v -> select(PortraitEffect.AdjustType.BRIGHTNESS));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // select() moves the bar through setProgress, which arrives here with fromUser
                // false; this check keeps a type switch from rewriting the stored value and
                // reporting it. A user drag to 50 of a max of 100 stores and reports 0.5.
                if (!fromUser) return;
                values[selected.ordinal()] = progress / (float) bar.getMax();
                if (listener != null) listener.onPortraitAdjustSelect(selected, values[selected.ordinal()]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Marks the blur button and sets the bar from blur's stored value, which is 0 at
        // construction.
        select(selected);
    }

    public void setPortraitAdjustCallback(Listener listener) {
        this.listener = listener;
    }

    public void show(boolean animate) {
        AdjustPanels.show(this, animate);
    }

    /** The bar shows the chosen type's last value. */
    private void select(PortraitEffect.AdjustType type) {
        selected = type;
        blurButton.setSelected(type == PortraitEffect.AdjustType.BLUR);
        brightnessButton.setSelected(type == PortraitEffect.AdjustType.BRIGHTNESS);
        // Turns the stored fraction back into bar steps, for example 0.37 with a max of 100 gives
        // 37; the stored value itself is left untouched.
        seekBar.setProgress(Math.round(values[type.ordinal()] * seekBar.getMax()));
    }
}
