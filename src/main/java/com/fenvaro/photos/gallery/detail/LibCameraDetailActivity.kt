/*
 * Detail screen that loads media around a URI through DetailViewModel, optionally limited by an
 * album path read from the intent extras. Each result replaces the shared GalleryData list, but
 * the fragment is added and the start position is set only on the first result, so later reloads
 * refresh the list without moving the pager. A MemoryUpdatedEvent re-anchors the URI on the item
 * currently shown and reloads.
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

class LibCameraDetailActivity : BaseDetailActivity() {

    private var dataUri : Uri? = null //数据uri
    private var albumPath :String? = null //相册路径

    // 首次收到数据后才添加 fragment 并设置初始位置
    private var loaded = false

    private val viewModel: DetailViewModel by viewModels()

    override fun applyTheme(isDark: Boolean) {
        if (isDark) {
            setTheme(DetailThemes.cameraDetailDark)
        } else {
            setTheme(DetailThemes.cameraDetailLight)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // The launching intent's data URI is the anchor item; while it is null, reloadMedia issues
        // no load.
        dataUri = intent.data
        // Loading starts only when extras exist, so an intent with a URI but no extras issues no
        // load here.
        intent.extras?.also {
            albumPath = it.getString("key-album-path")
            reloadMedia()
        }
        setupViews()

        viewModel.items.observe(this) { result ->
            GalleryData.mediaList.value = result.second
            if (!loaded) {
                loaded = true
                addFragment()
                // result.first is the start index; a negative value such as -1 becomes 0 before it
                // is published.
                val position: Int = if (result.first < 0) 0 else result.first
                GalleryData.position.value = position
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        // Re-anchor on the visible item when there is one, otherwise reuse the previous URI.
        val current: MediaItem? = currentFragment.currentMediaItem()
        if (null != current) {
            dataUri = current.uri
        }
        reloadMedia()
    }

    private fun reloadMedia() {
        dataUri?.also {
            // albumPath is passed through even when it is null.
            viewModel.load(it, albumPath)
        }
    }

    override fun createFragment(bundle: Bundle?): CameraDetailFragment {
        // Built from the intent extras rather than the bundle argument, so the fragment sees the
        // same "key-album-path" extra.
        return CameraDetailFragment.newInstance(intent?.extras)
    }
}
