package com.fenvaro.photos.gallery.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.base.GalleryListFragment
import com.fenvaro.photos.gallery.simple.widget.MediaAdapter
import com.fenvaro.photos.gallery.viewmodel.LibCameraViewModel
import event.SelectModeChangeEvent
import listener.OnPagerReadyListener

/** The camera album on two pages, photos and videos; the host builds its tabs once the pager is ready. */
open class LibCameraHomeFragment : GalleryListFragment() {

    private var pagerReadyListener: OnPagerReadyListener? = null
    private var pager: ViewPager2? = null
    private var pages: List<MediaAdapter> = emptyList()

    /** The host activity's view model, whose loadData refreshes these pages. */
    protected open val modelClass: Class<out GalleryViewModel> = LibCameraViewModel::class.java

    override val model: GalleryViewModel by lazy { ViewModelProvider(requireActivity())[modelClass] }

    override val adapter: MediaAdapter
        get() = pages[getViewPager().currentItem]

    fun getViewPager(): ViewPager2 = pager!!

    fun setOnPagerReadyListener(listener: OnPagerReadyListener) {
        pagerReadyListener = listener
    }

    fun setPagerCallback(callback: OnPagerReadyListener) = setOnPagerReadyListener(callback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view as ViewPager2
        this.pager = pager
        pages = List(2) { page ->
            MediaAdapter(viewLifecycleOwner.lifecycleScope, captioned = false, selectable = true) { cell, position ->
                openDetail(cell, pages[page].groups.map { it[0] }, position)
            }
        }
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = pages.size

            override fun getItemViewType(position: Int): Int = position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(grid(parent.context, pages[viewType], SPAN).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            }
        }
        model.media.observe(viewLifecycleOwner) { media ->
            pages[0].groups = media.filter { !it.isVideo }.map { listOf(it) }
            pages[1].groups = media.filter { it.isVideo }.map { listOf(it) }
        }
        model.loadData()
        pagerReadyListener?.onPagerReady()
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    override fun scrollTo(item: MediaItem) {
        val page = pages.indexOfFirst { it.scrollTo(item) }
        if (page >= 0) getViewPager().currentItem = page
    }

    /** The pages stay put while items are selected. */
    fun onSelectModeChangeEvent(event: SelectModeChangeEvent) {
        getViewPager().isUserInputEnabled = !event.isSelectMode
    }

    companion object {
        const val SPAN = 4

        @JvmStatic
        fun newInstance(bundle: Bundle?): LibCameraHomeFragment = LibCameraHomeFragment().apply { arguments = bundle }
    }
}

val LibCameraHomeFragment.viewPager: ViewPager2
    get() = getViewPager()
