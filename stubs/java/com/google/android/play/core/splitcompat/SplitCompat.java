// Stand-in for Play Feature Delivery's SplitCompat: the module stand-ins are already on the class
// path, so there is nothing to add to the context.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }
}
