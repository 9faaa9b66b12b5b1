/*
 * Holds a single process-wide MediaRepository whose dao is a MediaDaoImpl built from the context,
 * content resolver, app DAO and optional MediaStore gateway.
 */
package app.gallery.data

import android.content.ContentResolver
import android.content.Context
import db.AppMediaDao
import source.MediaStoreGateway

class MediaRepository private constructor(
    mApplicationContext: Context,
    mContentResolver: ContentResolver,
    mAppMediaDao: AppMediaDao,
    mediaStoreGateway: MediaStoreGateway?,
) {

    /**
     * Built once per repository, and the constructor is private, so every caller shares this one
     * dao.
     */
    val dao: MediaDao =
        MediaDaoImpl(mApplicationContext, mContentResolver, mAppMediaDao, mediaStoreGateway)

    companion object {

        private var instance: MediaRepository? = null

        @Synchronized
        fun getInstance(
            mApplicationContext: Context,
            mContentResolver: ContentResolver,
            mAppMediaDao: AppMediaDao,
            mediaStoreGateway: MediaStoreGateway?,
        ): MediaRepository {
            // Only the first call's arguments are used; later calls return the existing instance
            // and ignore what they pass. @Synchronized keeps two concurrent first calls from
            // creating two instances.
            if (instance == null) {
                instance = MediaRepository(
                    mApplicationContext,
                    mContentResolver,
                    mAppMediaDao,
                    mediaStoreGateway
                )
            }
            return instance!!
        }
    }
}
