/*
 * Checks the geo-records content provider through a ContentResolver. One test runs a full insert,
 * query, update and delete cycle on a single row. The other checks the MIME types and how each
 * operation answers a URI whose last segment is not a number.
 */
package fenvaro.gallery.data.provider

import android.content.ContentValues
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeoProviderTest {
    private val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
    private val table = Uri.parse("content://hd.camera.photo.gallery.editor.geo.provider/geo_records")

    private fun values(path: String) = ContentValues().apply {
        put("path", path); put("latitude", 48.85); put("longitude", 2.35)
    }

    @Test
    fun insertQueryUpdateDelete() {
        // Rows go in through the table URI; the new row's URI comes back.
        val item = Uri.withAppendedPath(table, "1")
        // The table starts empty, so the first row gets ID 1, and insert returns the table URI
        // with "1" appended.
        assertEquals(item, resolver.insert(table, values("/a.jpg")))
        resolver.query(table, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("/a.jpg", it.getString(it.getColumnIndexOrThrow("path")))
        }
        val changed = ContentValues().apply { put("path", "/b.jpg") }
        // Updating through the item URI changes exactly one row.
        assertEquals(1, resolver.update(item, changed, null, null))
        resolver.query(item, arrayOf("path"), null, null, null)!!.use {
            it.moveToFirst(); assertEquals("/b.jpg", it.getString(0))
        }
        assertEquals(1, resolver.delete(item, null, null))
        // After the delete, the table is empty again.
        resolver.query(table, null, null, null, null)!!.use { assertEquals(0, it.count) }
    }

    @Test
    fun typesAndUnknownUris() {
        // The directory and item types follow Android's cursor MIME type prefixes.
        assertEquals("vnd.android.cursor.dir/geo_records", resolver.getType(table))
        assertEquals("vnd.android.cursor.item/geo_records", resolver.getType(Uri.withAppendedPath(table, "1")))
        // A non-numeric ID matches neither URI pattern. getType, query and insert then return
        // null, and delete and update return 0.
        val unknown = Uri.withAppendedPath(table, "abc")
        assertNull(resolver.getType(unknown))
        assertNull(resolver.query(unknown, null, null, null, null))
        assertNull(resolver.insert(unknown, values("/c.jpg")))
        assertEquals(0, resolver.delete(unknown, null, null))
        assertEquals(0, resolver.update(unknown, values("/d.jpg"), null, null))
    }
}
