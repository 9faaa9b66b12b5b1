package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizon line turned by the device roll; green when the device is level. */
public class SpiritLevelView extends View {
    /** Degrees of roll within which the device counts as level. */
    private static final float LEVEL_TOLERANCE = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean sensorSupported;
    private float pitch;
    private float roll;

    public SpiritLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    public void setSensorSupported(boolean supported) {
        sensorSupported = supported;
        invalidate();
    }

    public void update(float pitch, float roll) {
        this.pitch = pitch;
        this.roll = roll;
        invalidate();
    }

    public void reset() {
        update(0f, 0f);
    }

    private boolean isLevel() {
        return Math.abs(roll) < LEVEL_TOLERANCE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!sensorSupported) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(isLevel() ? Color.GREEN : Color.WHITE);
        canvas.save();
        canvas.rotate(-roll, cx, cy);
        // The line moves up and down with the pitch, one pixel a degree.
        canvas.drawLine(cx - getWidth() / 4f, cy + pitch, cx + getWidth() / 4f, cy + pitch, paint);
        canvas.restore();
    }
}
