/*
 * Callbacks of an IndicatorSeekBar: each progress change arrives as a SeekEvent, and touch
 * tracking reports when it starts and when it ends.
 */
package seekbar;

import com.fenvaro.camera3.widget.indicatorbar.IndicatorSeekBar;

public interface OnSeekChangeListener {
    void onSeeking(SeekEvent seekEvent);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
