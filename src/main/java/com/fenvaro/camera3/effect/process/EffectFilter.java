package com.fenvaro.camera3.effect.process;

/** An effect of the camera preview, named by its type. */
public class EffectFilter {

    public enum Type {
        ORIGINAL, PORTRAIT_BLUR, BEAUTY, DARK_CORNER, LUT, ROTATION, HDR, MIRROR, BLEND
    }
}
