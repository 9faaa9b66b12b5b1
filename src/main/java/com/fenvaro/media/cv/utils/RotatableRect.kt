package com.fenvaro.media.cv.utils

import android.graphics.Matrix
import android.graphics.RectF

/** A rectangle turned by angle degrees about its centre. */
class RotatableRect(rect: RectF) {
    private val rect = RectF(rect)
    private var angle = 0f

    fun translate(dx: Float, dy: Float) = rect.offset(dx, dy)

    fun centerX(): Float = rect.centerX()

    fun centerY(): Float = rect.centerY()

    fun setAngle(angle: Float) {
        this.angle = angle
    }

    fun angle(): Float = angle

    /** The rectangle before the turn. */
    fun rect(): RectF = rect

    /** The shorter side. */
    fun size(): Float = minOf(rect.width(), rect.height())

    fun contains(x: Float, y: Float): Boolean {
        val point = floatArrayOf(x, y)
        Matrix().apply { setRotate(-angle, rect.centerX(), rect.centerY()) }.mapPoints(point)
        return rect.contains(point[0], point[1])
    }
}
