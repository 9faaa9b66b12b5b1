package com.fenvaro.photos.gallery.simple.data

import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.data.bean.MediaItem

/** The list a detail screen pages through and the page it shows, handed over between screens. */
object GalleryData {
    val mediaList = MutableLiveData<List<MediaItem>>()
    val position = MutableLiveData<Int>()
}
