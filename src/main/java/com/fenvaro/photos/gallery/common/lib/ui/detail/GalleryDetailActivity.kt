/*
 * Detail screen that supplies the theme, the fragment and the stored detail string to
 * BaseDetailActivity through DetailHost overrides. Back interception depends on the global source
 * type from DataConfig. Results from launched activities reach the shared GalleryViewModel as
 * URIs.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.DataConfig
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import detailhost.DetailHelper
import detailhost.DetailHost
import detailres.ThemeRes
import settings.SettingsHelper

class GalleryDetailActivity : BaseDetailActivity(), DetailHost {

    private val viewModel: GalleryViewModel by viewModels()

    /**
     * Any other source type defers to the base class decision.
     */
    override fun isBackIntercepted(): Boolean {
        // Source types 2, 4 and 5 always intercept back
        val sourceType = DataConfig.getSourceType()
        if (sourceType == 2 || sourceType == 4 || sourceType == 5) {
            return true
        }
        return super.isBackIntercepted()
    }

    override fun getDetailThemeResId(): Int = DetailHelper.getDetailThemeResId(this)

    /**
     * A null value is ignored, so the stored string keeps its previous value.
     */
    override fun setDetailString(data: String?) {
        data?.let {
            SettingsHelper.getInstance(this).putDetailString(it)
        }
    }

    override fun getDetailString(): String = SettingsHelper.getInstance(this).getDetailString()

    override fun createDetailFragment(arguments: Bundle?): BaseDetailFragment {
        return DetailFragment.newInstance(arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preference and fragment setup run only on a fresh start; after recreation they are
        // skipped and the restored state is relied on.
        if (savedInstanceState == null) {
            applyDetailPreference(SettingsHelper.getInstance(this).getDetailPreference())
            setupDetailFragment()
        }
    }

    override fun applyTheme(isDark: Boolean) {
        setTheme(if (isDark) ThemeRes.DetailDarkTheme else ThemeRes.DetailLightTheme)
    }

    /**
     * Custom back handling follows the same source-type rule as isBackIntercepted.
     */
    override fun isCustomBackEnabled(): Boolean {
        return isBackIntercepted()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted; only a successful result that carries a data URI reaches
        // the view model.
        if (resultCode == RESULT_OK && data != null) {
            val uri: Uri? = data.data
            uri?.let {
                viewModel.handleResultUri(it)
            }
        }
    }
}
