/*
 * Detail screen for media opened from a URI, loaded through DetailViewModel without an album path.
 * Each result overwrites both the shared GalleryData list and its position, so a reload also jumps
 * to the returned index. The fragment is added once, on the first result. Loading starts only
 * after the observer is registered, and a MemoryUpdatedEvent reloads around the item currently
 * shown.
 */
package com.fenvaro.photos.gallery.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryData
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import event.MemoryUpdatedEvent
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.DetailThemes

class LibFileManagerDetailActivity : BaseDetailActivity() {

    private var dataUri: Uri? = null //数据uri

    // 首次收到数据后才添加 fragment
    private var loaded = false

    private val viewModel: DetailViewModel by viewModels()

    override fun applyTheme(isDark: Boolean) {
        if (isDark) {
            setTheme(DetailThemes.fileManagerDetailDark)
        } else {
            setTheme(DetailThemes.fileManagerDetailLight)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        dataUri = intent.data
        viewModel.items.observe(this) { result ->
            val initPosition = if (result.first < 0) 0 else result.first
            GalleryData.mediaList.value = result.second
            GalleryData.position.value = initPosition
            if (!loaded) {
                loaded = true
                addFragment()
            }
        }
        // Unlike the camera screen, loading does not depend on intent extras; a null data URI
        // still issues no load.
        reloadMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        // Falls back to the previous URI when no item is current.
        val current: MediaItem? = currentFragment.currentMediaItem()
        if (null != current) {
            dataUri = current.uri
        }
        reloadMedia()
    }

    private fun reloadMedia() {
        dataUri?.also {
            // No album path is ever passed from this screen.
            viewModel.load(it, null)
        }
    }

    override fun createFragment(bundle: Bundle?): FileManagerDetailFragment {
        // Built from the intent extras; the bundle argument is unused.
        return FileManagerDetailFragment.newInstance(intent?.extras)
    }
}
