package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment

class FileManagerDetailFragment : BaseDetailFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): FileManagerDetailFragment = FileManagerDetailFragment().apply { arguments = bundle }
    }
}
