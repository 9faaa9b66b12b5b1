/*
 * startCountDown shows the first number and posts a tick to the main looper one second later. Each
 * tick lowers the count and either shows the new number and posts again, or hides the view and
 * tells the listener. cancelCountDown removes the pending tick, so a cancelled count never
 * reports.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import androidx.appcompat.widget.AppCompatTextView;

/** Counts the self-timer down a second at a time, then tells the listener once. */
public class CountDownView extends AppCompatTextView {

    public interface Listener {
        void onCountDownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private Listener listener;
    private int remaining;
    private boolean playSound;
    private boolean countingDown;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownFinishedListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    public void startCountDown(int seconds, boolean playSound) {
        // Drops any pending tick, so starting again while a count is running does not run two tick
        // chains.
        handler.removeCallbacks(tick);
        this.playSound = playSound;
        remaining = seconds;
        countingDown = true;
        setVisibility(VISIBLE);
        show();
        // With 3 seconds the view shows 3, then 2 and 1, and reports on the third tick, three
        // seconds after the start. With 0 or less it shows that number and reports on the first
        // tick, because the count is no longer above 0.
        handler.postDelayed(tick, 1000L);
    }

    public void cancelCountDown() {
        handler.removeCallbacks(tick);
        countingDown = false;
        setVisibility(GONE);
    }

    private void show() {
        setText(String.valueOf(remaining));
        // The click sound plays with every shown number when asked for, including the first one.
        if (playSound) playSoundEffect(SoundEffectConstants.CLICK);
    }

    private void tick() {
        remaining--;
        if (remaining > 0) {
            show();
            handler.postDelayed(tick, 1000L);
            return;
        }
        // Cancels first, so isCountingDown is already false and the view is gone when the listener
        // runs.
        cancelCountDown();
        if (listener != null) listener.onCountDownFinished();
    }
}
