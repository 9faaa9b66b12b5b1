package com.fenvaro.media.cv.utils

/** Flips along the image's x axis (left-right), its y axis (top-bottom) or both. */
enum class Mirror(val scaleX: Float, val scaleY: Float) {
    NONE(1f, 1f), MIRROR_X(-1f, 1f), MIRROR_Y(1f, -1f), MIRROR_XY(-1f, -1f)
}
