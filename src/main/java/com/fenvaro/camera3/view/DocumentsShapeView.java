/*
 * Stores the latest corners with the frame size they were measured in and redraws. Each draw
 * scales them to the view's current size and strokes the closed outline in green.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Draws the document quadrilateral found on the preview, scaled from the detector's frame size. */
public class DocumentsShapeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[] points;
    private int frameWidth;
    private int frameHeight;

    public DocumentsShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    /** points holds x0, y0 .. x3, y3 in a frame of frameWidth x frameHeight; null clears. */
    public void setQuadrilateral(float[] points, int frameWidth, int frameHeight) {
        this.points = points;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // postInvalidate rather than invalidate, so the corners may be set from a thread other
        // than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until corners arrive, and a zero frame size is skipped because it would
        // make the scale infinite.
        if (points == null || frameWidth == 0 || frameHeight == 0) return;
        // With a 640 x 480 frame in a 1080 x 810 view, both scales are 1.6875, so corner (320,
        // 240) lands at (540, 405).
        float sx = (float) getWidth() / frameWidth;
        float sy = (float) getHeight() / frameHeight;
        path.reset();
        path.moveTo(points[0] * sx, points[1] * sy);
        for (int i = 2; i < 8; i += 2) path.lineTo(points[i] * sx, points[i + 1] * sy);
        path.close();
        canvas.drawPath(path, paint);
    }
}
