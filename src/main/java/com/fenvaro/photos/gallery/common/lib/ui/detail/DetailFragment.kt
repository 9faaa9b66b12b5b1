/*
 * Detail screen that adds only a factory to BaseDetailFragment, setting the given bundle, null
 * included, as its arguments.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment

class DetailFragment : BaseDetailFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): DetailFragment = DetailFragment().apply { arguments = bundle }
    }
}
