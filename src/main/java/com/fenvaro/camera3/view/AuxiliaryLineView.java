/*
 * Keeps the preview size and grid type, rebuilds the line list from them on each update, and
 * onDraw only strokes the stored lines in half-transparent white.
 */
package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import camera.CameraSize;
import grid.GridType;
import java.util.ArrayList;
import java.util.List;

/** The grid over the preview: evenly spaced lines for the chosen GridType. */
public class AuxiliaryLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridType gridType = GridType.NONE;
    private int gridWidth;
    private int gridHeight;
    /** Each line as x0, y0, x1, y1. */
    private final List<float[]> lines = new ArrayList<>();

    public AuxiliaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setStrokeWidth(2f);
    }

    public void updateGrid(int previewWidth, int previewHeight, CameraSize size, GridType type) {
        gridWidth = previewWidth;
        gridHeight = previewHeight;
        gridType = type;
        refreshLines();
    }

    public void refreshLines() {
        lines.clear();
        int cells = gridType.cells;
        // A grid of n cells per side needs n - 1 inner lines each way. For 3 cells on 1080 x 1440,
        // the vertical lines fall at x = 360 and 720 and the horizontal ones at y = 480 and 960. A
        // cell count of 0 or 1 gives no lines.
        for (int i = 1; i < cells; i++) {
            float x = gridWidth * i / (float) cells;
            float y = gridHeight * i / (float) cells;
            lines.add(new float[]{x, 0, x, gridHeight});
            lines.add(new float[]{0, y, gridWidth, y});
        }
        // The diagonal type adds both corner-to-corner lines on top of its cell lines.
        if (gridType == GridType.DIAGONAL) {
            lines.add(new float[]{0, 0, gridWidth, gridHeight});
            lines.add(new float[]{gridWidth, 0, 0, gridHeight});
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] line : lines) {
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
    }
}
