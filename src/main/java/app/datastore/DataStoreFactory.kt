package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates a property delegate for a [DataStore] stored in [fileName].
 *
 * The [DataStore] is built on first access within the application context and the same
 * instance is returned on every later access of the delegate.
 */
fun <T> createDataStore(
    fileName: String,
    serializer: Serializer<T>,
    corruptionHandler: ReplaceFileCorruptionHandler<T>? = null,
    produceMigrations: (Context) -> List<DataMigration<T>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<T>> {
    // The stream-based serializer is wrapped to fit Okio storage. The default scope is built on
    // each call, and SupervisorJob keeps one failed child from cancelling it.
    return DataStoreDelegate(
        fileName,
        SerializerWrapper(serializer),
        corruptionHandler,
        produceMigrations,
        scope = scope
    )
}
