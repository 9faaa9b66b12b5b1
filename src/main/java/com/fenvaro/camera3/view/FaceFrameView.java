/*
 * Keeps its own list of face rectangles, replaced whole on each setFaces call, and strokes each
 * one in cyan.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;

/** A frame around each detected face (rectangles in view pixels). */
public class FaceFrameView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<RectF> faces = new ArrayList<>();

    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.CYAN);
    }

    public void setFaces(ArrayList<RectF> faces) {
        // The old faces are cleared first, so passing null or an empty list removes every frame;
        // invalidate means this must run on the UI thread.
        this.faces.clear();
        if (faces != null) this.faces.addAll(faces);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (RectF face : faces) {
            canvas.drawRect(face, paint);
        }
    }
}
