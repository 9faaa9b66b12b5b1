package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.R;
import com.fenvaro.camera3.widget.TopMoreView;
import com.fenvaro.camera3.widget.UiTopMenuView;

/**
 * The camera screen's root. While it intercepts, no child gets a touch but the bottom bar, which
 * has its own intercept (its shutter, pause and snapshot work during a countdown or a recording).
 * It runs the idle timer (any touch restarts it) and hands a volume key that no child handled to
 * the fragment.
 */
public class MainInterceptFrameLayout extends FrameLayout {

    public interface Listener {
        void idleState();

        boolean isCountingDown();

        void volumeKeyToTakePicture();
    }

    /** Idle time in milliseconds before the idle screen opens. */
    private static final long IDLE_TIMEOUT = 3 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idleRunnable = this::onIdle;
    private Listener listener;
    private boolean intercept;
    private boolean idleTimerRunning;

    public MainInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainFrameCallback(Listener listener) {
        this.listener = listener;
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void startIdleTimer() {
        idleTimerRunning = true;
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, IDLE_TIMEOUT);
    }

    public void stopIdleTimer() {
        idleTimerRunning = false;
        handler.removeCallbacks(idleRunnable);
    }

    /** A capture counts as use: the idle timer starts over. */
    public void prepareCapture() {
        if (idleTimerRunning) startIdleTimer();
    }

    /** Cancels the gesture that the children are tracking. */
    public void resetTouchState() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** Closes an open top-more panel and brings back the top menu. */
    public void closeMenus() {
        TopMoreView moreView = TopMoreView.find(this);
        if (moreView != null && moreView.getVisibility() == VISIBLE) {
            moreView.hide(0L, null);
            showTopMenus(this);
        }
    }

    private static void showTopMenus(View view) {
        if (view instanceof UiTopMenuView) {
            view.setVisibility(VISIBLE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) showTopMenus(group.getChildAt(i));
        }
    }

    private void onIdle() {
        idleTimerRunning = false;
        // A running countdown is use too: the timer waits another round.
        if (listener != null && listener.isCountingDown()) {
            startIdleTimer();
        } else if (listener != null) {
            listener.idleState();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (idleTimerRunning && ev.getActionMasked() == MotionEvent.ACTION_DOWN) startIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept && !isOnBottomBar(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean isOnBottomBar(MotionEvent ev) {
        View bar = findViewById(R.id.bottom_view);
        if (bar == null || !bar.isShown()) return false;
        Rect rect = new Rect();
        bar.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(bar, rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) return true;
        int code = event.getKeyCode();
        // When a child holds the focus, the fragment's key listener on this frame is not asked.
        if ((code == KeyEvent.KEYCODE_VOLUME_DOWN || code == KeyEvent.KEYCODE_VOLUME_UP) && !isFocused()
                && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) listener.volumeKeyToTakePicture();
            return true;
        }
        return false;
    }
}
