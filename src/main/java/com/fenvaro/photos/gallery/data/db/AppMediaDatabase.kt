/*
 * Room database base type whose one member hands out the media DAO.
 */
package com.fenvaro.photos.gallery.data.db

import androidx.room.RoomDatabase
import dao.MediaDao

abstract class AppMediaDatabase : RoomDatabase() {
    abstract fun mediaDao(): MediaDao
}
