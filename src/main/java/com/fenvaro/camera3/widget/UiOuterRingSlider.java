package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;

/**
 * The slider of the pro-mode panels. ProExposureTimeView places its labels over the track, so the
 * track's vertical position is exposed here.
 */
public class UiOuterRingSlider extends Slider {

    public UiOuterRingSlider(@NonNull Context context) {
        this(context, null);
    }

    public UiOuterRingSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The track runs through the middle of the slider's height.
     */
    public float getTrackTop() {
        return getHeight() / 2f;
    }
}
