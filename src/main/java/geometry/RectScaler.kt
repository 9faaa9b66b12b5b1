package geometry

import android.graphics.RectF

object RectScaler {
    /** A copy of rect scaled by factor about its centre. */
    fun scale(rect: RectF, factor: Float): RectF {
        val halfWidth = rect.width() * factor / 2
        val halfHeight = rect.height() * factor / 2
        return RectF(
            rect.centerX() - halfWidth, rect.centerY() - halfHeight,
            rect.centerX() + halfWidth, rect.centerY() + halfHeight
        )
    }
}
