/*
 * Shows a fixed sequence of four guide images in a RecyclerView, one per item. Each bind sets the
 * image and then, after layout, applies a uniform scale matrix so the whole drawable fits inside
 * the view.
 */
package app.ui

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.util.LogUtil
import kotlin.math.min

class GuidePageAdapter : RecyclerView.Adapter<GuidePageAdapter.GuidePageHolder>() {

    private val imageResIds = intArrayOf(
        R.drawable.guide_page_1,
        R.drawable.guide_page_2,
        R.drawable.guide_page_3,
        R.drawable.guide_page_4,
    )

    /**
     * The item count follows the resource array, so the position handed to bindImage always
     * indexes within it.
     */
    override fun getItemCount() = imageResIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidePageHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_guide_page, parent, false).run {
            GuidePageHolder(this)
        }

    override fun onBindViewHolder(holder: GuidePageHolder, position: Int) {
        holder.bindImage(position)
    }

    inner class GuidePageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_guide_page)

        fun bindImage(position: Int) {
            imageView.apply {
                setImageResource(imageResIds[position])
                // post defers the scaling until the view has been laid out; read before layout,
                // width and height would still be zero.
                post {
                    // Scale the image to fit inside the view once the view has its size
                    drawable?.let { drawable ->
                        val drawableWidth = drawable.intrinsicWidth
                        val drawableHeight = drawable.intrinsicHeight
                        val viewWidth = width
                        val viewHeight = height

                        val sh = viewHeight.toFloat() / drawableHeight.toFloat()
                        val sw = viewWidth.toFloat() / drawableWidth.toFloat()
                        LogUtil.log("GuidePageHolder", "GuidePageHolder--sh: $sh , sw: $sw")
                        // The smaller ratio keeps both sides inside the view. For example, a
                        // 1000x2000 drawable in a 500x800 view gives sw 0.5 and sh 0.4, so 0.4 is
                        // used and the image is drawn at 400x800.
                        val scaleSize = min(sh, sw)
                        val matrix = Matrix().apply {
                            postScale(scaleSize, scaleSize)
                        }
                        imageMatrix = matrix
                    }
                }
            }
        }
    }
}
