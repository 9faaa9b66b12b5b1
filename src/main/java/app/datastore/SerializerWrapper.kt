/*
 * Adapts a stream-based DataStore Serializer to the Okio interface by passing its default value
 * through and giving it stream views of the Okio source and sink.
 */
package app.datastore

import androidx.datastore.core.Serializer
import androidx.datastore.core.okio.OkioSerializer
import okio.BufferedSink
import okio.BufferedSource

class SerializerWrapper<T>(
    private val delegate: Serializer<T>
) : OkioSerializer<T> {
    override val defaultValue: T
        get() = delegate.defaultValue

    override suspend fun readFrom(input: BufferedSource): T =
        delegate.readFrom(input.inputStream())

    override suspend fun writeTo(t: T, output: BufferedSink) =
        delegate.writeTo(t, output.outputStream())
}
