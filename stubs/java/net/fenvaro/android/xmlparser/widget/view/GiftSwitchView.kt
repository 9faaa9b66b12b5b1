// Stand-in for the maker's xmlparser widget library: the album toolbar's gift switch, a plain square.
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle

class GiftSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        val size = (24 * resources.displayMetrics.density).toInt()
        setImageDrawable(GradientDrawable().apply { setColor(Color.rgb(255, 152, 0)); setSize(size, size) })
    }

    /** The real switch animates while the screen is started; the stand-in does not animate. */
    fun attachLifecycle(lifecycle: Lifecycle) {
    }
}
