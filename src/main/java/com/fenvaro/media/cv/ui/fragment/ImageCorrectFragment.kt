package com.fenvaro.media.cv.ui.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import callback.OnFragmentFinishListener
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.ui.ImageCorrectView
import com.fenvaro.media.cv.utils.Polygon
import java.io.FileOutputStream
import java.io.IOException

/**
 * Dialog that shows a frame in ImageCorrectView to set the document's corners, turn and flip it.
 * Done writes the corrected image to savePath, with the location in its EXIF when one is given;
 * Cancel writes nothing. Either way the finish listener is told.
 */
class ImageCorrectFragment : DialogFragment() {
    private var bitmap: Bitmap? = null
    private var imageRotation = 0
    private var savePath: String? = null
    private var format = Bitmap.CompressFormat.JPEG
    private var listener: OnFragmentFinishListener? = null
    private var fullScreen = false
    private var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored after its activity was recreated has no frame left to show.
        if (bitmap == null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        if (fullScreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_correct, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val image = bitmap ?: return
        val correctView = view.findViewById<ImageCorrectView>(R.id.image_correct_view)
        // setImage fits the image into the bounds the view gets in its layout.
        correctView.doOnLayout {
            correctView.setImage(image, imageRotation, Polygon.of(image.width, image.height))
        }
        view.findViewById<View>(R.id.image_correct_cancel).setOnClickListener { finish() }
        view.findViewById<View>(R.id.image_correct_rotate).setOnClickListener { correctView.rotateBy(90f) }
        view.findViewById<View>(R.id.image_correct_flip).setOnClickListener { correctView.flipHorizontal() }
        view.findViewById<View>(R.id.image_correct_confirm).setOnClickListener {
            save(correctView.correct(image, 1f))
            finish()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onFinish(this)
    }

    private fun save(result: Bitmap?) {
        val path = savePath ?: return
        if (result == null) return
        try {
            FileOutputStream(path).use { result.compress(format, 95, it) }
            location?.let { ExifInterface(path).apply { setGpsInfo(it) }.saveAttributes() }
        } catch (e: IOException) {
            Log.e(TAG, "cannot write $path", e)
        }
    }

    private fun finish() {
        dismissAllowingStateLoss()
        listener?.onFinish(this)
    }

    companion object {
        private const val TAG = "ImageCorrectFragment"

        /** imageRotation: clockwise degrees (a multiple of 90) the frame is shown turned by. */
        fun newInstance(
            imageRotation: Int,
            bitmap: Bitmap,
            savePath: String?,
            format: Bitmap.CompressFormat,
            listener: OnFragmentFinishListener,
            fullScreen: Boolean,
            location: Location?
        ) = ImageCorrectFragment().also {
            it.imageRotation = imageRotation
            it.bitmap = bitmap
            it.savePath = savePath
            it.format = format
            it.listener = listener
            it.fullScreen = fullScreen
            it.location = location
        }
    }
}
