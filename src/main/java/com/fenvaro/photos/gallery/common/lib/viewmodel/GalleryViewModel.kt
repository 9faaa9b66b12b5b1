package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.simple.data.GalleryData
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(application: Application) : AndroidViewModel(application) {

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
