// Stand-in for the maker's common library (com.fenvaro.camera.common): the screen flash. A white
// cover over the activity at full brightness, briefly for a shot, or held for the front camera
// until dismiss.
package com.fenvaro.camera.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class NewNoModeFlashView extends View {
    private static final long FLASH_MS = 150;
    private float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public NewNoModeFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    /** A short white flash at capture. */
    public void showFlash(Activity activity) {
        showFrontFlash(activity);
        postDelayed(() -> dismiss(activity), FLASH_MS);
    }

    /** White screen at full brightness, kept until dismiss. */
    public void showFrontFlash(Activity activity) {
        if (getVisibility() != VISIBLE) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            savedBrightness = params.screenBrightness;
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            activity.getWindow().setAttributes(params);
        }
        setVisibility(VISIBLE);
    }

    public void dismiss(Activity activity) {
        if (getVisibility() == VISIBLE) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = savedBrightness;
            activity.getWindow().setAttributes(params);
        }
        setVisibility(GONE);
    }
}
