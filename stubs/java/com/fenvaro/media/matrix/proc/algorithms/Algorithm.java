// Stand-in for the algorithm type of the maker's GPU image-processing library, which runs one
// step of an effect chain on the GPU. Here a step runs on a Bitmap.
package com.fenvaro.media.matrix.proc.algorithms;

import android.graphics.Bitmap;

public interface Algorithm {

    /** The image with this step applied; it may be src itself when the step changes nothing. */
    Bitmap apply(Bitmap src);
}
