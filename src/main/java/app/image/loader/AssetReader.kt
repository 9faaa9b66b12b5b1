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
            // The array length comes from available() before reading. A single read call then
            // fills it.
            val bytes = assetManager.open(path).use { inputStream ->
                ByteArray(inputStream.available()).also { buffer ->
                    inputStream.read(buffer)
                }
            }
            return@withContext bytes
        }

    suspend fun readFileBytes(path: String): ByteArray =
        withContext(Dispatchers.IO) {
            val bytes = FileInputStream(path).use { inputStream ->
                ByteArray(inputStream.available()).also { buffer ->
                    inputStream.read(buffer)
                }
            }
            return@withContext bytes
        }
}
