package app.modules

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.camera3.view.DocumentsShapeView

/** What the camera asks of the mediacv module: document edges on the preview, and photo dehaze. */
interface CameraSession {
    fun initMediacvModel(context: Context, owner: LifecycleOwner, listener: ModuleStateListener)

    fun setDestinationSize(width: Int, height: Int)

    /** The module draws the document quadrilateral it finds on [view]. */
    fun bindDetectorView(view: DocumentsShapeView)

    suspend fun process(bitmap: Bitmap): Bitmap
}
