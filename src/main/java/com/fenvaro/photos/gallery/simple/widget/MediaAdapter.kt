/*
 * Backs a grid of media groups, keeping the groups, a select-mode flag and a sorted set of
 * selected positions. A click opens a cell or toggles it, and a long press enters select mode;
 * every change of mode or selection posts the count over EventBus. Selection changes rebind with a
 * Unit payload so only the check marks update, while full binds decode thumbnails in the given
 * scope with the detail screen's decoder. Replacing the groups leaves select mode, because the old
 * positions would point at other groups.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.ContentResolver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import event.MemoryUpdatedEvent
import event.SelectModeChangeEvent
import event.SelectSizeChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * A grid of media groups. A cell shows its group's newest item and, when captioned (albums), the
 * group's folder and count. When selectable, a long press starts select mode; the mode and the
 * selected count go out on EventBus for the screen's select bar.
 */
class MediaAdapter(
    private val scope: CoroutineScope,
    private val captioned: Boolean,
    private val selectable: Boolean,
    private val onOpen: (View, Int) -> Unit
) : RecyclerView.Adapter<MediaAdapter.Holder>() {

    /**
     * Every group must be non-empty, since a bind shows its first item.
     */
    var groups: List<List<MediaItem>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
            // Leaving select mode clears the positions, which belong to the old list, and posts
            // mode false and count 0.
            if (selectMode) setSelectMode(false)
        }

    var selectMode = false
        private set
    /**
     * Positions into groups, not into items; sorted.
     */
    private val selected = sortedSetOf<Int>()
    /**
     * Set on attach and used only by scrollTo.
     */
    private var recyclerView: RecyclerView? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.media_image)
        val caption: TextView = view.findViewById(R.id.media_caption)
        val check: View = view.findViewById(R.id.media_check)
        var job: Job? = null
    }

    override fun getItemCount(): Int = groups.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false))
        holder.itemView.setOnClickListener {
            // The position is -1 (no position) while the adapter is updating; the click is
            // dropped.
            val position = holder.bindingAdapterPosition
            if (position < 0) return@setOnClickListener
            if (selectMode) toggle(position) else onOpen(holder.itemView, position)
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            // Returning false leaves the long press unconsumed when selection is off or no
            // position is known.
            if (!selectable || position < 0) return@setOnLongClickListener false
            // The first long press enters select mode and selects the pressed cell in the same
            // gesture.
            if (!selectMode) setSelectMode(true)
            toggle(position)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = groups[position]
        val item = group[0]
        // Names the cell by its first item's uri for shared-element transitions.
        holder.itemView.transitionName = item.uri.toString()
        holder.caption.visibility = if (captioned) View.VISIBLE else View.GONE
        holder.caption.text = "${File(item.path.orEmpty()).parentFile?.name} (${group.size})"
        holder.check.visibility = if (position in selected) View.VISIBLE else View.GONE
        holder.image.setImageDrawable(null)
        // The placeholder colour, chosen by media type, shows until the thumbnail arrives.
        holder.image.setBackgroundResource(if (item.isVideo) R.color.media_video_placeholder else R.color.media_image_placeholder)
        // Cancels the decode for the cell's previous item, so a late bitmap cannot land on the
        // reused cell.
        holder.job?.cancel()
        val resolver = holder.image.context.contentResolver
        // Example: with a 360 px cell, a 4000 px photo gets sample 8 (500 px), since the next
        // step, 250 px, would fall below 360.
        val size = holder.image.resources.getDimensionPixelSize(R.dimen.media_cell_size)
        holder.job = scope.launch {
            holder.image.setImageBitmap(withContext(Dispatchers.IO) { BaseDetailFragment.decode(resolver, item.uri, size) })
        }
    }

    /** A selection change redraws only the check marks, not the thumbnails. */
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind; any payload here is the Unit from a selection change.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else holder.check.visibility = if (position in selected) View.VISIBLE else View.GONE
    }

    fun setSelectMode(on: Boolean) {
        selectMode = on
        selected.clear()
        // The Unit payload routes to the payload bind, so only check marks redraw.
        notifyItemRangeChanged(0, itemCount, Unit)
        EventBus.getDefault().post(SelectModeChangeEvent(on))
        postSelectSize()
    }

    private fun toggle(position: Int) {
        // remove returns false when the position is absent, so this one line toggles it.
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position, Unit)
        postSelectSize()
    }

    fun selectAll(all: Boolean) {
        selected.clear()
        // Selects every group by its position.
        if (all) selected.addAll(groups.indices)
        notifyItemRangeChanged(0, itemCount, Unit)
        postSelectSize()
    }

    private fun postSelectSize() {
        // allSelected requires at least one selection, so an empty grid never reports everything
        // selected.
        EventBus.getDefault().post(SelectSizeChangeEvent(selected.size, selected.isNotEmpty() && selected.size == groups.size))
    }

    /** The selected groups' media are removed through the ContentResolver; the lists reload. */
    fun deleteSelected(resolver: ContentResolver) {
        // Deletes every item of each selected group; this must run before setSelectMode, which
        // clears the positions.
        selected.flatMap { groups[it] }.forEach { resolver.delete(it.uri, null, null) }
        setSelectMode(false)
        // Tells the open lists to reload; this adapter's groups are left as they are until they
        // are replaced.
        EventBus.getDefault().post(MemoryUpdatedEvent())
    }

    /** Scrolls to the group holding item; false when no group holds it. */
    fun scrollTo(item: MediaItem): Boolean {
        // Matches by id against every item of a group, not only the first.
        val position = groups.indexOfFirst { group -> group.any { it.id == item.id } }
        if (position >= 0) recyclerView?.scrollToPosition(position)
        return position >= 0
    }
}
