/*
 * Shows a bitmap rotated and fitted into the padded view area, lays a draggable four-corner crop
 * quadrangle over it, and turns that quadrangle back into bitmap pixel points for
 * CorrectProcessor, together with a rotation and a mirror read from the view's own transform.
 * setImage builds imageMatrix and cropBounds from viewBounds, which is set in onLayout, so it fits
 * into an empty rectangle if called before the first layout. It then creates the CropQuadrangle,
 * and CropRenderer gets a second instance of it. Touch events go to the quadrangle, which moves
 * corners or edges under geometric limits and rebuilds its lines and outline path. Flips and
 * rotations animate the View's own scaleX, scaleY and rotation, guarded by the shared animating
 * flag, and correct and getQuadranglePoints read those properties back.
 */
package com.fenvaro.media.cv.ui

import overlay.CropRenderer
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.fenvaro.media.cv.CorrectProcessor
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.utils.HandleDrawer
import com.fenvaro.media.cv.utils.Mirror
import com.fenvaro.media.cv.utils.Polygon
import com.fenvaro.media.cv.utils.RotatableRect
import com.fenvaro.media.cv.utils.Rotation
import geometry.RectScaler
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 图像矫正
 */
class ImageCorrectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke width of the quadrangle outline in screen pixels; draw divides it by the view's
     * current scale so the stroke keeps this width on screen.
     */
    private val lineWidth: Float
    private val lineColor: Int
    private val activeLineColor: Int

    private val cornerRadius: Float
    private val cornerFillColor: Int
    private val activeCornerColor: Int

    /**
     * When this is null, corners are drawn as ovals in cornerFillColor instead.
     */
    private var cornerDrawable: Drawable?
    private var edgeDrawable: Drawable?
    private var activeEdgeDrawable: Drawable?


    private val viewBounds = RectF()
    /**
     * After setImage this holds the bitmap's drawn rectangle in view coordinates; it is the
     * quadrangle's view port and the base rectangle for fitScale.
     */
    private val cropBounds = RectF()
    private var bitmap: Bitmap? = null
    /**
     * Maps bitmap pixels to view coordinates: rotation about the bitmap centre followed by a
     * centred fit into viewBounds.
     */
    private val imageMatrix = Matrix()
    private var quadrangle: CropQuadrangle? = null
    /**
     * Set while a flip or rotation animation runs; flip and rotate requests made meanwhile only
     * show a toast.
     */
    private var animating = false
    /**
     * Size template, anchored at the origin, copied and re-centred by every CropCorner for both
     * hit testing and drawing.
     */
    private val cornerBounds = RectF()
    /**
     * Size template for each line's handle rectangle.
     */
    private val edgeBounds = RectF()
    private var imageRotation: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Minimum length an edge may shrink to when a corner or line is dragged: the edge handle width
     * plus the corner width, so both handles still fit (for example 60 + 48 = 108 px).
     */
    private var handleSpan = 0f
    private val renderer: CropRenderer

    /**
     * Each styled attribute falls back to the library's own dimension, colour or drawable resource
     * when the layout does not set it.
     */
    init {
        renderer = CropRenderer(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ImageCorrectView)
        lineWidth = a.getDimension(
            R.styleable.ImageCorrectView_lineWidth,
            context.resources.getDimension(R.dimen.crop_line_width)
        )
        lineColor = a.getColor(
            R.styleable.ImageCorrectView_lineColor,
            ContextCompat.getColor(context, R.color.crop_line_color)
        )

        activeLineColor = a.getColor(
            R.styleable.ImageCorrectView_activeLineColor,
            ContextCompat.getColor(context, R.color.crop_active_line_color)
        )

        cornerRadius = a.getDimension(
            R.styleable.ImageCorrectView_cornerRadius,
            context.resources.getDimension(R.dimen.crop_corner_radius)
        )

        cornerFillColor =
            a.getColor(
                R.styleable.ImageCorrectView_cornerFillColor,
                ContextCompat.getColor(context, R.color.crop_corner_color)
            )

        val defaultEdgeWidth = context.resources.getDimension(R.dimen.crop_edge_width)
        val defaultEdgeHeight = context.resources.getDimension(R.dimen.crop_edge_height)
        val edgeWidth = a.getDimension(R.styleable.ImageCorrectView_edgeWidth, defaultEdgeWidth)
        val edgeHeight = a.getDimension(R.styleable.ImageCorrectView_edgeHeight, defaultEdgeHeight)
        activeCornerColor =
            a.getColor(
                R.styleable.ImageCorrectView_activeCornerColor,
                ContextCompat.getColor(context, R.color.crop_active_corner_color)
            )

        // Both the styled drawable and the ContextCompat fallback are nullable, so cornerDrawable
        // can still end up null.
        cornerDrawable = a.getDrawable(R.styleable.ImageCorrectView_cornerDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.crop_corner)
        edgeDrawable = a.getDrawable(R.styleable.ImageCorrectView_edgeDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.crop_edge)
        activeEdgeDrawable = a.getDrawable(R.styleable.ImageCorrectView_activeEdgeDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.crop_active_edge)

        // The TypedArray must not be used after recycle, so every attribute is read above this
        // point.
        a.recycle()

        // A corner drawable sets the handle size from its intrinsic size; without one the handle
        // is a square of the circle's diameter, e.g. radius 12 gives 24 by 24.
        cornerDrawable?.apply {
            cornerBounds.set(
                0f, 0f,
                intrinsicWidth.toFloat(),
                intrinsicHeight.toFloat()
            )
        } ?: cornerBounds.set(
            0f, 0f,
            cornerRadius * 2,
            cornerRadius * 2
        )

        // The same rule applies to edge handles, falling back to the edgeWidth and edgeHeight
        // attributes.
        edgeDrawable?.apply {
            edgeBounds.set(
                0f, 0f,
                intrinsicWidth.toFloat(),
                intrinsicHeight.toFloat()
            )
        } ?: edgeBounds.set(
            0f, 0f,
            edgeWidth,
            edgeHeight
        )

        handleSpan = edgeBounds.width() + cornerBounds.width()
    }

    /**
     * Builds imageMatrix in two passes. A bitmap of 4000 by 3000 rotated 90 degrees about its
     * centre has bounds (500, -500, 3500, 3500). setRectToRect replaces the whole matrix with a
     * centred fit of that 3000 by 4000 box into viewBounds, so the rotation is applied again
     * afterwards about the same centre. A null polygon leaves quadrangle null, which turns off
     * editing and makes correct and getQuadranglePoints return null.
     */
    fun setImage(image: Bitmap, rotationDegrees: Int, quadrangle: Polygon?) {
        bitmap = image
        imageRotation = rotationDegrees

        val bitmapWidth = bitmap!!.width.toFloat()
        val bitmapHeight = bitmap!!.height.toFloat()
        imageMatrix.reset()
        cropBounds.set(0f, 0f, bitmapWidth, bitmapHeight)
        imageMatrix.preRotate(
            rotationDegrees.toFloat(),
            bitmapWidth / 2,
            bitmapHeight / 2
        )
        // Rotation about the centre keeps the centre in place, so transformedBounds is centred
        // where the unrotated bitmap was.
        val transformedBounds = RectF(cropBounds)
        imageMatrix.mapRect(transformedBounds)
        imageMatrix.setRectToRect(transformedBounds, viewBounds, Matrix.ScaleToFit.CENTER)
        imageMatrix.preRotate(
            rotationDegrees.toFloat(),
            transformedBounds.centerX(),
            transformedBounds.centerY()
        )
        // cropBounds turns from bitmap bounds into the axis-aligned on-screen rectangle of the
        // rotated image.
        imageMatrix.mapRect(cropBounds)
        this.quadrangle = quadrangle?.run {
            // The renderer gets its own instance of the quadrangle
            renderer.attach(CropQuadrangle(cropBounds, this, imageRotation))
            CropQuadrangle(cropBounds, this, imageRotation)
        }
        // The renderer is handed the same matrix and on-screen bounds used for drawing the bitmap
        // here.
        renderer.setImage(image, imageMatrix, cropBounds)
        postInvalidate()
    }

    /**
     * The bitmap is skipped once recycled. The quadrangle's outline and handles are drawn on top
     * of it, and the renderer overlay last; the overlay gets null for the selection flag when
     * there is no quadrangle.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.run {
            if (!isRecycled) {
                canvas.drawBitmap(this, imageMatrix, paint)
            }
        }
        quadrangle?.draw(canvas, true)
        renderer.drawOverlay(canvas, quadrangle?.hasSelection())
    }

    /**
     * viewBounds is in the view's local coordinates, inset by padding: a 1080 px wide view with 24
     * px padding on each side gives 24 to 1056.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewBounds.set(
            paddingStart.toFloat(), paddingTop.toFloat(),
            right - left - paddingEnd.toFloat(), bottom - top - paddingBottom.toFloat()
        )
    }

    /**
     * Always consumes the event so the view keeps receiving MOVE and UP for the gesture. After the
     * quadrangle handles the event, the renderer gets the selected point, which is (-1, -1) once
     * ACTION_UP has cleared the selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        event?.run {
            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> quadrangle?.onTouchDown(x, y)
                MotionEvent.ACTION_MOVE -> quadrangle?.onTouchMove(x, y)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> quadrangle?.onTouchUp(x, y)
            }
            quadrangle?.run {
                renderer.updateSelection(getSelectedXY().first, getSelectedXY().second, this)
            }
        }
        postInvalidate()
        return true
    }

    /**
     * rotation here is the View's own rotation property. At 90 or 270 degrees the view's x axis
     * runs vertically on screen, so a flip that looks horizontal has to negate scaleY; the test is
     * an exact remainder, so -90 also takes the scaleY branch.
     */
    fun flipHorizontal() {
        if (!animating) {
            if (rotation % 180 == 0f) animateScaleXFlip()
            else animateScaleYFlip()
        } else {
            showBusyToast()
        }
    }

    /**
     * Mirror image of flipHorizontal: scaleY at multiples of 180 degrees, scaleX otherwise.
     */
    fun flipVertical() {
        if (!animating) {
            if (rotation % 180 == 0f) animateScaleYFlip()
            else animateScaleXFlip()
        } else {
            showBusyToast()
        }
    }

    /**
     * Adds to the current rotation; the view is rescaled as it turns so the image still fits.
     */
    fun rotateBy(rotationDelta: Float) {
        if (!animating) {
            animateRotation(rotationDelta)
        } else {
            showBusyToast()
        }
    }

    /**
     * @param compressScale 裁切图像时，显示图像比例/原始图像比例
     */
    fun correct(bitmap: Bitmap, compressScale: Float): Bitmap? {
        // mapQuadrangle returns points in the displayed bitmap's pixels divided by compressScale,
        // so with compressScale 0.25 a displayed x of 500 becomes 2000 in the bitmap passed here.
        // Returns null when there is no quadrangle.
        val points = mapQuadrangle(compressScale)
        val rotation = quarterRotation()
        val mirror = mirror()
        return points?.let {
            CorrectProcessor.shared
                .process(bitmap, points, rotation, mirror)
                .result().value
        }
    }

    /**
     * A scale of 1 gives points in the pixel space of the bitmap passed to setImage.
     */
    fun getQuadranglePoints(): Array<Point>? {
        return mapQuadrangle(1f)
    }

    private fun showBusyToast() {
        Toast.makeText(context, R.string.image_correct_busy, Toast.LENGTH_SHORT).show()
    }

    /**
     * Animates scaleX to its negation over 300 ms, e.g. 1.33 to -1.33, passing through zero
     * halfway; the magnitude is kept so the fit scale from a rotation is preserved.
     */
    private fun animateScaleXFlip() {
        animating = true
        val va = ValueAnimator.ofFloat(scaleX, scaleX * -1)
        va.duration = 300
        va.addUpdateListener { animation ->
            scaleX = animation.animatedValue as Float
        }
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
            }
        })
        va.start()
    }

    private fun animateScaleYFlip() {
        animating = true
        val va = ValueAnimator.ofFloat(scaleY, scaleY * -1)
        va.duration = 300
        va.addUpdateListener { animation ->
            scaleY = animation.animatedValue as Float
        }

        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
            }
        })
        va.start()
    }

    /**
     * Runs two 300 ms animators together: one turns the view, the other moves the uniform scale
     * from the fit for the old angle to the fit for the new one. The scale update multiplies by
     * the current sign of scaleX and scaleY so a flip made earlier survives. Only the scale
     * animator's end listener clears animating.
     */
    private fun animateRotation(delta: Float) {
        animating = true
        val r = rotation
        val rotationAnimator = ValueAnimator.ofFloat(r, r + delta)
        rotationAnimator.duration = 300
        rotationAnimator.addUpdateListener { animation ->
            rotation = animation.animatedValue as Float
        }
        val scaleAnimator = ValueAnimator.ofFloat(fitScale(r), fitScale(r + delta))
        scaleAnimator.duration = 300
        scaleAnimator.addUpdateListener { animation ->
            val s = animation.animatedValue as Float
            scaleX = s * scaleX / abs(scaleX)
            scaleY = s * scaleY / abs(scaleY)
            invalidate()
        }
        scaleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                invalidate()
            }
        })
        rotationAnimator.start()
        scaleAnimator.start()
    }

    /**
     * Scale at which the image, turned by the given angle, still fits inside viewBounds; multiples
     * of 180 keep the unrotated fit of 1. Example: a 1000 by 750 image in a 1000 by 1500 area
     * turned 90 degrees has a 750 by 1000 bounding box, giving min(1000/750, 1500/1000) = 1.33.
     */
    private fun fitScale(rotation: Float): Float {
        if (rotation % 180 == 0f) return 1f
        val m = Matrix()
        m.postRotate(rotation, cropBounds.centerX(), cropBounds.centerY())
        val rotated = RectF()
        m.mapRect(rotated, cropBounds)
        return minOf(
            viewBounds.width() / rotated.width(),
            viewBounds.height() / rotated.height()
        )
    }

    /**
     * Reduces scaleX and scaleY to their signs. With both negative the result is MIRROR_XY at any
     * angle. At 90 or 270 degrees the view's x axis lies vertical on screen, so a negative scaleX
     * counts as MIRROR_Y and a negative scaleY as MIRROR_X.
     */
    private fun mirror(): Mirror {
        val scaleX: Float = scaleX / abs(scaleX)
        val scaleY: Float = scaleY / abs(scaleY)
        val rotation: Float = rotation % 180

        return if (scaleX == -1f && scaleY == -1f) Mirror.MIRROR_XY
        else if (scaleX == -1f) {
            if (rotation == 0f) Mirror.MIRROR_X
            else Mirror.MIRROR_Y
        } else if (scaleY == -1f) {
            if (rotation == 0f) Mirror.MIRROR_Y
            else Mirror.MIRROR_X
        } else {
            Mirror.NONE
        }
    }

    /**
     * Kotlin's float remainder keeps the sign of the dividend, so both -90 and 270 map to
     * ROTATION_270, and 450 gives 90. Any angle that is not a whole quarter turn, such as 45,
     * falls through to ROTATION_0.
     */
    private fun quarterRotation(): Rotation {
        return when (rotation % 360) {
            90f, -270f -> Rotation.ROTATION_90
            180f, -180f -> Rotation.ROTATION_180
            270f, -90f -> Rotation.ROTATION_270
            else -> Rotation.ROTATION_0
        }
    }

    /**
     * Inverting imageMatrix takes the view-space corners straight back to bitmap coordinates.
     * cropBounds is mapped back as well; for quarter turns it returns as the bitmap's own bounds,
     * so toOriginal is about identity. For other angles the box is enlarged by taking bounding
     * boxes twice, and the centred fit shrinks it back into the bitmap bounds. The bitmap is
     * non-null whenever quadrangle exists, since both are set in setImage.
     */
    private fun mapQuadrangle(scale: Float): Array<Point>? {
        return quadrangle?.toFloatArray()?.let { arr ->
            val imageWidth: Float = bitmap!!.width.toFloat()
            val imageHeight: Float = bitmap!!.height.toFloat()
            val originalBounds = RectF(0f, 0f, imageWidth, imageHeight)
            val transformedBounds = RectF(cropBounds)
            val inv = Matrix()
            imageMatrix.invert(inv)
            inv.mapPoints(arr)
            inv.mapRect(transformedBounds)
            val toOriginal = Matrix()
            toOriginal.setRectToRect(
                transformedBounds,
                originalBounds,
                Matrix.ScaleToFit.CENTER
            )
            toOriginal.mapPoints(arr)
            // Points keep the corner order 0 to 3, and toInt truncates toward zero.
            arrayOf(
                Point((arr[0] / scale).toInt(), (arr[1] / scale).toInt()),
                Point((arr[2] / scale).toInt(), (arr[3] / scale).toInt()),
                Point((arr[4] / scale).toInt(), (arr[5] / scale).toInt()),
                Point((arr[6] / scale).toInt(), (arr[7] / scale).toInt())
            )
        }
    }

    /**
     * Holds four corners in view coordinates and four lines, line i running from corner i to
     * corner i + 1 with the last wrapping to corner 0. Each CropLine keeps its own copies of its
     * corners, so after corners move, updateLines has to copy the positions back into the lines.
     * active is set when a drag hits a constraint; it switches the draw colours and, until
     * touch-up, blocks further line drags.
     */
    inner class CropQuadrangle(
        private val viewPort: RectF,
        polygon: Polygon,
        polygonRotate: Int
    ) {
        private var selectedLine: CropLine? = null
        private var selectedCorner: CropCorner? = null
        private var lastX = 0f
        private var lastY = 0f
        private var active = false
        /**
         * Set by applyParallelConstraint during a line drag; when true, moveLineCorners puts the
         * dragged edge's ends back where they were.
         */
        private var constrained = false
        /**
         * Corner i always carries index i; the init block below moves them to the polygon's
         * vertices.
         */
        private val corners = Array(4) { index -> CropCorner(index, 0f, 0f) }
        private val lines = Array(4) { index ->
            CropLine(
                index,
                corners[index], corners[(index + 1) % corners.size]
            )
        }
        /**
         * Closed outline through the corners in index order, rebuilt by updatePath.
         */
        private val path = Path()
        private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val matrix = Matrix()

        // Maps the polygon's vertices into view coordinates
        init {
            // Only four-vertex polygons are accepted; a missing vertex is read as 0.
            if (polygon.vertexCount() != 4) throw IllegalStateException("Polygon must be the Quadrangle.")
            // Vertices are packed as x0, y0, x1, y1 and so on, as Matrix.mapPoints expects.
            val polygonVertices = FloatArray(polygon.vertexCount() * 2)
            for (i in polygonVertices.indices) {
                val vertex = polygon.vertex(i / 2)
                polygonVertices[i] = if (i % 2 == 0) vertex?.x?.toFloat() ?: 0f else
                        vertex?.y?.toFloat() ?: 0f
            }
            // Repeats the rotate, fit and rotate-again steps of setImage, with the polygon's width
            // and height as the source frame and viewPort as the target, so vertices land on the
            // image as it is drawn.
            val rect =
                RectF(
                    0f,
                    0f,
                    polygon.width().toFloat(),
                    polygon.height().toFloat()
                )
            matrix.preRotate(polygonRotate.toFloat(), rect.centerX(), rect.centerY())
            matrix.mapRect(rect)
            matrix.setRectToRect(rect, viewPort, Matrix.ScaleToFit.CENTER)
            matrix.preRotate(polygonRotate.toFloat(), rect.centerX(), rect.centerY())
            matrix.mapPoints(polygonVertices)
            for (i in 0 until polygon.vertexCount()) {
                corners[i].moveTo(polygonVertices[i * 2], polygonVertices[i * 2 + 1])
            }
            updateLines()
            updatePath()
        }

        /**
         * Array slots are replaced with fresh duplicates, so this quadrangle never shares corner
         * objects with the source.
         */
        fun copyFrom(quadrangle: CropQuadrangle) {
            // Copies the corners and lines of the given quadrangle
            for (i in corners.indices) {
                corners[i] = quadrangle.corners[i].duplicate()
            }
            for (i in lines.indices) {
                lines[i] = quadrangle.lines[i].duplicate()
            }
        }

        // ----------------- Data model -----------------
        // Returns the corners as x, y pairs in view coordinates
        fun toFloatArray(): FloatArray {
            // Returns eight values in the order x0, y0, x1, y1, x2, y2, x3, y3.
            return FloatArray(corners.size * 2) { index ->
                val corner = corners[index / 2]
                if (index % 2 == 0) corner.x else corner.y
            }
        }

        /**
         * A selected corner reports its own position, a selected line its midpoint, and no
         * selection gives (-1, -1).
         */
        fun getSelectedXY(): Pair<Float, Float> {
            return selectedCorner?.run { Pair(x, y) } ?: selectedLine?.run {
                Pair(
                    midX(),
                    midY()
                )
            } ?: Pair(-1f, -1f)
        }

        /**
         * Shifts corners and each line's copies, including the handles, by the same amount, then
         * rebuilds the outline.
         */
        fun translateAll(dx: Float, dy: Float) {
            corners.forEach { it.translate(dx, dy) }
            lines.forEach { it.translate(dx, dy) }
            updatePath()
        }

        // ----------------- Touch handling (moving corners/lines) -----------------
        /**
         * Selects the corner under the touch point or, if there is none, the line handle under it.
         *
         * @return always false
         */
        fun onTouchDown(x: Float, y: Float): Boolean {
            // A corner hit takes priority; a line handle is tested only when no corner is under
            // the touch.
            selectedCorner = cornerAt(x, y)
            selectedLine = if (selectedCorner != null) null else lineAt(x, y)
            lastX = x
            lastY = y
            return false
        }

        /**
         * Runs after a line has moved. Every other line that shares a corner with it has that
         * shared corner moved, in the corners array, to the intersection of the two lines. The
         * neighbours therefore keep their direction while the dragged edge slides along them, and
         * the line opposite shares no corner and is left alone.
         */
        private inner class NeighborCornerUpdater : (CropLine) -> Unit {
            override fun invoke(selectedLine: CropLine) {
                lines.forEach { line ->
                    if (line.index != selectedLine.index) {
                        var matched: CropCorner? = null
                        if (line.startCorner.index == selectedLine.startCorner.index ||
                            line.startCorner.index == selectedLine.endCorner.index
                        ) {
                            matched = line.startCorner
                        } else if (line.endCorner.index == selectedLine.startCorner.index ||
                            line.endCorner.index == selectedLine.endCorner.index
                        ) {
                            matched = line.endCorner
                        }
                        if (matched != null) {
                            // intersect throws for two horizontal or two vertical lines.
                            val crossing = line.intersect(selectedLine)
                            val corner = corners[matched.index]
                            corner.moveTo(crossing.first, crossing.second)
                        }
                    }
                }
            }
        }

        fun onTouchMove(x: Float, y: Float) {
            if (selectedCorner != null) moveCorner(selectedCorner!!, x, y)
            // Line drags use the delta from the previous event, corner drags the absolute touch
            // point. A line drag is skipped while active is set, which the pass-through branch
            // of snapToLine and the touch-up clear.
            if (selectedLine != null && !active) moveLine(
                selectedLine!!,
                x - lastX,
                y - lastY
            )

            // Stored so the next MOVE can compute a line drag delta.
            lastX = x
            lastY = y
        }

        /**
         * Clears both constraint flags, copies corner positions back into the lines, rebuilds the
         * outline and drops the selection.
         */
        fun onTouchUp(x: Float, y: Float) {
            constrained = false
            active = false
            updateLines()
            updatePath()
            selectedCorner = null
            selectedLine = null
            lastX = x
            lastY = y
        }

        // ----------------- Hit testing -----------------
        private fun cornerAt(x: Float, y: Float): CropCorner? {
            // Returns the first corner in index order whose touch rectangle holds the point, so
            // overlapping handles favour the lower index.
            return corners.find { it.contains(x, y) }
        }

        private fun lineAt(x: Float, y: Float): CropLine? {
            return lines.find { it.contains(x, y) }
        }

        // ----------------- Moving logic (corner/line constraints) -----------------
        private fun moveCorner(corner: CropCorner, x: Float, y: Float) {
            // The requested point passes through the constraint chain before the corner moves;
            // lines and path are then rebuilt from the corners.
            val finalPos = resolveCornerMove(corner, x, y)
            corner.moveTo(finalPos.first, finalPos.second)
            updateLines()
            updatePath()
        }

        /**
         * Keeps the corner on the same side of the line it is on now, where left means a smaller x
         * than the line has at that y. A target on the line or across it is pushed 5 px back onto
         * the corner's side at the same y. Example: the line has x = 200 at y = 300 and the corner
         * is left of it; target (210, 300) becomes (195, 300). active is set when this happens and
         * cleared otherwise.
         */
        private fun snapToLine(
            corner: CropCorner,
            line: CropLine,
            x: Float,
            y: Float
        ): Pair<Float, Float> {
            var resultX = x
            var resultY = y
            val isLeft = line.hasOnLeft(corner.x, corner.y)
            if (line.isOn(resultX, resultY)) {
                resultX = if (isLeft) line.xForY(resultY) - 5 else line.xForY(resultY) + 5
                active = true
            } else if (isLeft && !line.hasOnLeft(resultX, resultY)) {
                resultX = line.xForY(resultY) - 5
                active = true
            } else if (!isLeft && line.hasOnLeft(resultX, resultY)) {
                resultX = line.xForY(resultY) + 5
                active = true
            } else active = false
            return Pair(resultX, resultY)
        }

        /**
         * Same side test as snapToLine, but a target on or across the line is refused outright:
         * the corner's current position is returned. This sets active but never clears it.
         */
        private fun refuseCrossing(
            corner: CropCorner,
            line: CropLine,
            x: Float,
            y: Float
        ): Pair<Float, Float> {
            var resultX = x
            var resultY = y
            val isLeft = line.hasOnLeft(corner.x, corner.y)
            if (line.isOn(resultX, resultY)) {
                resultX = corner.x
                resultY = corner.y
                active = true
            } else if (isLeft && !line.hasOnLeft(resultX, resultY)) {
                resultX = corner.x
                resultY = corner.y
                active = true
            } else if (!isLeft && line.hasOnLeft(resultX, resultY)) {
                resultX = corner.x
                resultY = corner.y
                active = true
            }
            return Pair(resultX, resultY)
        }

        /**
         * Example: a view port of (0, 0, 1000, 750) turns (1020, -5) into (1000, 0).
         */
        private fun clampToViewPort(x: Float, y: Float): Pair<Float, Float> {
            var resultX = x
            var resultY = y
            if (resultX > viewPort.right) resultX = viewPort.right
            else if (resultX < viewPort.left) resultX = viewPort.left
            if (resultY > viewPort.bottom) resultY = viewPort.bottom
            else if (resultY < viewPort.top) resultY = viewPort.top
            return Pair(resultX, resultY)
        }

        /**
         * Applies only when the proposed edge to the neighbour is shorter than handleSpan. A
         * horizontal edge places x exactly handleSpan from the neighbour, on the side the corner
         * is on now, and keeps the corner's y; a vertical edge does the same on y. A sloped edge
         * keeps the corner where it is. Example: neighbour x = 300, corner x = 400, handleSpan
         * 108, a target at x = 350 on a horizontal edge becomes 408.
         */
        private fun clampToNeighbor(
            corner: CropCorner,
            neighbor: CropCorner,
            line: CropLine,
            x: Float,
            y: Float
        ): Pair<Float, Float> {
            var resultX = x
            var resultY = y
            if (line.length() < handleSpan) {
                active = true
                if (line.slope == 0f || line.slope.isInfinite()) {
                    if (line.slope == 0f) {
                        if (corner.x >= neighbor.x) resultX = neighbor.x + handleSpan
                        else resultX = neighbor.x - handleSpan
                        resultY = corner.y
                    } else {
                        resultX = corner.x
                        if (corner.y >= neighbor.y) resultY = neighbor.y + handleSpan
                        else resultY = neighbor.y - handleSpan
                    }
                } else {
                    resultX = corner.x
                    resultY = corner.y
                }
            }
            return Pair(resultX, resultY)
        }

        /**
         * Finds the two lines that touch the corner and takes their far ends as neighbours; the
         * one corner left over is the opposite one. Each check in the chain works on the result of
         * the one before it. If any of the three corners cannot be found, the raw touch point is
         * returned.
         */
        fun resolveCornerMove(point: CropCorner, x: Float, y: Float): Pair<Float, Float> {
            var finalX = x
            var finalY = y
            var adjacentA: CropCorner? = null
            var adjacentB: CropCorner? = null
            var opposite: CropCorner? = null
            for (line in lines) {
                if (line.startCorner.index == point.index) {
                    if (adjacentA == null) adjacentA = line.endCorner
                    else if (adjacentB == null) adjacentB = line.endCorner
                } else if (line.endCorner.index == point.index) {
                    if (adjacentA == null) adjacentA = line.startCorner
                    else if (adjacentB == null) adjacentB = line.startCorner
                }
            }
            // After skipping the corner itself and both neighbours, exactly one of the four
            // corners is left, and it becomes opposite.
            for (candidate in corners) {
                if (candidate.index != point.index &&
                    (adjacentA?.index != candidate.index) &&
                    (adjacentB?.index != candidate.index)
                ) {
                    opposite = candidate
                }
            }
            if (adjacentA != null && adjacentB != null && opposite != null) {
                // Keep the corner on its side of the diagonal between its neighbours and of
                // both edges that do not touch it, inside the view port and at least
                // handleSpan away from each neighbour.
                val diagonal = CropLine(-1, adjacentA, adjacentB)
                val snapped = snapToLine(point, diagonal, x, y)
                val farEdgeA = CropLine(-1, adjacentA, opposite)
                val clearOfFarEdgeA = refuseCrossing(point, farEdgeA, snapped.first, snapped.second)
                val farEdgeB = CropLine(-1, adjacentB, opposite)
                val clearOfFarEdgeB = refuseCrossing(point, farEdgeB, clearOfFarEdgeA.first, clearOfFarEdgeA.second)
                val inViewPort = clampToViewPort(clearOfFarEdgeB.first, clearOfFarEdgeB.second)
                // Each length check builds the edge from a temporary corner at the proposed point,
                // so its slope and length describe the new position rather than the current one.
                val clampedWithLengthA =
                    clampToNeighbor(
                        point,
                        adjacentA,
                        CropLine(-1, CropCorner(point.index, inViewPort.first, inViewPort.second), adjacentA),
                        inViewPort.first,
                        inViewPort.second
                    )
                val clampedWithLengthB =
                    clampToNeighbor(
                        point,
                        adjacentB,
                        CropLine(-1, CropCorner(point.index, clampedWithLengthA.first, clampedWithLengthA.second), adjacentB),
                        clampedWithLengthA.first,
                        clampedWithLengthA.second
                    )
                finalX = clampedWithLengthB.first
                finalY = clampedWithLengthB.second
            }
            return Pair(finalX, finalY)
        }

        /**
         * The order matters. move shifts the line and the neighbour updater moves its two corners
         * to the new intersections. applyParallelConstraint then compares those new corner
         * positions with the line's stale copies to set constrained. moveLineCorners undoes or
         * clamps the move, and only then are the lines rebuilt.
         */
        private fun moveLine(line: CropLine, dx: Float, dy: Float) {
            line.move(dx, dy, NeighborCornerUpdater())
            applyParallelConstraint(line, dx, dy)
            moveLineCorners(line, dx, dy)
            updateLines()
            updatePath()
        }

        /**
         * Chooses the shorter of the two neighbouring lines, or the dragged line if that is
         * shorter still, measured from the positions the lines held before this drag, and checks
         * it with updateConstrained.
         */
        private fun applyParallelConstraint(draggedLine: CropLine, dx: Float, dy: Float) {
            val s = draggedLine.startCorner
            val e = draggedLine.endCorner

            var startNeighbor: CropLine? = null
            var endNeighbor: CropLine? = null

            // startNeighbor is the other line touching the dragged line's start corner, endNeighbor the one
            // touching its end corner.
            for (line in lines) {
                if (line.index != draggedLine.index) {
                    // A neighbour touching the start corner is taken first, so a line touching
                    // both ends would count only as startNeighbor.
                    if (line.startCorner.index == s.index || line.endCorner.index == s.index) {
                        startNeighbor = line
                    } else if (line.startCorner.index == e.index || line.endCorner.index == e.index) {
                        endNeighbor = line
                    }
                }
            }

            if (startNeighbor != null && endNeighbor != null) {
                val selected = if (startNeighbor.length() <= endNeighbor.length()) startNeighbor else endNeighbor
                updateConstrained(
                    if (selected.length() <= draggedLine.length()) {
                        selected
                    } else {
                        draggedLine
                    }
                )
            }
        }

        /**
         * s and e are the line's copies from before the drag, while corners holds the positions
         * after it. The drag is refused if the new edge is shorter than handleSpan, or if its two
         * ends have swapped order along x or along y, meaning the edge has flipped over.
         */
        private fun updateConstrained(line: CropLine) {
            val s = line.startCorner
            val e = line.endCorner
            val testLine = CropLine(line.index, corners[s.index], corners[e.index])
            constrained = testLine.length() < handleSpan
            if (s.x > e.x && corners[s.index].x < corners[e.index].x) constrained = true
            else if (s.x < e.x && corners[s.index].x > corners[e.index].x) constrained = true
            if (s.y > e.y && corners[s.index].y < corners[e.index].y) constrained = true
            else if (s.y < e.y && corners[s.index].y > corners[e.index].y) constrained = true
        }

        /**
         * When constrained, the dragged edge's ends are put back to their earlier places. A
         * horizontal edge's copies were shifted by move, so dy is subtracted. A vertical edge's
         * copies lose dx the same way. For a sloped edge move changed only the intercept, so the
         * copies still hold the old positions. Both ends are then clamped into the view port
         * whether or not the drag was refused.
         */
        private fun moveLineCorners(line: CropLine, dx: Float, dy: Float) {
            val s = line.startCorner
            val e = line.endCorner
            if (constrained) if (line.slope == 0f || line.slope.isInfinite()) {
                if (line.slope == 0f) {
                    corners[s.index].moveTo(s.x, s.y - dy)
                    corners[e.index].moveTo(e.x, e.y - dy)
                    line.recalc()
                } else {
                    corners[s.index].moveTo(s.x - dx, s.y)
                    corners[e.index].moveTo(e.x - dx, e.y)
                    line.recalc()
                }
            } else {
                corners[s.index].moveTo(s.x, s.y)
                corners[e.index].moveTo(e.x, e.y)
            }
            val startCorner = corners[s.index]
            val endCorner = corners[e.index]

            /*
             * 约束水平边框
             */
            if (startCorner.x > viewPort.right) startCorner.moveTo(
                viewPort.right,
                startCorner.y
            )
            else if (startCorner.x < viewPort.left) startCorner.moveTo(
                viewPort.left,
                startCorner.y
            )

            if (endCorner.x > viewPort.right) endCorner.moveTo(
                viewPort.right,
                endCorner.y
            )
            else if (endCorner.x < viewPort.left) endCorner.moveTo(
                viewPort.left,
                endCorner.y
            )

            /*
             * 约束垂直边边
             */
            if (startCorner.y < viewPort.top) startCorner.moveTo(
                startCorner.x,
                viewPort.top
            )
            else if (startCorner.y > viewPort.bottom) startCorner.moveTo(
                startCorner.x,
                viewPort.bottom
            )

            if (endCorner.y < viewPort.top) endCorner.moveTo(
                endCorner.x,
                viewPort.top
            )
            else if (endCorner.y > viewPort.bottom) endCorner.moveTo(
                endCorner.x,
                viewPort.bottom
            )
        }

        /**
         * Needed after any change to corners, because each line holds its own copies; it also
         * recomputes slope, intercept and handle placement.
         */
        private fun updateLines() {
            lines[0].setEnds(corners[0], corners[1])
            lines[1].setEnds(corners[1], corners[2])
            lines[2].setEnds(corners[2], corners[3])
            lines[3].setEnds(corners[3], corners[0])
        }

        /**
         * Corners are joined in index order 0, 1, 2, 3 and closed back to 0.
         */
        private fun updatePath() {
            path.reset()
            for (i in corners.indices) {
                if (i == 0) path.moveTo(corners[i].x, corners[i].y)
                else path.lineTo(corners[i].x, corners[i].y)
            }
            path.close()
        }

        // ----------------- Drawing -----------------
        fun draw(canvas: Canvas, drawCorners: Boolean) {
            val inverseScale = 1f / abs(scaleX)
            handlePaint.strokeWidth = lineWidth * inverseScale
            if (active) {
                handlePaint.color = activeLineColor
            } else {
                handlePaint.color = lineColor
            }
            handlePaint.style = Paint.Style.STROKE
            // draw the quadrangle outline
            canvas.drawPath(path, handlePaint)

            // draw handles
            if (drawCorners) {
                handlePaint.color = cornerFillColor
                handlePaint.style = Paint.Style.FILL_AND_STROKE
                // Each corner uses the drawable when one is set, otherwise a filled oval in its
                // touch rectangle.
                corners.forEach { corner ->
                    cornerDrawable?.run {
                        canvas.save()
                        setBounds(scaledRect(corner.rect, inverseScale))
                        draw(canvas)
                        canvas.restore()
                    } ?: canvas.drawOval(corner.rect, handlePaint)
                }
                handlePaint.color = activeCornerColor
                // Edge drawables are used only when both the normal and the active one exist; the
                // canvas is turned about the handle centre to the line's angle before drawing, and
                // restored afterwards. Otherwise HandleDrawer draws the handle with corner radii
                // of half its size.
                lines.forEach { line ->
                    if (edgeDrawable != null && activeEdgeDrawable != null) {
                        canvas.save()
                        val handle = line.handle
                        val rect = handle.rect()
                        canvas.rotate(handle.angle(), rect.centerX(), rect.centerY())
                        val bounds = scaledRect(rect, inverseScale)
                        if (active) {
                            activeEdgeDrawable?.setBounds(bounds)
                            activeEdgeDrawable?.draw(canvas)
                        } else {
                            edgeDrawable?.setBounds(bounds)
                            edgeDrawable?.draw(canvas)
                        }
                        canvas.restore()
                    } else {
                        HandleDrawer.draw(
                            canvas,
                            line.handle,
                            line.handle.size() / 2,
                            line.handle.size() / 2,
                            handlePaint
                        )
                    }
                }
            }
        }

        /**
         * True from touch-down on a handle until touch-up.
         */
        fun hasSelection(): Boolean {
            return selectedCorner != null || selectedLine != null
        }
    }

    companion object

    /**
     * Rounds the rectangle out to whole pixels and scales it with RectScaler. The smaller width or
     * height ratio is then applied to the unrounded size, centred on the original centre, and
     * truncated to ints. Example: a 48 by 48 rect centred at (100, 100), with a 36 by 36 scaled
     * result, gives a ratio of 0.75 and the bounds (82, 82, 118, 118).
     */
    private fun scaledRect(rect: RectF, scaleFactor: Float): Rect {
        val r = Rect()
        rect.roundOut(r)
        val scaled = RectScaler.scale(rect, scaleFactor)
        val ratio =
            min((scaled.width() / r.width()), (scaled.height() / r.height()))
        val w = rect.width() * ratio
        val h = rect.height() * ratio
        r.left = (rect.centerX() - w / 2f).toInt()
        r.right = (rect.centerX() + w / 2f).toInt()
        r.top = (rect.centerY() - h / 2f).toInt()
        r.bottom = (rect.centerY() + h / 2f).toInt()
        return r
    }

    /**
     * A draggable corner of the quadrangle, with its touch area centred on the corner.
     */
    inner class CropCorner(
        val index: Int,
        var x: Float,
        var y: Float
    ) {
        /**
         * Each corner gets its own copy of cornerBounds, so moving one corner never moves
         * another's rectangle.
         */
        val rect: RectF = RectF(cornerBounds)

        init {
            updateRect()
        }

        /**
         * Offsets the rectangle by the gap between its centre and the corner. Example: a 24 by 24
         * rect at the origin for the point (100, 50) becomes (88, 38, 112, 62).
         */
        private fun updateRect() {
            val cx = rect.centerX()
            val cy = rect.centerY()
            rect.offset(x - cx, y - cy)
        }

        /**
         * Shifts point and rectangle together without re-centring, so both stay in step.
         */
        fun translate(dx: Float, dy: Float) {
            x += dx
            y += dy
            rect.offset(dx, dy)
        }

        fun moveTo(x: Float, y: Float) {
            this.x = x
            this.y = y
            updateRect()
        }

        /**
         * A new corner with the same index and position and its own rectangle; lines use this so
         * they never share corner objects with the quadrangle.
         */
        fun duplicate(): CropCorner {
            return CropCorner(index, x, y)
        }

        fun contains(x: Float, y: Float): Boolean {
            return rect.contains(x, y)
        }

        override fun toString(): String {
            return "Corner: [$index, [$x, $y]]"
        }
    }

    /**
     * An edge between two corner copies, stored as y = slope * x + intercept. A vertical edge gets
     * an infinite slope from the division by zero. The handle is a RotatableRect of edgeBounds
     * size kept at the edge's midpoint and turned to its angle.
     */
    inner class CropLine(
        val index: Int,
        start: CropCorner,
        end: CropCorner
    ) {
        var slope: Float = 1f
            private set
        private var intercept: Float = 0f
        private val midPoint = PointF()
        val handle: RotatableRect = RotatableRect(edgeBounds)
        /**
         * Copies, not references; updateLines is what keeps them in step with the quadrangle's
         * corners.
         */
        val startCorner: CropCorner = start.duplicate()
        val endCorner: CropCorner = end.duplicate()

        init {
            setEnds(start, end)
        }

        fun translate(dx: Float, dy: Float) {
            startCorner.translate(dx, dy)
            endCorner.translate(dx, dy)
            handle.translate(dx, dy)
        }

        /**
         * A sloped line keeps its slope and gets a new intercept through the midpoint moved by
         * (dx, dy); its corner copies stay put, and the callback moves the real corners. Example:
         * slope 2, midpoint (100, 100), dx 10, dy 0 gives intercept 100 - 2 * 110 = -120, the same
         * line moved 10 px right. Horizontal lines move by dy only and vertical ones by dx only.
         */
        fun move(dx: Float, dy: Float, moved: ((CropLine) -> Unit)?) {
            if (slope != 0f && !slope.isInfinite()) {
                intercept = computeMidPoint().y + dy - slope * (computeMidPoint().x + dx)
            } else if (slope == 0f) {
                startCorner.moveTo(startCorner.x, startCorner.y + dy)
                endCorner.moveTo(endCorner.x, endCorner.y + dy)
                recalc()
            } else {
                startCorner.moveTo(startCorner.x + dx, startCorner.y)
                endCorner.moveTo(endCorner.x + dx, endCorner.y)
                recalc()
            }
            moved?.invoke(this)
        }

        // Sets the end corners and recalculates handle geometry
        fun setEnds(start: CropCorner, end: CropCorner) {
            startCorner.moveTo(start.x, start.y)
            endCorner.moveTo(end.x, end.y)
            recalc()
        }

        // Recalculate slope, intercept and the handle's position and angle based on corners
        fun recalc() {
            val pair = slopeInterceptOf(startCorner, endCorner)
            slope = pair.first
            intercept = pair.second
            val midPointNow = computeMidPoint()
            handle.translate(midPointNow.x - handle.centerX(), midPointNow.y - handle.centerY())
            handle.setAngle(angleDegrees())
        }

        /**
         * atan gives -90 to 90 degrees, so an infinite slope gives a handle turned 90 degrees.
         */
        private fun angleDegrees(): Float {
            return Math.toDegrees(atan(slope.toDouble())).toFloat()
        }

        /**
         * Example: for y = 2x + 10, a y of 30 gives x = 10.
         */
        fun xForY(y: Float): Float {
            return (y - intercept) / slope
        }

        fun duplicate(): CropLine {
            return CropLine(index, startCorner, endCorner)
        }

        /**
         * Slope and intercept of the line through both corners. Example: (0, 10) and (10, 30) give
         * slope -20 / -10 = 2 and intercept (0 * 30 - 10 * 10) / -10 = 10.
         */
        private fun slopeInterceptOf(corner1: CropCorner, corner2: CropCorner): Pair<Float, Float> {
            val slope = (corner1.y - corner2.y) / (corner1.x - corner2.x)
            val intercept = (corner1.x * corner2.y - corner2.x * corner1.y) /
                    (corner1.x - corner2.x)
            return Pair(slope, intercept)
        }

        /**
         * Exact float equality, so only points lying precisely on the line count.
         */
        fun isOn(x: Float, y: Float): Boolean {
            return y == (slope * x + intercept)
        }

        /**
         * Compares x with the line's x at height y, as snapToLine and refuseCrossing expect.
         */
        fun hasOnLeft(x: Float, y: Float): Boolean {
            return x < (y - intercept) / slope
        }

        /**
         * Will return intersection point between current line and given line.
         */
        fun intersect(line: CropLine): Pair<Float, Float> {
            if (slope == 0f || slope.isInfinite() || line.slope == 0f || line.slope.isInfinite()) {
                if (slope == 0f && line.slope.isInfinite()) {
                    return Pair(line.startCorner.x, startCorner.y)
                } else if (slope.isInfinite() && line.slope == 0f) {
                    return Pair(startCorner.x, line.startCorner.y)
                } else if (slope != 0f && !slope.isInfinite() && line.slope == 0f) {
                    return Pair(
                        (line.startCorner.y - intercept) / slope,
                        line.startCorner.y
                    )
                } else if (slope != 0f && !slope.isInfinite() && line.slope.isInfinite()) {
                    return Pair(
                        line.startCorner.x, slope * line.startCorner.x + intercept
                    )
                } else if (line.slope != 0f && !line.slope.isInfinite() && slope == 0f) {
                    return Pair(
                        (startCorner.y - line.intercept) / line.slope,
                        startCorner.y
                    )
                } else if (line.slope != 0f && !line.slope.isInfinite() && slope.isInfinite()) {
                    return Pair(
                        startCorner.x, line.slope * startCorner.x + line.intercept
                    )
                } else {
                    // Reached when both lines are horizontal or both vertical.
                    throw IllegalArgumentException("Parallel lines have no cross point.")
                }
            }
            val x = (line.intercept - intercept) / (slope - line.slope)
            val y = (slope * line.intercept - line.slope * intercept) / (slope - line.slope)
            return Pair(x, y)
        }

        /**
         * Euclidean distance between the two corner copies, in double precision for comparing with
         * handleSpan.
         */
        fun length(): Double {
            return sqrt(
                abs(startCorner.x - endCorner.x).toDouble().pow(2.0) +
                        abs(startCorner.y - endCorner.y).toDouble().pow(2.0)
            )
        }

        /**
         * Reuses one PointF, so the returned object is overwritten by the next call.
         */
        private fun computeMidPoint(): PointF {
            midPoint.x = (startCorner.x + endCorner.x) / 2
            midPoint.y = (startCorner.y + endCorner.y) / 2
            return midPoint
        }

        fun midX(): Float {
            return (startCorner.x + endCorner.x) / 2
        }

        fun midY(): Float {
            return (startCorner.y + endCorner.y) / 2
        }

        /**
         * Hit testing for a line uses its handle only, not the whole edge.
         */
        fun contains(x: Float, y: Float): Boolean {
            return handle.contains(x, y)
        }
    }
}
