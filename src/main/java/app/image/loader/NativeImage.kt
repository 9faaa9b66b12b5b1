/*
 * Wraps an image held by the native bridge, identified by the handle it returns, together with its
 * width and height. Each companion factory runs on the IO dispatcher and gets pixels into the
 * bridge in one of three ways: raw asset bytes, raw file bytes, or a Bitmap (given directly or
 * decoded from a drawable resource). It then asks the bridge for the dimensions of that handle and
 * builds the wrapper. The two path-based factories check the file suffix before any reading
 * happens.
 */
package app.image.loader

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is internal, so code outside the module gets instances only through the
 * companion factories.
 */
class NativeImage internal constructor(
    val handle: Long,
    var width: Int,
    var height: Int
) {


    companion object {

        suspend fun fromAsset(assetManager: AssetManager, path: String): NativeImage {
            // The suffix test is literal and case-sensitive, so "photo.PNG" or "photo.jpeg" gives
            // UNKNOWN and the check below throws IllegalStateException before the asset is opened.
            val format = if (path.endsWith(".png")) ImageFormat.PNG
            else if (path.endsWith(".jpg")) ImageFormat.JPEG
            else ImageFormat.UNKNOWN
            check (format != ImageFormat.UNKNOWN) {
                "Unsupported image format."
            }

            return withContext(Dispatchers.IO) {
                val bytes = AssetReader.readAssetBytes(assetManager, path)
                // Width and height are read from the bridge for the returned handle, not from the
                // file, so they must be queried after the load.
                val handle = GpuImageProcNativeBridge.loadFromBytes(bytes)
                val width = GpuImageProcNativeBridge.getImageWidth(handle)
                val height = GpuImageProcNativeBridge.getImageHeight(handle)
                NativeImage(handle, width, height)
            }
        }

        /**
         * Same flow as fromAsset, but the bytes come from a filesystem path through
         * AssetReader.readFileBytes.
         */
        suspend fun fromFile(path: String): NativeImage {
            val format = if (path.endsWith(".png")) ImageFormat.PNG
            else if (path.endsWith(".jpg")) ImageFormat.JPEG
            else ImageFormat.UNKNOWN
            check (format != ImageFormat.UNKNOWN) {
                "Unsupported image format."
            }

            return withContext(Dispatchers.IO) {
                val bytes = AssetReader.readFileBytes(path)
                val handle = GpuImageProcNativeBridge.loadFromBytes(bytes)
                val width = GpuImageProcNativeBridge.getImageWidth(handle)
                val height = GpuImageProcNativeBridge.getImageHeight(handle)
                NativeImage(handle, width, height)
            }
        }

        /**
         * Width and height come from the bridge for the new handle, not from bitmap.width and
         * bitmap.height.
         */
        suspend fun fromBitmap(bitmap: Bitmap): NativeImage = withContext(Dispatchers.IO) {
            val handle = GpuImageProcNativeBridge.loadFromBitmap(bitmap)
            val width = GpuImageProcNativeBridge.getImageWidth(handle)
            val height = GpuImageProcNativeBridge.getImageHeight(handle)
            NativeImage(handle, width, height)
        }

        suspend fun fromResource(resources: android.content.res.Resources, @androidx.annotation.DrawableRes id: Int): NativeImage = withContext(Dispatchers.IO) {
            // With inScaled off, the drawable decodes at its stored pixel size rather than being
            // scaled for screen density, so the native image matches the resource file.
            val options = BitmapFactory.Options().apply { inScaled = false }
            val bitmap = BitmapFactory.decodeResource(resources, id, options)
            val handle = GpuImageProcNativeBridge.loadFromBitmap(bitmap)
            val width = GpuImageProcNativeBridge.getImageWidth(handle)
            val height = GpuImageProcNativeBridge.getImageHeight(handle)
            NativeImage(handle, width, height)
        }

    }
}
