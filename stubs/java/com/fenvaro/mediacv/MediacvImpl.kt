// Stand-in for the on-demand "mediacv" module (document detection and dehaze), which the app loads
// by class name: it finds the whole frame as the document and dehazes photos with a per-pixel
// dark-channel prior (the haze veil, measured against the brightest level, is taken out).
package com.fenvaro.mediacv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import app.modules.MediacvModule
import app.modules.ModuleStateListener
import com.fenvaro.camera3.view.DocumentsShapeView

class MediacvImpl : MediacvModule {
    private var detectorView: DocumentsShapeView? = null
    private var width = 0
    private var height = 0

    override fun initMediacvModel(context: Context, owner: LifecycleOwner, listener: ModuleStateListener) {}

    override fun setDestinationSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        showQuadrilateral()
    }

    override fun bindDetectorView(view: DocumentsShapeView) {
        detectorView = view
        showQuadrilateral()
    }

    override suspend fun process(bitmap: Bitmap): Bitmap {
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val air = px.maxOf { maxOf(Color.red(it), Color.green(it), Color.blue(it)) }.coerceAtLeast(1).toFloat()
        for (i in px.indices) {
            val c = px[i]
            val t = (1f - 0.95f * minOf(Color.red(c), Color.green(c), Color.blue(c)) / air).coerceAtLeast(0.1f)
            fun clear(v: Int) = ((v - air) / t + air).toInt().coerceIn(0, 255)
            px[i] = Color.rgb(clear(Color.red(c)), clear(Color.green(c)), clear(Color.blue(c)))
        }
        return Bitmap.createBitmap(px, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }

    override fun release() {
        detectorView = null
    }

    private fun showQuadrilateral() {
        val w = width.toFloat()
        val h = height.toFloat()
        detectorView?.setQuadrilateral(floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h), width, height)
    }
}
