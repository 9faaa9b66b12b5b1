package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment

class MediaDetailFragment : BaseDetailFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MediaDetailFragment = MediaDetailFragment().apply { arguments = bundle }
    }
}
