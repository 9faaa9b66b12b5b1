package app.image.loader

import android.content.res.AssetManager
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both readers switch to Dispatchers.IO, so callers need not leave the main thread.
 */
internal object AssetReader {

    suspend fun readAssetBytes(assetManager: AssetManager, path: String): ByteArray =
        withContext(Dispatchers.IO) {
            // readBytes reads to the end of the stream, however many read calls that takes.
            assetManager.open(path).use { inputStream ->
                inputStream.readBytes()
            }
        }

    suspend fun readFileBytes(path: String): ByteArray =
        withContext(Dispatchers.IO) {
            FileInputStream(path).use { inputStream ->
                inputStream.readBytes()
            }
        }
}
