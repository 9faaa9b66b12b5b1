package com.fenvaro.photos.gallery.home

import android.os.Bundle
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel

/** The file manager's home: every photo and video in MediaStore, on the same two pages. */
class FileManagerHomeFragment : LibCameraHomeFragment() {

    override val modelClass: Class<out GalleryViewModel> = GalleryViewModel::class.java

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): FileManagerHomeFragment = FileManagerHomeFragment().apply { arguments = bundle }
    }
}
