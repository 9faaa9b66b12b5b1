package com.fenvaro.media.cv.utils

import android.graphics.Canvas
import android.graphics.Paint

object HandleDrawer {
    /** Draws the handle as a rounded rectangle with corner radii rx, ry, turned by its angle. */
    fun draw(canvas: Canvas, handle: RotatableRect, rx: Float, ry: Float, paint: Paint) {
        canvas.save()
        canvas.rotate(handle.angle(), handle.centerX(), handle.centerY())
        canvas.drawRoundRect(handle.rect(), rx, ry, paint)
        canvas.restore()
    }
}
