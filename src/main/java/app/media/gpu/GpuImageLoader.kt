package app.media.gpu

import app.image.loader.NativeImage

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the native GPU image calls on a background dispatcher.
 */
abstract class GpuImageLoader {
    companion object {
        /**
         * @param original Original image bytes
         * @return NativeImage holding the native handle and its size
         */
        suspend fun loadFromBytes(original: ByteArray): NativeImage {
            // Decoding and the size queries run on the Default dispatcher, off the caller's
            // thread.
            return withContext(Dispatchers.Default) {
                // The returned handle is used for both size queries and then kept in NativeImage.
                val handle = GpuImageProcNativeBridge.decodeImage(original)
                val width = GpuImageProcNativeBridge.getImageWidth(handle)
                val height = GpuImageProcNativeBridge.getImageHeight(handle)
                NativeImage(handle, width, height)
            }
        }

        /**
         * Passes the image bytes and both size arguments to the native bridge.
         */
        suspend fun processBytes(
            original: ByteArray,
            largeMaxPx: Int,
            targetMaxPx: Int
        ) = withContext(Dispatchers.Default) {
            // Runs on the Default dispatcher like loadFromBytes.
            GpuImageProcNativeBridge.processImageBytes(original, largeMaxPx, targetMaxPx)
        }
    }
}
