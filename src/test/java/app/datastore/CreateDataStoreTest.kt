/*
 * Exercises the createDataStore property delegate with a serializer that stores a string as its
 * raw bytes, so the file written can be read back as plain text.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.Serializer
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStream
import java.io.OutputStream

private object TextSerializer : Serializer<String> {
    override val defaultValue = ""
    override suspend fun readFrom(input: InputStream) = input.readBytes().decodeToString()
    /**
     * Writes the string's UTF-8 bytes with nothing around them, which is why the file's text
     * equals the stored value.
     */
    override suspend fun writeTo(t: String, output: OutputStream) = output.write(t.encodeToByteArray())
}

private val Context.textStore by createDataStore("text.pb", TextSerializer)

@RunWith(RobolectricTestRunner::class)
class CreateDataStoreTest {
    @Test
    fun writesAndReadsBackThroughOneStore() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.textStore.updateData { "saved" }
        assertEquals("saved", context.textStore.data.first())
        // Every access of the delegated property gives the same store instance.
        assertSame(context.textStore, context.textStore)
        assertEquals("saved", context.dataStoreFileText())
    }

    // The file lies under filesDir/datastore with the name given to createDataStore.
    private fun Context.dataStoreFileText() = filesDir.resolve("datastore/text.pb").readText()
}
