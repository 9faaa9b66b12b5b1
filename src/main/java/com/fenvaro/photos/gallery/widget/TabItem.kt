/*
 * Draws a home tab's title as text centred in its bounds at 16sp, so it scales with the system
 * font size.
 */
package com.fenvaro.photos.gallery.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A home tab's title. */
class TabItem(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }
}
