/*
 * Loads the album around one media uri from MediaStore for a detail screen. load runs loadAlbum on
 * the IO dispatcher inside viewModelScope and posts the index and list to items on the main
 * thread. loadAlbum takes the folder as given or from the uri's own DATA path, queryMedia lists
 * that folder's images and videos, and the uri's numeric last segment locates it in that list.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Mutable holder behind the read-only items.
     */
    private val result = MutableLiveData<Pair<Int, List<MediaItem>>>()

    /** The index of the loaded uri (-1 when it is not in the album) and the album's media. */
    val items: LiveData<Pair<Int, List<MediaItem>>> = result

    fun load(uri: Uri, albumPath: String?) {
        viewModelScope.launch {
            // Each call posts its own result; when calls overlap, the last one to finish sets the
            // value.
            result.value = withContext(Dispatchers.IO) { loadAlbum(getApplication(), uri, albumPath) }
        }
    }

    companion object {
        /**
         * The MediaStore images and videos under albumPath (by default the folder of uri), newest
         * first, and the index of uri among them.
         */
        fun loadAlbum(context: Context, uri: Uri, albumPath: String?): Pair<Int, List<MediaItem>> {
            // A failed or empty query, a null path or a path with no parent returns (-1, empty
            // list) without listing any media.
            val folder = albumPath ?: runCatching {
                context.contentResolver.query(uri, arrayOf(FileColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0)?.let { path -> File(path).parent } else null
                }
            }.getOrNull() ?: return Pair(-1, emptyList())
            val items = queryMedia(context, folder)
            // For example, .../media/42 gives 42; a non-numeric segment gives null, which matches
            // no item, so the index is -1.
            val id = uri.lastPathSegment?.toLongOrNull()
            return Pair(items.indexOfFirst { it.id == id }, items)
        }

        /** The MediaStore images and videos under folder (all of them when null), newest first. */
        fun queryMedia(context: Context, folder: String?): List<MediaItem> {
            val items = ArrayList<MediaItem>()
            // MEDIA_TYPE is compared against these two bound strings.
            val types = arrayOf(FileColumns.MEDIA_TYPE_IMAGE.toString(), FileColumns.MEDIA_TYPE_VIDEO.toString())
            // The LIKE pattern is the folder path plus "/%", e.g.
            // /storage/emulated/0/DCIM/Camera/%, so it also matches files in its subfolders; the
            // _ID tiebreak fixes the order of items with equal modified times.
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(FileColumns._ID, FileColumns.DATA, FileColumns.MIME_TYPE, FileColumns.MEDIA_TYPE,
                    FileColumns.DATE_MODIFIED),
                "${FileColumns.MEDIA_TYPE} IN (?, ?)" + if (folder == null) "" else " AND ${FileColumns.DATA} LIKE ?",
                if (folder == null) types else types + (File(folder).path + "/%"),
                "${FileColumns.DATE_MODIFIED} DESC, ${FileColumns._ID} DESC"
            )?.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    // Column 3 is MEDIA_TYPE; the item's uri is built under the video or images
                    // collection, using the Files _ID.
                    val base = if (it.getInt(3) == FileColumns.MEDIA_TYPE_VIDEO)
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // Columns by projection position: 0 id, 1 path, 2 mime type, 4 modified time.
                    items += MediaItem(id, ContentUris.withAppendedId(base, id), it.getString(1), it.getString(2), it.getLong(4))
                }
            }
            return items
        }
    }
}
