package com.fenvaro.media.cv.ui.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import callback.OnFragmentFinishListener
import camerautil.CameraUtils
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.ui.ImageCorrectView
import com.fenvaro.media.cv.utils.Polygon
import core.CameraViewModel
import exif.ExifReader
import java.io.ByteArrayOutputStream

/**
 * Dialog that shows a frame in ImageCorrectView to set the document's corners, turn and flip it.
 * Done saves the corrected image as a new photo in savePath, with the location in its EXIF when
 * one is given; Cancel writes nothing. Either way the finish listener is told.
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

    // savePath is the camera's photo folder: "Camera" under DCIM where MediaStore takes a relative
    // path, else the DCIM/Camera directory. The result is a new photo there, saved as the camera saves its own.
    private fun save(result: Bitmap?) {
        val path = savePath ?: return
        if (result == null) return
        val image = ByteArrayOutputStream().also { result.compress(format, 95, it) }.toByteArray()
        val exif = ExifReader.read(image).apply { location?.let { setGpsLocation(it.latitude, it.longitude) } }
        val time = System.currentTimeMillis()
        ViewModelProvider(requireActivity())[CameraViewModel::class.java].saveImage(image,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) "DCIM/$path/" else path, CameraUtils.formatFileName(time),
            time, location, result.width, result.height, 0, exif, null, requireContext().contentResolver, format.name.lowercase())
    }

    private fun finish() {
        dismissAllowingStateLoss()
        listener?.onFinish(this)
    }

    companion object {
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
