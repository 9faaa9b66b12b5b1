package com.fenvaro.camera3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the time stamp over the preview, turned to the device orientation, and draws the same
 * stamp as the bitmap that a capture blends in.
 */
public class WaterMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String stamp = "";
    private int orientation;

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 160, 0));
        paint.setTextSize(48f);
        reset();
    }

    public void show() {
        reset();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOrientation(int degrees) {
        orientation = degrees;
        invalidate();
    }

    /** Takes the current time as the stamp. */
    public void reset() {
        stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        invalidate();
    }

    /** The stamp alone on a transparent bitmap, turned by the given degrees. */
    public Bitmap getBitmap(int degrees) {
        Rect bounds = new Rect();
        paint.getTextBounds(stamp, 0, stamp.length(), bounds);
        int width = bounds.width() + 8;
        int height = bounds.height() + 8;
        boolean sideways = degrees % 180 != 0;
        Bitmap bitmap = Bitmap.createBitmap(sideways ? height : width, sideways ? width : height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawText(stamp, (bitmap.getWidth() - width) / 2f + 4 - bounds.left,
                (bitmap.getHeight() - height) / 2f + 4 - bounds.top, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(orientation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawText(stamp, 16f, getHeight() - 16f, paint);
        canvas.restore();
    }
}
