package com.fenvaro.photos.gallery.simple.ui.detail

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryData
import detailhost.DetailHost
import util.GallerySettings

/**
 * A detail screen: one fragment that pages through [GalleryData]. Screens name their fragment
 * either through [createFragment] and [addFragment] or, as a [DetailHost], through
 * createDetailFragment and [setupDetailFragment].
 */
abstract class BaseDetailActivity : AppCompatActivity() {

    val currentFragment: BaseDetailFragment by lazy {
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseDetailFragment
            ?: createFragment(intent.extras)
    }

    open fun applyTheme(isDark: Boolean) {
    }

    open fun createFragment(bundle: Bundle?): BaseDetailFragment =
        (this as DetailHost).createDetailFragment(bundle)

    open fun isBackIntercepted(): Boolean = false

    open fun isCustomBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme(GallerySettings.getInstance(this).isDarkMode)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.detail_container })
    }

    /** Fits the content to the system bars unless the starter asked for full screen. */
    fun setupViews() {
        findViewById<FrameLayout>(R.id.detail_container).fitsSystemWindows =
            !intent.getBooleanExtra(KEY_FULL_SCREEN, false)
    }

    fun addFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.detail_container, currentFragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    fun setupDetailFragment() = addFragment()

    /** Starts at the item the preference names (the last one shown) when no position was handed over. */
    fun applyDetailPreference(uri: String) {
        val index = GalleryData.mediaList.value?.indexOfFirst { it.uri.toString() == uri } ?: -1
        if (GalleryData.position.value == null && index >= 0) {
            GalleryData.position.value = index
        }
    }

    override fun onBackPressed() {
        // An intercepting screen finishes at once; the others run the shared-element return.
        if (isCustomBackEnabled() && isBackIntercepted()) finish() else super.onBackPressed()
    }

    /** The lists scroll back to the item shown last (onActivityReenter). */
    override fun finish() {
        currentFragment.currentMediaItem()?.let {
            setResult(RESULT_OK, Intent().setData(it.uri).putExtra(KEY_RESULT_SHARED, it)
                .putExtra(ARGS_FROM_FRAGMENT, intent.getStringExtra(ARGS_FROM_FRAGMENT)))
        }
        super.finish()
    }

    companion object {
        const val FRAGMENT_TAG = "detail"
        const val KEY_FULL_SCREEN = "key-full-screen"
        const val KEY_RESULT_SHARED = "key-result-shared"
        const val ARGS_FROM_FRAGMENT = "args-from-fragment"
    }
}
