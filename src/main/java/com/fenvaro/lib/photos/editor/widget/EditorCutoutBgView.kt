/*
 * Fills the view with a repeating tile drawn over whatever the base View paints. The tile starts
 * as a bitmap decoded from a drawable resource when the view is built. setCutoutBackgroundBitmap
 * swaps in a new tiled drawable and invalidates, and draw then stretches the tiled bounds to the
 * view's current width and height.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import res.Drawables

class EditorCutoutBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : View(context, attrs, defStyle) {

    private var backgroundDrawable: BitmapDrawable? = null
    private val tag = "EditorCutoutBgView"

    init {
        // Decoded once per view instance, so every instance holds its own bitmap for the default
        // tile.
        val bitmap = BitmapFactory.decodeResource(context.resources, Drawables.cutoutBackgroundTile)

        backgroundDrawable = BitmapDrawable(context.resources, bitmap)
            .apply { setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        // super.draw runs first, so the tile is painted on top of anything the base View draws.
        super.draw(canvas)
        backgroundDrawable?.apply {
            // Bounds are reset on every draw, so the tiled area follows size changes without a
            // separate layout hook.
            setBounds(0, 0, width, height)
            draw(canvas)
        }
    }

    fun setCutoutBackgroundBitmap(cutoutBackgroundBitmap: Bitmap?) {
        this.backgroundDrawable = BitmapDrawable(context.resources, cutoutBackgroundBitmap)
            .apply { setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) }
        // Without invalidate, the new tile would only show after some other redraw.
        invalidate()
    }

}
