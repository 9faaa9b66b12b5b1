/*
 * A horizontal bar of four text views (cancel, a count that takes the spare width, a select all
 * toggle and delete) whose taps go to the SelectCallback given to setSelectCallback; before that,
 * taps do nothing. The views are built as fields but only added by setupViews (also reached
 * through setup and reset), which must run before the bar shows anything and which sets the count
 * to 0 and the toggle to select all. The toggle's action follows allSelected, which only
 * updateSelectAllState changes.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvaro.photos.gallery.album.SelectCallback
import com.fenvaro.photos.gallery.simple.R

/** The bar shown in place of the toolbar in select mode: cancel, the selected count, select all or unselect all, delete. */
class SelectTopView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var callback: SelectCallback? = null
    private var allSelected = false
    private val cancelView = button(R.id.select_cancel, android.R.string.cancel) { callback?.onCancelSelect() }
    private val countView = TextView(context)
    private val selectAllView = button(R.id.select_all, R.string.select_all) {
        // The same button does both jobs, so the label set in updateSelectAllState has to match
        // allSelected.
        if (allSelected) callback?.onUnselectAll() else callback?.onSelectAll()
    }
    private val deleteView = button(R.id.select_delete, R.string.select_delete) { callback?.onDeleteSelect() }

    private fun button(id: Int, text: Int, onClick: () -> Unit) = TextView(context).apply {
        this.id = id
        setText(text)
        val padding = resources.getDimensionPixelSize(R.dimen.select_button_padding)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }

    fun setupViews() {
        // Without this, a second call would add children that already have this parent, which
        // throws.
        removeAllViews()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(cancelView)
        // Width 0 with weight 1 gives the count all the width the three buttons leave.
        addView(countView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(selectAllView)
        addView(deleteView)
        setSelectCount(0)
        updateSelectAllState(false)
    }

    fun setup() = setupViews()

    fun reset() = setupViews()

    fun setSelectCallback(callback: SelectCallback) {
        this.callback = callback
    }

    fun setSelectCount(count: Int) {
        countView.text = resources.getString(R.string.select_count, count)
    }

    fun updateSelectAllState(allSelected: Boolean) {
        // Stored so that the click handler picks the action that matches the label now shown.
        this.allSelected = allSelected
        selectAllView.setText(if (allSelected) R.string.unselect_all else R.string.select_all)
    }

    fun updateSelectAll(allSelected: Boolean) = updateSelectAllState(allSelected)
}
