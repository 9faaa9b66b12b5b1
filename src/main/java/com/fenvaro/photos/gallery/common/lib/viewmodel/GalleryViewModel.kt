package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryData
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    /** The folder the lists show; null shows every image and video. */
    protected open val albumPath: String? = null

    private val mediaData = MutableLiveData<List<MediaItem>>()

    /** The listed MediaStore images and videos, newest first. */
    val media: LiveData<List<MediaItem>> = mediaData

    fun loadData() {
        viewModelScope.launch {
            mediaData.value = withContext(Dispatchers.IO) { DetailViewModel.queryMedia(getApplication(), albumPath) }
        }
    }

    /** A result uri (e.g. an edited copy) reloads its album and shows it. */
    fun handleResultUri(uri: Uri) {
        viewModelScope.launch {
            val (position, list) = withContext(Dispatchers.IO) {
                DetailViewModel.loadAlbum(getApplication(), uri, null)
            }
            GalleryData.mediaList.value = list
            GalleryData.position.value = if (position < 0) 0 else position
        }
    }
}
