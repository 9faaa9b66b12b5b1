package overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.fenvaro.media.cv.ui.ImageCorrectView

/**
 * Magnifier for dragging a corner or edge of the crop quadrangle: while one is selected, a circle
 * in the upper corner of the image away from the touch shows the image around the selected point
 * twice as large, with the quadrangle's outline.
 */
class CropRenderer(context: Context) {
    private val density = context.resources.displayMetrics.density
    private val radius = 48 * density
    private val margin = 8 * density
    private var quadrangle: ImageCorrectView.CropQuadrangle? = null
    private var bitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private val bounds = RectF()
    private var selectedX = -1f
    private var selectedY = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }
    private val clip = Path()

    fun attach(quadrangle: ImageCorrectView.CropQuadrangle) {
        this.quadrangle = quadrangle
    }

    fun setImage(bitmap: Bitmap, matrix: Matrix, bounds: RectF) {
        this.bitmap = bitmap
        imageMatrix.set(matrix)
        this.bounds.set(bounds)
    }

    /** x, y is the selected point in view coordinates, or -1, -1 when nothing is selected. */
    fun updateSelection(x: Float, y: Float, quadrangle: ImageCorrectView.CropQuadrangle) {
        selectedX = x
        selectedY = y
        this.quadrangle = quadrangle
    }

    fun drawOverlay(canvas: Canvas, selected: Boolean?) {
        val image = bitmap ?: return
        if (selected != true || selectedX < 0f || image.isRecycled) return
        val cx = if (selectedX < bounds.centerX()) bounds.right - radius - margin else bounds.left + radius + margin
        val cy = bounds.top + radius + margin
        canvas.save()
        clip.reset()
        clip.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        canvas.drawColor(Color.BLACK)
        canvas.translate(cx - selectedX * ZOOM, cy - selectedY * ZOOM)
        canvas.scale(ZOOM, ZOOM)
        canvas.drawBitmap(image, imageMatrix, paint)
        quadrangle?.draw(canvas, false)
        canvas.restore()
        canvas.drawCircle(cx, cy, radius, border)
    }

    private companion object {
        const val ZOOM = 2f
    }
}
