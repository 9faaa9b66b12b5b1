package com.fenvaro.camera3.view;

import android.view.View;

/** Showing a mode's adjust panel, faded in when asked to animate. */
final class AdjustPanels {
    private AdjustPanels() {
    }

    static void show(View panel, boolean animate) {
        panel.setVisibility(View.VISIBLE);
        if (animate) {
            panel.setAlpha(0f);
            panel.animate().alpha(1f).setDuration(200L).start();
        } else {
            panel.setAlpha(1f);
        }
    }
}
