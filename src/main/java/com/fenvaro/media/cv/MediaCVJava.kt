/*
 * Declares the JNI entry points of the mediacv native library, which the companion's init block
 * loads when the companion is first used. The calls cover haze removal, colour transfer, seamless
 * blending, and quadrilateral detection and correction. Several of them return a Long that the
 * caller holds and passes back to later native calls. A QuadrilateralDetector is handed to
 * createQuadrilateralDetector, and the native side reports async results back through
 * onQuadrilateralDetected, which forwards parsed shapes or null to that detector.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.Quadrilaterals
import java.nio.ByteBuffer

class MediaCVJava {
    /**
     * Empty marker type; seamlessBlend accepts it, or null, as its callback argument.
     */
    interface SeamlessBlendCallback

    companion object {
        private const val TAG = "MediaCVJava"

        @JvmStatic
        external fun hazeRemover(src: Bitmap): Long

        @JvmStatic
        external fun imageFrameGetHeight(handle: Long): Int

        @JvmStatic
        external fun imageFrameGetWidth(handle: Long): Int

        @JvmStatic
        external fun imageFrameGetBuffer(handle: Long): ByteArray

        @JvmStatic
        external fun deleteImageFrame(ptr: Long)

        @JvmStatic
        external fun colorTransfer(from: Bitmap, to: Bitmap): Long

        @JvmStatic
        external fun seamlessBlend(
            from: Bitmap,
            to: Bitmap,
            fraction: Float,
            mask: Bitmap?,
            callback: SeamlessBlendCallback?
        ): Boolean

        @JvmStatic
        external fun quadrilateralDetectorAndCorrectBitmap(image: Bitmap): Long

        /**
         * The detector object passed here is the one that native code later hands back to
         * onQuadrilateralDetected.
         */
        @JvmStatic
        external fun createQuadrilateralDetector(detector: QuadrilateralDetector?): Long

        @JvmStatic
        external fun deleteQuadrilateralDetector(ptr: Long)

        /**
         * rotation is a plain Int; QuadrilateralDetector passes Rotation.ordinal here.
         */
        @JvmStatic
        external fun quadrilateralDetectorProcess(
            ptr: Long,
            src: ByteArray?,
            width: Int,
            height: Int,
            rotation: Int
        )

        @JvmStatic
        external fun quadrilateralDetectorIsBufferFull(handle: Long): Boolean

        @JvmStatic
        external fun quadrilateralDetectorProcessBitmap(
            ptr: Long,
            bitmap: Bitmap,
            rotation: Int
        )

        /**
         * A null result means nothing was returned to parse;
         * QuadrilateralDetector.detectQuadrilaterals maps it to a null Quadrilaterals.
         */
        @JvmStatic
        external fun detectQuadrilateralsSyncBitmap(image: Bitmap): ByteArray?

        @JvmStatic
        external fun detectQuadrilateralsSync(data: ByteArray?, width: Int, height: Int): ByteArray

        @JvmStatic
        external fun quadrilateralCorrectBitmap(
            image: Bitmap,
            originQuad: ByteArray,
            rotation: Int,
            mirror: Int
        ): Long

        @JvmStatic
        external fun quadrilateralCorrect(
            data: ByteArray?,
            width: Int,
            height: Int,
            quadrilaterals: ByteArray?
        ): Long

        // Called from native code when an asynchronous detection finishes.
        @JvmStatic
        fun onQuadrilateralDetected(detector: QuadrilateralDetector?, data: ByteArray?) {
            // With no detector, the result is dropped silently.
            if (detector != null) {
                if (data != null) {
                    // The raw bytes are wrapped without copying and parsed by
                    // Quadrilaterals.fromBuffer.
                    detector.deliverResult(Quadrilaterals.fromBuffer(ByteBuffer.wrap(data)))
                } else {
                    // A null payload is still delivered, so the callback always hears back even
                    // when nothing was parsed.
                    detector.deliverResult(null)
                }
            }
        }

        init {
            // A missing or unloadable library fails here with UnsatisfiedLinkError, before any
            // external call can run.
            System.loadLibrary("mediacv")
        }
    }
}
