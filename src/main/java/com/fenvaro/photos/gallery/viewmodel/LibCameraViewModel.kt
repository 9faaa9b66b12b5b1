package com.fenvaro.photos.gallery.viewmodel

import android.app.Application
import android.os.Environment

/** The camera's gallery: the photos and videos of DCIM/Camera. */
class LibCameraViewModel(application: Application) : GalleryViewModel(application) {
    override val albumPath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera"
}
