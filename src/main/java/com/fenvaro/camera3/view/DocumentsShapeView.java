package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Outlines the document found in the preview as a four-cornered shape. */
public class DocumentsShapeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[] corners;

    public DocumentsShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.argb(96, 0, 200, 255));
    }

    /** The corners as x0, y0 .. x3, y3 in view pixels, in drawing order; null clears. */
    public void setPoints(float[] corners) {
        this.corners = corners;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (corners == null || corners.length < 8) return;
        path.reset();
        path.moveTo(corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(corners[i], corners[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
