/*
 * Album grid: the shared media list is split into groups by parent folder, one cell per group, in
 * three columns. A tap opens the detail pager on that group, starting at its first item. Loading
 * starts in onViewCreated, and every new list replaces all groups.
 */
package com.fenvaro.photos.gallery.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.base.GalleryListFragment
import com.fenvaro.photos.gallery.simple.widget.MediaAdapter
import java.io.File

/** The albums: one cell per folder holding photos or videos, with its newest item, name and count; a tap pages through it. */
class AlbumFragment : GalleryListFragment() {

    override val model: GalleryViewModel by viewModels()

    override lateinit var adapter: MediaAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = MediaAdapter(viewLifecycleOwner.lifecycleScope, captioned = true, selectable = true) { cell, position ->
            openDetail(cell, adapter.groups[position], 0)
        }
        return grid(inflater.context, adapter, SPAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items whose path is null or has no folder share one group keyed by null. groupBy keeps
        // groups in the order in which each folder first appears in the list.
        model.media.observe(viewLifecycleOwner) { media ->
            adapter.groups = media.groupBy { File(it.path.orEmpty()).parent }.values.toList()
        }
        model.loadData()
    }

    companion object {
        private const val SPAN = 3

        @JvmStatic
        fun newInstance(bundle: Bundle?, ignoreSharedElement: Boolean): AlbumFragment =
            AlbumFragment().apply {
                // Copies the given bundle, so the caller's bundle is left unchanged; null starts
                // from an empty one.
                arguments = Bundle(bundle ?: Bundle()).apply { putBoolean(KEY_IGNORE_SHARED_ELEMENT, ignoreSharedElement) }
            }
    }
}
