/*
 * Four turn steps, each carrying its angle in whole degrees.
 */
package com.fenvaro.media.cv.utils

/** Clockwise quarter turns. */
enum class Rotation(val degrees: Int) {
    ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270)
}
