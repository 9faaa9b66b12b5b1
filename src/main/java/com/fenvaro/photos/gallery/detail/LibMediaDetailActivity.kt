/*
 * Detail screen that only applies its theme and hosts MediaDetailFragment, with no view model or
 * event bus.
 */
package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import res.DetailThemes

class LibMediaDetailActivity : BaseDetailActivity() {

    override fun applyTheme(isDark: Boolean) {
        if (isDark) {
            setTheme(DetailThemes.mediaDetailDark)
        } else {
            setTheme(DetailThemes.mediaDetailLight)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the fragment manager restores the fragment it already held, so the
        // fragment is added only on a fresh start.
        if (null == savedInstanceState) {
            addFragment()
        }
    }

    override fun createFragment(bundle: Bundle?): MediaDetailFragment {
        return MediaDetailFragment.newInstance(bundle)
    }
}
