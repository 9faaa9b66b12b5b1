package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Owns the geo_records table that GeoProvider serves: where and when each media file was taken. */
class GeoDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "geo.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE geo_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, " +
                "latitude REAL, longitude REAL, date_taken INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
