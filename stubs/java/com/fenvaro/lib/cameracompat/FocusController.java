// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): tap-to-focus.
package com.fenvaro.lib.cameracompat;

public final class FocusController {

    private FocusController() {
    }

    /** The focus indicator: told where a focus starts and how it ends. */
    public interface Listener {
        void onFocusStarted(int x, int y);

        void onFocusFinished(boolean success);
    }
}
