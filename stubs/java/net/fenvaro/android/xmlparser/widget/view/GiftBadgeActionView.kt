// Stand-in for the maker's xmlparser widget library: the toolbar's gift button, a plain round badge.
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class GiftBadgeActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val badge = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        val size = (24 * resources.displayMetrics.density).toInt()
        setSize(size, size)
    }

    init {
        setImageDrawable(badge)
    }

    fun setGiftColor(color: Int) {
        badge.setColor(color)
    }

    /** The promoted apps changed; the stand-in has no count to show. */
    fun updateBadge() {
        invalidate()
    }

    fun refreshBadge() = updateBadge()
}
