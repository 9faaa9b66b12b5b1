package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.fenvaro.lib.cameracompat.FocusController;
import com.fenvaro.lib.cameracompat.PreviewGestures;

/**
 * Draws the tap-to-focus ring. A long press toggles the exposure lock and a vertical drag steps
 * the exposure compensation; both are reported to the Listener.
 */
public class FocusView extends View implements FocusController.Listener, PreviewGestures.OnVerticalScrollListener {

    public interface Listener {
        void lockExposure(boolean locked);

        void onExposureCompensationChanged(int value);
    }

    /** Drag distance in pixels for one compensation step, and the steps either side of 0. */
    private static final float STEP_PIXELS = 40f;
    private static final int MAX_STEPS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private int maxMeteringAreas;
    private int maxFocusAreas;
    private boolean ringShown;
    private float ringX;
    private float ringY;
    private int ringColor = Color.WHITE;
    private boolean exposureLocked;
    private float dragged;
    private int compensation;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setFocusCallback(Listener listener) {
        this.listener = listener;
    }

    public void setAreaLimits(int maxMeteringAreas, int maxFocusAreas) {
        this.maxMeteringAreas = maxMeteringAreas;
        this.maxFocusAreas = maxFocusAreas;
    }

    /** Hides the ring and forgets the exposure lock and the drag. */
    @Override
    public void clearFocus() {
        super.clearFocus();
        ringShown = false;
        exposureLocked = false;
        dragged = 0f;
        invalidate();
    }

    @Override
    public void onFocusStarted(int x, int y) {
        // A camera without focus or metering areas cannot focus on a point.
        if (maxFocusAreas == 0 && maxMeteringAreas == 0) return;
        ringShown = true;
        ringX = x;
        ringY = y;
        ringColor = exposureLocked ? Color.YELLOW : Color.WHITE;
        invalidate();
    }

    @Override
    public void onFocusFinished(boolean success) {
        ringColor = exposureLocked ? Color.YELLOW : success ? Color.GREEN : Color.RED;
        invalidate();
    }

    @Override
    public void onLongPress(int x, int y) {
        exposureLocked = !exposureLocked;
        ringShown = true;
        ringX = x;
        ringY = y;
        ringColor = exposureLocked ? Color.YELLOW : Color.WHITE;
        invalidate();
        if (listener != null) listener.lockExposure(exposureLocked);
    }

    @Override
    public void onVerticalScroll(float distanceY) {
        // The drag is held within the limits, so a drag back steps at once.
        dragged = Math.max(-MAX_STEPS * STEP_PIXELS, Math.min(MAX_STEPS * STEP_PIXELS, dragged + distanceY));
        // Dragging up raises the compensation.
        int value = Math.max(-MAX_STEPS, Math.min(MAX_STEPS, Math.round(-dragged / STEP_PIXELS)));
        if (value != compensation) {
            compensation = value;
            if (listener != null) listener.onExposureCompensationChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ringShown) return;
        paint.setColor(ringColor);
        canvas.drawCircle(ringX, ringY, 60f, paint);
    }
}
