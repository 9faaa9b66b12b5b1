package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment

class CameraDetailFragment : BaseDetailFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): CameraDetailFragment = CameraDetailFragment().apply { arguments = bundle }
    }
}
