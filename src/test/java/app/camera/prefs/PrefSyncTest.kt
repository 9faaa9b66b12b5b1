/*
 * Tests PrefSync against a CameraProtoDataStore: each key saved through PrefSync must read back
 * through it, and only through its own field. Keys are picked by their position in the store's
 * keys list and split into a boolean group and a string group, with one int key tested by name.
 */
package app.camera.prefs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.camera.prefs2.CameraProtoDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each key reads and writes its own field of the Camera proto. */
@RunWith(RobolectricTestRunner::class)
class PrefSyncTest {
    private val store = CameraProtoDataStore(ApplicationProvider.getApplicationContext<Context>())
    private val prefSync = PrefSync(object : PrefSync.Listener {
        override fun onDataStoreChange(key: String) {}
    }, store)
    /**
     * Positions in store.keys whose values are booleans; the rest, apart from position 23, are
     * treated as strings.
     */
    private val booleanKeys = listOf(17, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 39, 40, 41).map { store.keys[it] }
    /**
     * With 15 boolean keys and position 23 set aside, the size check below expects 28 left, which
     * means a keys list of 44 distinct entries.
     */
    private val stringKeys = store.keys.filterIndexed { i, _ -> i != 23 } - booleanKeys.toSet()

    @Test
    fun booleanKeys() = runBlocking {
        booleanKeys.forEachIndexed { i, key ->
            prefSync.saveBooleanPref(key, true)
            // After the i-th save exactly the first i+1 keys read true, so no save turns on
            // another key's field.
            assertEquals(booleanKeys.take(i + 1), booleanKeys.filter { prefSync.readBooleanPref(it) })
        }
        // A boolean save on a string key must not make that key read true.
        prefSync.saveBooleanPref(stringKeys[0], true)
        assertFalse(prefSync.readBooleanPref(stringKeys[0]))
    }

    @Test
    fun intKey() = runBlocking {
        prefSync.saveIntPref("pref_version_key", 7)
        assertEquals(7, prefSync.readIntPref("pref_version_key"))
        assertEquals(7, store.getCameraFlow().first().prefVersionKey)
        // A key with no int field, such as pref_mirror, reads as 0.
        assertEquals(0, prefSync.readIntPref("pref_mirror"))
    }

    @Test
    fun stringKeys() = runBlocking {
        assertEquals(28, stringKeys.size)
        stringKeys.forEach { prefSync.saveStringPref(it, "value of $it") }
        stringKeys.forEach { assertEquals("value of $it", prefSync.readStringPref(it)) }
        assertNull(prefSync.readStringPref("pref_mirror"))
    }
}
