/*
 * Search screen with an input above a four-column grid that filters the shared media list by file
 * name. Each text change and each newly loaded list runs the filter again. Each match becomes a
 * one-item group, so a tap opens the detail pager over all matches, starting at the tapped one. An
 * empty query shows nothing.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.base.GalleryListFragment
import com.fenvaro.photos.gallery.simple.widget.MediaAdapter
import util.ThemeUtils
import java.io.File

/** Searches every photo and video for the typed text in its file name. */
class SearchFragment : GalleryListFragment() {

    override val model: GalleryViewModel by viewModels()

    override lateinit var adapter: MediaAdapter

    /**
     * Trimmed input text, kept so that a newly loaded list is filtered by the current text.
     */
    private var query = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        adapter = MediaAdapter(viewLifecycleOwner.lifecycleScope, captioned = false, selectable = false) { cell, position ->
            openDetail(cell, adapter.groups.map { it[0] }, position)
        }
        val input = EditText(context).apply {
            id = R.id.search_input
            setHint(R.string.search_hint)
            setSingleLine()
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Leading and trailing spaces are dropped, so input of spaces alone counts as
                // empty and clears the results.
                query = s.toString().trim()
                // Before the list has loaded, value is null and show filters an empty list.
                show(model.media.value)
            }
        })
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // It covers the list beneath, touches included.
            setBackgroundColor(ThemeUtils.getAttrColor(context, android.R.attr.colorBackground))
            isClickable = true
            addView(input)
            addView(grid(context, adapter, SPAN).apply { id = R.id.search_results })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.media.observe(viewLifecycleOwner) { show(it) }
        model.loadData()
    }

    private fun show(media: List<MediaItem>?) {
        adapter.groups = if (query.isEmpty()) emptyList()
        else media.orEmpty().filter { File(it.path.orEmpty()).name.contains(query, ignoreCase = true) }.map { listOf(it) }
    }

    companion object {
        private const val SPAN = 4

        @JvmStatic
        fun newInstance(bundle: Bundle?): SearchFragment = SearchFragment().apply { arguments = bundle }
    }
}
