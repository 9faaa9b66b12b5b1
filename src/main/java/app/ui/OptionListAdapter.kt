/*
 * Lists text options with radio buttons, and at most one row, the one at selectedIndex, shows as
 * checked. A click on a row's container stores that position, rebinds every row so only the new
 * one is checked, and then tells the listener.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class OptionListAdapter(
    private val context: Context,
    private val items: Array<CharSequence>,
    private var selectedIndex: Int
) : RecyclerView.Adapter<OptionListAdapter.OptionViewHolder>() {

    /**
     * Optional; clicks still change the selection when no listener is set.
     */
    private var listener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        LayoutInflater.from(context).inflate(R.layout.item_option, parent, false).run {
            OptionViewHolder(this)
        }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.apply {
            titleView.text = items[position].toString()
            radioButton.isChecked = position == selectedIndex
            // The click listener is set again on every bind, so the captured position matches the
            // row the holder shows now.
            container.setOnClickListener {
                selectedIndex = position
                // A full refresh is used because the previously checked row is not tracked
                // separately and must be unchecked too.
                notifyDataSetChanged()
                listener?.onItemSelected(selectedIndex)
            }
        }
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView by lazy {
            itemView.findViewById(R.id.tv_option)
        }

        val radioButton: RadioButton by lazy {
            itemView.findViewById(R.id.rb_option)
        }

        val container: RelativeLayout by lazy {
            itemView.findViewById(R.id.rl_option)
        }
    }
}
