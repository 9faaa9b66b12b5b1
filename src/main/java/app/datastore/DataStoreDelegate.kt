/*
 * Supplies one lazily built DataStore per delegate instance to the Context property that uses it.
 * The first read builds Okio-backed storage whose path comes from the application context's
 * datastore directory, runs the migration factory and caches the store. Later reads return the
 * cached instance.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.dataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import okio.FileSystem
import okio.Path.Companion.toPath

internal class DataStoreDelegate<T>(
    private val fileName: String,
    private val serializer: OkioSerializer<T>,
    private val corruptionHandler: ReplaceFileCorruptionHandler<T>?,
    private val produceMigrations: (Context) -> List<DataMigration<T>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<T>> {
    @Volatile
    private var cachedDataStore: DataStore<T>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        // Double-checked locking: the volatile read skips the lock once the store exists. The
        // second null check inside the lock keeps two threads from each creating a DataStore on
        // the same file.
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                val applicationContext = thisRef.applicationContext
                val storage = OkioStorage(
                    FileSystem.SYSTEM,
                    serializer,
                    producePath = {
                        val file = applicationContext.dataStoreFile(fileName)
                        file.absolutePath.toPath()
                    },
                )

                cachedDataStore =
                    DataStoreFactory.create(storage, corruptionHandler, produceMigrations(applicationContext), scope)
            }
            cachedDataStore!!
        }
    }
}
