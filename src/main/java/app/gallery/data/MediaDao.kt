/*
 * Declares the data-access contract for media items, albums and time-location records that
 * MediaRepository exposes through its dao property. Most members are suspend functions and must be
 * called from a coroutine, while cache, scan-state and change-notification members are plain
 * synchronous calls. Many list-wide operations (move, copy, delete, recycle, restore, hide,
 * unhide, flag update, rename) take a nullable ProgressListener, so progress reporting is optional
 * for callers.
 */
package app.gallery.data

import android.net.Uri
import fenvaro.gallery.data.structure.bean.AlbumItem
import fenvaro.gallery.data.structure.bean.MediaItem
import fenvaro.gallery.data.structure.bean.TimeLocationItem
import query.MediaQuery
import source.ProgressListener

interface MediaDao {

    suspend fun getMediaCountForAlbum(albumId: Int): Int

    /**
     * Move and copy operations report their outcome as a Boolean, whereas delete, recycle,
     * restore, hide and unhide return an Int.
     */
    suspend fun moveMediaToPath(
        path: String,
        items: List<MediaItem>,
        listener: ProgressListener?,
    ): Boolean

    /**
     * Not a suspend function, so an implementation runs on the caller's thread; the result may be
     * null.
     */
    fun getAlbumByName(name: String): AlbumItem?

    suspend fun insertTimeLocation(item: TimeLocationItem)

    /**
     * The default body does nothing, so implementations that keep no cache need not override it.
     */
    fun clearCache() {}

    suspend fun loadMediaById(mediaId: Int): MediaItem?

    suspend fun deleteAlbum(album: AlbumItem): Int

    suspend fun insertMediaList(items: List<MediaItem>)

    suspend fun deleteMediaList(items: List<MediaItem>, listener: ProgressListener?): Int

    fun cacheMediaList(items: List<MediaItem>)

    suspend fun deleteAlbumById(albumId: Int): Int

    suspend fun recycleMediaList(items: List<MediaItem>, listener: ProgressListener?): Int

    suspend fun updateAlbumState(album: AlbumItem, state: Int)

    suspend fun getMediaByIds(ids: List<Int>): List<MediaItem>

    suspend fun restoreMediaList(items: List<MediaItem>, listener: ProgressListener?): Int

    suspend fun moveMediaToAlbum(
        album: AlbumItem,
        items: List<MediaItem>,
        listener: ProgressListener?,
    ): Boolean

    suspend fun getAllMedia(): List<MediaItem>

    suspend fun updateMediaListWithFlag(
        items: List<MediaItem>,
        flag: Boolean,
        listener: ProgressListener?,
    ): Boolean

    suspend fun getMediaListByType(mediaType: Int): List<MediaItem>

    fun clearMediaList(items: List<MediaItem>)

    suspend fun getMediaPage(page: Int, pageSize: Int): List<MediaItem>

    /**
     * Callers that omit state get 0.
     */
    suspend fun provideAlbumChildListByPath(
        path: String,
        mediaType: Int,
        state: Int = 0,
    ): List<AlbumItem>

    suspend fun copyMediaToPath(
        path: String,
        items: List<MediaItem>,
        listener: ProgressListener?,
    ): Boolean

    suspend fun insertMediaItem(item: MediaItem)

    suspend fun getAllTimeLocation(): List<TimeLocationItem>

    /**
     * Takes the previous and replacement lists together, unlike the other update methods, which
     * take one list.
     */
    fun updateMediaList(oldItems: List<MediaItem>, newItems: List<MediaItem>)

    fun notifyMediaChanged(items: List<MediaItem>)

    suspend fun copyMediaToAlbum(
        album: AlbumItem,
        items: List<MediaItem>,
        listener: ProgressListener?,
    ): Boolean

    suspend fun getAllAlbumList(): List<AlbumItem>

    /**
     * Synchronous, so callers can check the cache before deciding whether to make a suspend call.
     */
    fun isCacheValid(): Boolean

    suspend fun hideMediaList(items: List<MediaItem>, listener: ProgressListener?): Int

    suspend fun queryMediaPage(page: Int, pageSize: Int, query: MediaQuery): List<MediaItem>

    suspend fun renameAlbum(album: AlbumItem, newName: String, listener: ProgressListener?): Boolean

    suspend fun insertMediaUri(uri: Uri, path: String)

    suspend fun getMediaPageSize(page: Int, pageSize: Int): Int

    suspend fun updateMediaPath(item: MediaItem, path: String, title: String)

    suspend fun loadAlbumMedia(album: AlbumItem): List<MediaItem>

    suspend fun getAlbumListByType(mediaType: Int): List<AlbumItem>

    suspend fun getMediaByUri(uri: Uri): MediaItem?

    fun validateMediaList(mediaList: List<MediaItem>) {}

    suspend fun updateMediaTitle(item: MediaItem, title: String)

    suspend fun deleteMediaByAlbumId(albumId: Int, listener: ProgressListener?): Int

    /**
     * Synchronous setter for scan state; callers pass true when a scan starts and false when it
     * ends.
     */
    fun setScanning(active: Boolean)

    suspend fun insertAlbum(items: List<AlbumItem>)

    suspend fun unhideMediaList(items: List<MediaItem>, listener: ProgressListener?): Int
}
