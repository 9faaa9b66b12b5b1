package com.fenvaro.media.cv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import com.fenvaro.media.cv.utils.Mirror
import com.fenvaro.media.cv.utils.Rotation
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Perspective correction: the quadrangle's corners (in order, the first at the top left) are
 * mapped onto an upright rectangle as wide as its longer top or bottom edge and as high as its
 * longer side, then the result is turned clockwise by the rotation and flipped by the mirror.
 */
class CorrectProcessor {

    class Result(val value: Bitmap?)

    class Task(private val value: Bitmap?) {
        fun result(): Result = Result(value)
    }

    fun process(bitmap: Bitmap, quad: Array<Point>, rotation: Rotation, mirror: Mirror): Task {
        if (quad.size != 4) return Task(null)
        fun length(a: Point, b: Point) = hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble())
        val width = maxOf(length(quad[0], quad[1]), length(quad[3], quad[2])).roundToInt()
        val height = maxOf(length(quad[1], quad[2]), length(quad[0], quad[3])).roundToInt()
        if (width < 1 || height < 1) return Task(null)

        val src = FloatArray(8) { if (it % 2 == 0) quad[it / 2].x.toFloat() else quad[it / 2].y.toFloat() }
        val dst = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        val warp = Matrix()
        if (!warp.setPolyToPoly(src, 0, dst, 0, 4)) return Task(null)
        val corrected = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(corrected).drawBitmap(bitmap, warp, Paint(Paint.FILTER_BITMAP_FLAG))
        if (rotation == Rotation.ROTATION_0 && mirror == Mirror.NONE) return Task(corrected)

        val turn = Matrix()
        turn.postRotate(rotation.degrees.toFloat())
        turn.postScale(mirror.scaleX, mirror.scaleY)
        val result = Bitmap.createBitmap(corrected, 0, 0, width, height, turn, true)
        if (result !== corrected) corrected.recycle()
        return Task(result)
    }

    companion object {
        val shared = CorrectProcessor()
    }
}
