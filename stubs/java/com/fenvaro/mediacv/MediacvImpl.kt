// Stand-in for the on-demand "mediacv" module (document detection and dehaze), which the app loads
// by class name: it finds the whole frame as the document and returns photos unchanged.
package com.fenvaro.mediacv

import android.content.Context
import android.graphics.Bitmap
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

    override suspend fun process(bitmap: Bitmap): Bitmap = bitmap

    override fun release() {
        detectorView = null
    }

    private fun showQuadrilateral() {
        val w = width.toFloat()
        val h = height.toFloat()
        detectorView?.setQuadrilateral(floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h), width, height)
    }
}
