/*
 * Shows itemCount copies of one image and marks the item at selectedPosition through the view's
 * selected state. setSelectedPosition moves the mark and rebinds every item.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.R

internal class SelectableImageAdapter(
    private val itemCount: Int,
    private val imageResource: Int
) : RecyclerView.Adapter<SelectableImageAdapter.ImageViewHolder>() {

    private var selectedPosition: Int = 0

    override fun getItemCount(): Int = itemCount

    internal inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.iv_selectable_image).apply {
                // The image is set once per holder because every item shows the same resource;
                // only the selected flag changes on bind.
                setImageResource(imageResource)
            }

        internal fun updateSelection(position: Int) {
            imageView.isSelected = position == selectedPosition
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.updateSelection(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_image, parent, false).run {
            ImageViewHolder(this)
        }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh also clears the old mark, since the previous position is not kept.
        notifyDataSetChanged()
    }
}
