package com.fenvaro.photos.gallery.viewmodel

import android.app.Application
import android.os.Environment
import java.io.File

/** The camera's gallery: the photos and videos of DCIM/Camera. */
class LibCameraViewModel(application: Application) : GalleryViewModel(application) {
    override val albumPath: String =
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").path
}
