/*
 * Seek bar that reports each progress change as a SeekEvent carrying the progress and whether the
 * user moved it. It passes itself, not the inner SeekBar, to the start and stop callbacks.
 */
package com.fenvaro.camera3.widget.indicatorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import seekbar.OnSeekChangeListener;
import seekbar.SeekEvent;

/** A seek bar that reports each change as a SeekEvent, telling user drags from setProgress. */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        // Null clears the platform listener; each call replaces the previous one, because the seek
        // bar holds a single listener.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeeking(new SeekEvent(progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
