/*
 * Holds the string resource ids of the two video playback error messages.
 */
package videoview

import com.fenvaro.photos.gallery.simple.R

object VideoViewStrings {
    val frameProcessingErrorMessage = R.string.video_frame_processing_error
    val defaultErrorMessage = R.string.video_play_error
}
