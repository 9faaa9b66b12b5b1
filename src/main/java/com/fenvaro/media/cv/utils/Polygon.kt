package com.fenvaro.media.cv.utils

import android.graphics.Point

/** Vertices in the pixels of a width × height image. */
class Polygon(private val vertices: Array<Point>, private val width: Int, private val height: Int) {

    fun vertexCount(): Int = vertices.size

    fun vertex(index: Int): Point? = vertices.getOrNull(index)

    fun width(): Int = width

    fun height(): Int = height

    companion object {
        /** The four corners of a whole width × height image, clockwise from the top left. */
        fun of(width: Int, height: Int) = Polygon(
            arrayOf(Point(0, 0), Point(width, 0), Point(width, height), Point(0, height)),
            width, height
        )
    }
}
