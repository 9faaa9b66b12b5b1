package com.fenvaro.camera3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Holds the filter strength bar; while it intercepts, touches on it do not reach the preview. */
public class FilterStrengthLayout extends FrameLayout {
    private boolean intercept;

    public FilterStrengthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
