/*
 * Shows a row of scale steps, stored as integer tenths, and marks one of them as selected.
 * setValuesAndSelect loads the steps and picks the entry for a float scale, and selectScale picks
 * again within the current steps. A click selects the tapped item and reports its scale as a float
 * through the callback. The selected item's label has an x suffix; the others show the bare
 * number.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R

internal class ScaleAdapter : RecyclerView.Adapter<ScaleAdapter.ScaleViewHolder>() {

    // Scale values are stored as tenths, e.g. 15 stands for 1.5x
    private val values: MutableList<Int> = mutableListOf()
    private var selectedIndex: Int = -1
    private var selectedValue: Int = -1
    private var callback: ((Float) -> Unit)? = null

    internal inner class ScaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val lastValue = selectedValue
                selectedIndex = bindingAdapterPosition
                selectedValue = values[selectedIndex]
                // Tapping the item that is already selected still updates the index, but it
                // neither calls back nor redraws.
                if (lastValue == selectedValue) return@setOnClickListener
                callback?.invoke(selectedValue / 10f)
                // All items are rebound because the previously selected one must lose its
                // highlight and its x suffix.
                notifyItemRangeChanged(0, values.size)
            }
        }

        val imageView = itemView.findViewById<AppCompatImageView>(R.id.iv_scale)
        val textView = itemView.findViewById<AppCompatTextView>(R.id.tv_scale)

        fun bindScale(position: Int) {
            val isSelected = selectedIndex == position
            imageView.isSelected = isSelected
            if (isSelected) {
                // The selected label shows selectedValue, not values[position], so it can show a
                // value between steps. For example, selectScale(1.25f) over [10, 15, 20] gives 12,
                // selects index 0 and labels it 1.2x.
                textView.text =
                    if (selectedValue % 10 == 0)
                        "${selectedValue / 10}x"
                    else
                        "${selectedValue / 10f}x"
            } else {
                textView.text = values[position].let {
                    if (it % 10 == 0)
                        "${it / 10}"
                    else
                        "${it / 10f}"
                }
            }
        }
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ScaleViewHolder, position: Int) {
        holder.bindScale(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScaleViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_scale, parent, false).run {
            ScaleViewHolder(this)
        }

    fun setCallback(callback: (Float) -> Unit) {
        this.callback = callback
    }

    fun setValuesAndSelect(value: Float, dataList: List<Int>) {
        values.clear()
        values.addAll(dataList)
        selectedValue = (value * 10).toInt()
        // The search assumes dataList is ascending and starts from the last index for a value
        // above every step. For example, 2.5f over [10, 15, 20] gives 25, which never meets a
        // larger candidate, so index 2 is kept.
        selectedIndex = values.size - 1
        // Select the exact match, otherwise the last entry below the value
        for ((index, candidate) in dataList.withIndex()) {
            if (selectedValue == candidate) {
                selectedIndex = index
                break
            } else if (selectedValue < candidate) {
                selectedIndex = index - 1
                break
            }
        }
        // A value below the first step gives index -1 here, which is clamped to 0; an empty list
        // also ends at 0.
        if (selectedIndex < 0) selectedIndex = 0
        notifyDataSetChanged()
    }

    fun selectScale(value: Float) {
        selectedValue = (value * 10).toInt()
        selectedIndex = values.size - 1
        for ((index, candidate) in values.withIndex()) {
            if (selectedValue == candidate) {
                selectedIndex = index
                break
            } else if (selectedValue < candidate) {
                selectedIndex = index - 1
                break
            }
        }
        if (selectedIndex < 0) selectedIndex = 0
        notifyItemRangeChanged(0, values.size)
    }
}
