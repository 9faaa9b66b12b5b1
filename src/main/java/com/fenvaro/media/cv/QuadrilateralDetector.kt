/*
 * Wraps a native quadrilateral detector that takes frames pushed by an InputAdapter. Frames travel
 * from the adapter through frameListener and processFrame into the native process call. The native
 * side answers through MediaCVJava.onQuadrilateralDetected, which calls deliverResult and then the
 * registered ResultCallback. isBufferFull lets the adapter skip frames while the native queue is
 * full. release unhooks the adapter before deleting the native handle, so no frame reaches a freed
 * handle.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.Quadrilaterals
import com.fenvaro.media.cv.utils.Rotation
import java.nio.ByteBuffer

class QuadrilateralDetector(private val inputAdapter: InputAdapter) {
    interface ResultCallback {
        fun onResult(quadrilaterals: Quadrilaterals?)
    }

    private val frameListener = object : FrameConsumer {
        override fun isBufferFull(): Boolean {
            return MediaCVJava.quadrilateralDetectorIsBufferFull(nativeHandle)
        }

        override fun onFrame(image: ByteArray, width: Int, height: Int, rotation: Rotation) {
            processFrame(image, width, height, rotation)
        }
    }
    /**
     * Property initializers run in declaration order, so this handle exists before the init block
     * below registers the listener that uses it.
     */
    private val nativeHandle: Long = MediaCVJava.createQuadrilateralDetector(this)

    private var callback: ResultCallback? = null

    init {
        // From here on, the adapter may call onFrame on its own thread.
        inputAdapter.setFrameConsumer(frameListener)
    }

    private fun processFrame(image: ByteArray, width: Int, height: Int, rotation: Rotation) {
        MediaCVJava.quadrilateralDetectorProcess(nativeHandle, image, width, height, rotation.ordinal)
    }

    /** Stops taking frames and deletes the native detector, which drops its reference to this one. */
    fun release() {
        inputAdapter.setFrameConsumer(null)
        MediaCVJava.deleteQuadrilateralDetector(nativeHandle)
    }

    fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    fun deliverResult(quadrilaterals: Quadrilaterals?) {
        // Copying to a local means a setCallback(null) racing with delivery cannot null the field
        // between the check and the call.
        val targetCallback = callback
        targetCallback?.onResult(quadrilaterals)
    }

    companion object {
        /**
         * Blocking path that skips the native detector object and callback and returns the shapes
         * directly.
         */
        fun detectQuadrilaterals(image: Bitmap): Quadrilaterals? {
            val data = MediaCVJava.detectQuadrilateralsSyncBitmap(image)
            if (data != null) {
                return Quadrilaterals.fromBuffer(
                    ByteBuffer.wrap(data)
                )
            }
            return null
        }
    }
}
