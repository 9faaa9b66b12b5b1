// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the focus controller's
// listener, the only part the app's focus view implements.
package com.fenvaro.lib.cameracompat;

public class FocusController {

    /** What the camera and the preview gestures report to the focus view. */
    public interface Listener {
        /** A tap started focusing at x, y (view pixels). */
        void onFocusStarted(int x, int y);

        void onFocusFinished(boolean success);

        /** A long press at x, y. */
        void onLongPress(int x, int y);

        /** A vertical drag over the preview, in pixels since the last report (down is positive). */
        void onVerticalScroll(float distanceY);
    }
}
