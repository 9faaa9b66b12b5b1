/*
 * Pages through the shared GalleryData list in a ViewPager2 built in code, one full-screen page
 * per item. Images are decoded off the main thread into an ImageView, and videos are handed to a
 * Media3VideoView when their page attaches. Pager and GalleryData stay in step both ways: the list
 * and position LiveData drive the adapter and the current page, and each page selection writes the
 * position back and passes the shown uri to a DetailHost activity. The pager reference lives only
 * from onViewCreated to onDestroyView, so currentMediaItem is null outside that span.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.base.ui.widget.Media3VideoView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryData
import detailhost.DetailHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Pages through [GalleryData.mediaList] from [GalleryData.position]: images shown, videos played. */
abstract class BaseDetailFragment : Fragment() {

    /**
     * Cleared in onDestroyView so that a destroyed view is not held.
     */
    private var pager: ViewPager2? = null

    /**
     * Looks the item up by the pager's current index, so this is null with no view, no list, or an
     * index past the list's end.
     */
    fun currentMediaItem(): MediaItem? =
        pager?.let { GalleryData.mediaList.value?.getOrNull(it.currentItem) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply { id = R.id.detail_pager }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view as ViewPager2
        this.pager = pager
        val adapter = PageAdapter()
        pager.adapter = adapter
        // Each new list replaces the adapter's items whole; a null list shows no pages.
        GalleryData.mediaList.observe(viewLifecycleOwner) {
            adapter.items = it.orEmpty()
            adapter.notifyDataSetChanged()
        }
        // Without animation, so a jump to a distant page does not scroll through the pages
        // between.
        GalleryData.position.observe(viewLifecycleOwner) { it?.let { pager.setCurrentItem(it, false) } }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Writes the position back to GalleryData and stores the item's uri through a
            // DetailHost activity; any other activity gets no call.
            override fun onPageSelected(position: Int) {
                GalleryData.position.value = position
                currentMediaItem()?.let { (activity as? DetailHost)?.setDetailString(it.uri.toString()) }
            }
        })
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    /**
     * item feeds the video attach step; job is the page's image decode, cancelled on rebind.
     */
    private class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: MediaItem? = null
        var job: Job? = null
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        var items: List<MediaItem> = emptyList()

        override fun getItemCount(): Int = items.size

        /**
         * Type 1 gets a video view and type 0 an image view, so recycled holders never mix the two
         * kinds.
         */
        override fun getItemViewType(position: Int): Int = if (items[position].isVideo) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val view = if (viewType == 1) Media3VideoView(parent.context) else ImageView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(view)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            holder.item = item
            // Video pages stop here, because their uri is set on attach.
            val image = holder.itemView as? ImageView ?: return
            // The page is cleared and its old decode cancelled, so a recycled page never shows or
            // receives the previous item's bitmap.
            image.setImageDrawable(null)
            holder.job?.cancel()
            // The screen's longer side, so the image covers the page in either orientation; e.g.
            // 1080x2400 gives 2400.
            val size = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            val resolver = image.context.contentResolver
            // Tied to the view lifecycle, so decoding stops with the view; a null decode result
            // leaves the page empty.
            holder.job = viewLifecycleOwner.lifecycleScope.launch {
                image.setImageBitmap(withContext(Dispatchers.IO) { decode(resolver, item.uri, size) })
            }
        }

        // The video view has its player only while attached, so the uri is set from here.
        override fun onViewAttachedToWindow(holder: PageHolder) {
            val uri = holder.item?.uri ?: return
            (holder.itemView as? Media3VideoView)?.setVideoURI(uri)
        }
    }

    companion object {
        /** Decoded at the largest power-of-two reduction that still covers maxSize. */
        fun decode(resolver: ContentResolver, uri: Uri, maxSize: Int): Bitmap? = runCatching {
            // This first pass reads only the size; if it cannot be read, outWidth stays -1 and
            // sample stays 1.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // Example: a 4000 px side with maxSize 1000 passes at 2000 and at 1000, then stops at
            // 500, so sample is 4 and the result is 1000 px.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
            // A fresh stream, because the bounds pass consumed the first; an exception in either
            // read makes the result null.
            resolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            }
        }.getOrNull()
    }
}
