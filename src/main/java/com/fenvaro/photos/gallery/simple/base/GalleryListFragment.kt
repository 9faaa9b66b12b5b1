package com.fenvaro.photos.gallery.simple.base

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.data.GalleryData
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.widget.MediaAdapter
import event.ActivityResultEvent
import event.MemoryUpdatedEvent
import event.SharedElementResultEvent
import eventbus.EventBusHelper
import host.GalleryHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list over MediaStore media: it reloads when media change or a started screen returns, scrolls
 * to the item a detail screen returns on, and carries out the select bar's actions.
 */
abstract class GalleryListFragment : Fragment() {

    protected abstract val model: GalleryViewModel

    /** The list the select bar acts on. */
    protected abstract val adapter: MediaAdapter

    /** A tapped item opens its detail screen without a shared-element transition. */
    private val ignoreSharedElement: Boolean
        get() = arguments?.getBoolean(KEY_IGNORE_SHARED_ELEMENT) == true

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) = model.loadData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: ActivityResultEvent) = model.loadData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSharedElementResult(event: SharedElementResultEvent) {
        scrollTo(event.mediaItem)
    }

    protected open fun scrollTo(item: MediaItem) {
        adapter.scrollTo(item)
    }

    fun selectAll() = adapter.selectAll(true)

    fun unselectAll() = adapter.selectAll(false)

    fun cancelSelect() = adapter.setSelectMode(false)

    fun deleteSelect() = adapter.deleteSelected(requireContext().contentResolver)

    /** Back leaves select mode first. */
    fun handleBackPressed(): Boolean {
        if (!adapter.selectMode) return false
        cancelSelect()
        return true
    }

    protected fun grid(context: Context, adapter: MediaAdapter, span: Int) = RecyclerView(context).apply {
        layoutManager = GridLayoutManager(context, span)
        this.adapter = adapter
    }

    /** The host's detail screen pages through list from position; its result comes back to the host. */
    protected fun openDetail(view: View, list: List<MediaItem>, position: Int) {
        GalleryData.mediaList.value = list
        GalleryData.position.value = position
        val activity = requireActivity()
        val detail = (activity as? GalleryHost)?.getMediaDetailActivityClass() ?: LibMediaDetailActivity::class.java
        val intent = Intent(activity, detail).putExtra(BaseDetailActivity.ARGS_FROM_FRAGMENT, tag)
        val options = if (ignoreSharedElement) null
        else ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, view.transitionName).toBundle()
        activity.startActivityForResult(intent, REQUEST_DETAIL, options)
    }

    companion object {
        const val REQUEST_DETAIL = 302
        const val KEY_IGNORE_SHARED_ELEMENT = "ignore-shared-element"
    }
}
