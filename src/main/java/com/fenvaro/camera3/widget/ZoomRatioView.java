package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.R;
import app.ui.ScaleAdapter;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import zoom.ZoomRange;

/**
 * The zoom control: a row of ratio chips (ScaleAdapter) and the zoom wheel under it. A chip tap
 * or a drag of the wheel reports the new ratio; while the wheel is held the view counts as
 * expanded.
 */
public class ZoomRatioView extends LinearLayout {

    public interface ZoomViewCallback {
        void onZoomViewExpanded(boolean expanded);

        void onZoomRatioChanged(float ratio);
    }

    /** Chip ratios in tenths, kept where they fall inside the camera's range. */
    private static final int[] CHIP_TENTHS = {10, 20, 50, 100};
    /** Wheel steps per unit of ratio: one step is 0.1x. */
    private static final int WHEEL_STEPS = 10;

    private final ScaleAdapter adapter = new ScaleAdapter();
    private final SeekBar wheel;
    private ZoomViewCallback callback;
    private float minRatio = 1f;
    private float ratio = 1f;
    private boolean touching;

    public ZoomRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_zoom_ratio, this, true);
        RecyclerView chips = findViewById(R.id.zoom_ratio_chips);
        chips.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        chips.setAdapter(adapter);
        // The chips are rebound on every ratio change: no change animation to run over them.
        chips.setItemAnimator(null);
        adapter.setCallback(value -> {
            setZoomRatio(value);
            if (callback != null) callback.onZoomRatioChanged(value);
            return Unit.INSTANCE;
        });
        wheel = findViewById(R.id.zoom_wheel);
        wheel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                ratio = minRatio + progress / (float) WHEEL_STEPS;
                adapter.selectScale(ratio);
                if (callback != null) callback.onZoomRatioChanged(ratio);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
                if (callback != null) callback.onZoomViewExpanded(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touching = false;
                if (callback != null) callback.onZoomViewExpanded(false);
            }
        });
    }

    public void setZoomViewCallback(ZoomViewCallback callback) {
        this.callback = callback;
    }

    public boolean getZoomTouchingState() {
        return touching;
    }

    public float getWheelViewHeight() {
        return wheel.getHeight();
    }

    /** Builds the chips and the wheel for the camera's range and shows ratio. */
    public void setZoomRange(float ratio, ZoomRange range) {
        minRatio = range.getMin();
        List<Integer> tenths = new ArrayList<>();
        if (minRatio < 1f) tenths.add(Math.round(minRatio * 10));
        for (int chip : CHIP_TENTHS) {
            if (chip <= range.getMax() * 10) tenths.add(chip);
        }
        adapter.setValuesAndSelect(ratio, tenths);
        wheel.setMax(Math.round((range.getMax() - minRatio) * WHEEL_STEPS));
        setZoomRatio(ratio);
    }

    public void setZoomRatio(float ratio) {
        this.ratio = ratio;
        adapter.selectScale(ratio);
        wheel.setProgress(Math.round((ratio - minRatio) * WHEEL_STEPS));
    }

    /** Shows the current ratio again, ending a drag that was cut off. */
    public void refresh() {
        touching = false;
        setZoomRatio(ratio);
    }

    /** Sits at the filter button's height above the bottom controls. */
    public void updateLayout(int filterBottom, int tabTop, int tabBottom, int bottomInset) {
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.bottomMargin = filterBottom + bottomInset;
            setLayoutParams(params);
        }
    }
}
