/*
 * Exposes the geo_records SQLite table through a ContentProvider, where a UriMatcher routes each
 * URI either to the whole table or to one row by _id. onCreate builds the authority from the app's
 * package name, registers both URI patterns and opens the GeoDatabaseHelper, and every other
 * method relies on that setup. Insert is accepted only on the table URI and notifies observers of
 * the new row.
 */
package fenvaro.gallery.data.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import database.GeoDatabaseHelper

class GeoProvider : ContentProvider() {

    companion object {

        private const val GEO_DIR_CODE = 1
        private const val GEO_ITEM_CODE = 2

    }

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private lateinit var authority: String
    private var dbHelper: GeoDatabaseHelper? = null
    private val dirMimeType: String = "vnd.android.cursor.dir/geo_records"
    private val itemMimeType: String = "vnd.android.cursor.item/geo_records"

    /**
     * Without a context nothing is registered and dbHelper stays null, so query, insert and
     * getType return null and update and delete return 0; onCreate still reports true.
     */
    override fun onCreate(): Boolean {
        this.context?.let {
            authority = "${it.packageName}.geo.provider"
            uriMatcher.addURI(authority, "geo_records", GEO_DIR_CODE)
            // The # wildcard matches only a numeric segment, so geo_records/abc falls through to
            // NO_MATCH.
            uriMatcher.addURI(authority, "geo_records/#", GEO_ITEM_CODE)
            dbHelper = GeoDatabaseHelper(it)
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        val db = dbHelper?.readableDatabase ?: return null
        return when (uriMatcher.match(uri)) {
            GEO_DIR_CODE -> {
                db.query(
                    "geo_records", projection, selection, selectionArgs, null, null, sortOrder
                )
            }
            GEO_ITEM_CODE -> {
                // For geo_records/7, parseId gives 7, and the caller's selection is replaced by
                // _id=? with the argument "7"; the caller's sort order is still applied.
                val id = ContentUris.parseId(uri)
                db.query(
                    "geo_records",
                    projection,
                    "_id=?",
                    arrayOf(id.toString()),
                    null,
                    null,
                    sortOrder
                )
            }
            else -> {
                null
            }
        }
    }

    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            GEO_DIR_CODE -> {
                dirMimeType
            }
            GEO_ITEM_CODE -> {
                itemMimeType
            }
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val writableDatabase = dbHelper?.writableDatabase
        val status = uriMatcher.match(uri)
        // Rows are inserted through the table URI; the new row's URI is returned, or null when
        // nothing was written.
        if (writableDatabase == null || status != GEO_DIR_CODE) return null

        val id = writableDatabase.insert(
            "geo_records", null, values
        )
        // SQLiteDatabase.insert returns -1 on failure, and in that case no URI is built and no
        // observer is notified.
        if (id == -1L) return null
        // For example, id 12 yields .../geo_records/12, the same form that the GEO_ITEM_CODE
        // branches accept.
        val rowUri = ContentUris.withAppendedId(uri, id)
        context?.contentResolver?.notifyChange(rowUri, null)
        return rowUri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val writableDatabase = dbHelper?.writableDatabase
        val status = uriMatcher.match(uri)
        // Returns the number of rows removed; an unmatched URI or a missing database gives 0
        // rather than an error.
        return when (status) {
            GEO_DIR_CODE -> {
                writableDatabase?.delete(
                    "geo_records", selection, selectionArgs
                ) ?: 0
            }
            GEO_ITEM_CODE -> {
                val id = ContentUris.parseId(uri)
                writableDatabase?.delete(
                    "geo_records",
                    "_id=?",
                    arrayOf(id.toString())
                ) ?: 0
            }
            else -> 0
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val readableDatabase = dbHelper?.readableDatabase
        // As in delete, the item URI ignores the caller's selection and targets only the row whose
        // _id equals the URI's trailing number.
        return when (uriMatcher.match(uri)) {
            GEO_DIR_CODE -> {
                readableDatabase?.update(
                    "geo_records", values, selection, selectionArgs
                ) ?: 0
            }
            GEO_ITEM_CODE -> {
                val id = ContentUris.parseId(uri)
                readableDatabase?.update(
                    "geo_records",
                    values,
                    "_id=?",
                    arrayOf(id.toString())
                ) ?: 0
            }
            else -> 0
        }
    }
}
