/*
 * Lets the user pick a manual exposure time on a ring slider whose integer positions index the
 * ListPreference's entry values, or return to auto with a button. onFinishInflate finds the slider
 * and auto button, and setListPreference must come after it to set the slider range and flag the
 * ticks for recomputation. A slider move writes the chosen entry value to the preference and
 * reports it as a long, while auto writes and reports 0. onDraw places entry labels at evenly
 * spaced tick positions, mirrored for right-to-left layouts.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import app.res2.DimenRes;
import app.res2.IdRes;

import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public class ProExposureTimeView extends ConstraintLayout implements
        View.OnClickListener, BaseOnChangeListener {

    public interface ExposureTimeListener {
        void onExposureTimeChanged(long exposureTime);
    }

    public ListPreference listPreference;
    public ExposureTimeListener changeListener;
    public UiOuterRingSlider ringSlider;
    /**
     * Set when the preference changes, so onDraw rebuilds tickPositions once.
     */
    public boolean needsTickLayout;
    /**
     * Pairs of x and y: even indices hold a tick's x, odd indices the track top.
     */
    public float[] tickPositions;
    public ImageButton autoButton;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProExposureTimeView(@NonNull Context context) {
        this(context, null);
    }

    public ProExposureTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProExposureTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw unless this flag is cleared, and the labels are drawn there.
        setWillNotDraw(false);
        textPaint.setTextSize(context.getResources().getDimension(DimenRes.exposureTextSize));
        textPaint.setColor(Color.WHITE);
    }

    /**
     * The tick count is the smaller of two numbers: the number of slider steps, and how many ticks
     * fit at one per two track heights. For example, range 0..9 with step 1 gives 10 steps, and
     * width 400 with height 10 gives 400 / 20 + 1 = 21, so 10 ticks are placed 400 / 9 ≈ 44.4
     * pixels apart from the side padding. The array is reused if its size still matches.
     */
    public final void computeTickPositions() {
        float ringSliderFrom = ringSlider.getValueFrom();
        float ringSliderTo = ringSlider.getValueTo();
        float stepSlider = ringSlider.getStepSize();
        int trackWidth = ringSlider.getTrackWidth();
        int trackHeight = ringSlider.getTrackHeight();
        int trackSidePadding = ringSlider.getTrackSidePadding();
        int tickCount = Math.min((int) ((ringSliderTo - ringSliderFrom) / stepSlider + 1),
                trackWidth / (trackHeight * 2) + 1);
        if (tickPositions == null || tickPositions.length != tickCount * 2) {
            tickPositions = new float[tickCount * 2];
        }
        float delta = trackWidth / (float) (tickCount - 1);
        for (int i = 0; i < tickCount * 2; ) {
            tickPositions[i] = trackSidePadding + i / 2 * delta;
            tickPositions[i + 1] = ringSlider.getTrackTop();
            i += 2;
        }
    }

    /**
     * Ignores moves that do not come from the user; the first user move deselects auto. The slider
     * value is truncated to an entry index, so 3.0 selects the fourth entry value, which must
     * parse as a long.
     */
    public void onRingSliderChanged(Slider slider, float value, boolean fromUser) {
        if (changeListener == null || !fromUser) {
            return;
        }
        if (autoButton.isSelected()) {
            autoButton.setSelected(false);
            slider.setSelected(true);
        }
        if (listPreference == null) {
            return;
        }
        CharSequence[] values = listPreference.getEntryValues();
        int index = (int) value;
        if (values == null || index < 0 || index >= values.length) {
            return;
        }
        String valueStr = values[index].toString();
        listPreference.setValue(valueStr);
        long exposureTime = Long.parseLong(valueStr);
        changeListener.onExposureTimeChanged(exposureTime);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.exposureAutoButton) {
            selectAuto();
        }
    }

    /**
     * Does nothing without a preference, when already on auto, or without a listener. Otherwise it
     * selects auto and reports 0.
     */
    public void selectAuto() {
        if (listPreference == null) {
            return;
        }
        if (autoButton.isSelected()) {
            return;
        }
        if (changeListener == null) {
            return;
        }
        autoButton.setSelected(true);
        ringSlider.setSelected(false);
        listPreference.setValue(String.valueOf(0));
        changeListener.onExposureTimeChanged(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        if (ringSlider == null || listPreference == null) {
            return;
        }
        if (needsTickLayout) {
            computeTickPositions();
            needsTickLayout = false;
        }
        int sliderHeight = ringSlider.getHeight();
        // Labels are thinned to about six. With 12 entries countPerLine is 2, so labels go on
        // entries 0, 3, 6 and 9. With fewer than 6 entries, every entry is labelled.
        int countPerLine = listPreference.getEntries().length / 6;
        countPerLine = Math.max(countPerLine, 1);
        int top = viewHeight - sliderHeight;
        int layoutDirection = ViewCompat.getLayoutDirection(this);
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            int left = autoButton.getWidth() + getPaddingStart();
            CharSequence[] entries = listPreference.getEntries();
            for (int i = 0; i < entries.length; i += countPerLine + 1) {
                // Entries beyond the computed ticks get no label.
                if (i >= tickPositions.length / 2) {
                    continue;
                }
                // setListPreference fixes valueFrom at 0, so this reads entry i.
                CharSequence chars = entries[(int) (i + ringSlider.getValueFrom())];
                float textWidth = textPaint.measureText(chars.toString());
                // In left-to-right layouts the label is centred on its tick and shifted right by
                // the auto button's width.
                float x = left + tickPositions[i * 2] - (int) (textWidth / 2f);
                canvas.drawText(chars, 0, chars.length(), x, top, textPaint);
            }
        } else {
            int left = getPaddingStart();
            CharSequence[] entries = listPreference.getEntries();
            for (int i = 0; i < entries.length; i += countPerLine + 1) {
                if (i >= tickPositions.length / 2) {
                    continue;
                }
                CharSequence chars = entries[(int) (i + ringSlider.getValueFrom())];
                float textWidth = textPaint.measureText(chars.toString());
                // In right-to-left layouts the tick x values are taken from the end of the array,
                // so the labels run mirrored.
                float x = left + tickPositions[tickPositions.length - i * 2 - 2] - (int) (textWidth / 2f);
                canvas.drawText(chars, 0, chars.length(), x, top, textPaint);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        autoButton = findViewById(IdRes.exposureAutoButton);
        ringSlider = findViewById(IdRes.exposureRingSlider);
        ringSlider.addOnChangeListener(this::onValueChange);
        autoButton.setOnClickListener(this);
    }

    public void setListPreference(ListPreference listPreference) {
        this.listPreference = listPreference;
        if (ringSlider == null || listPreference == null) {
            return;
        }
        CharSequence[] values = listPreference.getEntryValues();
        if (values != null && values.length > 0) {
            float valueTo = values.length - 1f;
            ringSlider.setValueFrom(0);
            ringSlider.setValueTo(valueTo);
            ringSlider.setStepSize(1);
            // The thumb starts at the current index, or at 0 on auto. The selection follows whether
            // the current index is -1 (auto).
            ringSlider.setValue(Math.max(listPreference.getCurrentIndex(), 0));
            boolean isAuto = listPreference.getCurrentIndex() == -1;
            autoButton.setSelected(isAuto);
            ringSlider.setSelected(!isAuto);
        }
        // Ticks are recomputed on the next draw, after the slider range set above has taken
        // effect.
        needsTickLayout = true;
        postInvalidate();
    }

    public void setOnExposureTimeChangedListener(ExposureTimeListener l) {
        changeListener = l;
    }

    @Override
    public void onValueChange(@NonNull Object slider, float value, boolean fromUser) {
        onRingSliderChanged((Slider)slider,value,fromUser);
    }

}
