// Stand-in for Play Feature Delivery's SplitInstallHelper: loads a module's native library by name.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallHelper {
    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
