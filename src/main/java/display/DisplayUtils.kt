/*
 * Converts dp to whole pixels by screen density, rounding half up: 10dp at density 2.625 gives
 * 26.25, which becomes 26.
 */
package display

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
