// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the preview gesture
// view, here only its swipe listener type.
package com.fenvaro.lib.cameracompat;

public class PreviewGestures {

    public interface GestureListener {
        /** A horizontal swipe: x is its distance in pixels, negative to the left. */
        void onSwipe(int x, int y);
    }
}
