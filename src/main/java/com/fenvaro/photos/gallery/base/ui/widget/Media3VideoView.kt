/*
 * A TextureView that plays one video URI through an ExoPlayer it builds on attach and releases on
 * detach. The player renders into this view, and its size reports feed onMeasure, which fits the
 * view to the video's aspect ratio within the layout constraints. Player callbacks, and each new
 * frame while playing, are passed to one OnVideoViewListener. Surface callbacks go to a separately
 * stored listener, because the view keeps its own internal one installed. A pending mute is
 * applied once the volume command becomes available, and playback errors show one reused,
 * non-cancelable dialog.
 */
package com.fenvaro.photos.gallery.base.ui.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import videoview.VideoViewStrings

class Media3VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextureView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The only listener actually installed on the TextureView; it forwards every callback to
     * surfaceTextureListener.
     */
    private val surfaceListener = SurfaceCallback()
    private val playerListener = PlayerListener()

    /**
     * Whatever is passed to the overridden setSurfaceTextureListener lands here, including any
     * listener the player registers through that method.
     */
    private var surfaceTextureListener: SurfaceTextureListener? = null
    /**
     * Last size reported by the player; 0 until known, in which case onMeasure falls back to the
     * default sizing.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow.
     */
    private var player: Player? = null
    /**
     * Checked by showErrorDialog, because a posted error runnable can run after the view has left
     * the window.
     */
    private var detached = false
    private var errorDialog: Dialog? = null
    /**
     * Starts true, so the first time COMMAND_SET_VOLUME becomes available the player is muted.
     */
    private var mutePending = true
    private var videoViewListener: OnVideoViewListener? = null

    val duration: Long
        get() = player?.duration ?: 0L

    val position: Long
        get() = player?.currentPosition ?: 0L


    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Must call super: this class's override only stores the listener and would not install it
        // on the view.
        super.setSurfaceTextureListener(surfaceListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // Detach nulls the field, so a re-attach builds a fresh player.
        if (player == null) {
            val dataSourceFactory = DefaultDataSource.Factory(context)
            player = ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
                .also { exoPlayer ->
                    exoPlayer.addListener(playerListener)
                    exoPlayer.setVideoTextureView(this)
                }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        // The error dialog belongs to the window going away, so it goes with it.
        errorDialog?.dismiss()
        // The field is cleared before release, so duration, position, setMute and setVideoURI see
        // no player from here on.
        player?.let {
            player = null
            it.release()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no video size, getDefaultSize gives the spec size for EXACTLY or AT_MOST, and 0 for
        // UNSPECIFIED.
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize
                height = heightSpecSize
                // adjust size based on aspect ratio
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize
                // Example: an exact width of 1000 gives height 562; with AT_MOST 400 the height
                // becomes 400 and the width 400*1920/1080 = 711.
                height = width * videoHeight / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize
                width = height * videoWidth / videoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth
                height = videoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    fun setMute(isMute: Boolean) {
        val player = player
        // Otherwise mutePending is set, and onAvailableCommandsChanged acts on it once the command
        // is available.
        if (player != null && player.isCommandAvailable(Player.COMMAND_SET_VOLUME)) {
            if (isMute) {
                player.volume = 0f
            } else {
                player.volume = 1f
            }
        } else {
            mutePending = true
        }
    }

    /**
     * Only stores the listener; SurfaceCallback forwards to it, so callers and the player share
     * the one installed listener.
     */
    override fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        surfaceTextureListener = listener
    }

    fun setVideoPath(path: String?) {
        setVideoURI(Uri.parse(path))
    }

    fun setVideoURI(uri: Uri) {
        // Before attach, or after detach, there is no player and the call does nothing; the URI is
        // not kept for later. Playback starts once the item is ready.
        player?.setMediaItem(MediaItem.fromUri(uri))
        player?.prepare()
        player?.play()
    }

    fun setOnVideoViewListener(l: OnVideoViewListener) {
        videoViewListener = l
    }

    // Tells the listener, if any, that the playback state, volume or frame changed.
    private fun dispatchVideoViewEvent(): OnVideoViewListener? {
        // Returns the listener it notified, or null when none is set.
        return videoViewListener?.also { it.onVideoViewEvent(this) }
    }

    interface OnVideoViewListener {
        fun onVideoViewEvent(view: Media3VideoView)
    }

    private inner class SurfaceCallback : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceTextureListener?.onSurfaceTextureAvailable(surface, width, height)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // With no listener, true lets the TextureView release the SurfaceTexture itself.
            return surfaceTextureListener?.onSurfaceTextureDestroyed(surface) ?: true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceTextureListener?.onSurfaceTextureSizeChanged(surface, width, height)
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            surfaceTextureListener?.onSurfaceTextureUpdated(surface)
            player?.let {
                // Fires once per rendered frame, and only while playing, so the listener can
                // follow the position.
                if (it.isPlaying) {
                    dispatchVideoViewEvent()
                }
            }
        }
    }

    private inner class PlayerListener : Player.Listener {

        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(playbackState: Int) {
            // STATE_BUFFERING is not handled and sends no event.
            when (playbackState) {
                Player.STATE_READY -> {
                    dispatchVideoViewEvent()
                }

                Player.STATE_ENDED -> {
                    // stop moves the player to STATE_IDLE, which calls back here and dispatches
                    // again; pause clears playWhenReady so a later prepare does not start playing
                    // on its own.
                    player?.stop()
                    player?.pause()
                    dispatchVideoViewEvent()
                }

                Player.STATE_IDLE -> {
                    dispatchVideoViewEvent()
                }
            }
        }

        override fun onRenderedFirstFrame() {
            // do nothing for now
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Zero sizes are stored but trigger no relayout.
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            if (videoWidth != 0 && videoHeight != 0) {
                // Posted so the layout request runs from the view's message queue rather than
                // inside the player callback.
                post { requestLayout() }
            }
        }


        override fun onPlayerError(error: PlaybackException) {
            // Posted to the view's queue; showErrorDialog then checks whether the view is still
            // attached.
            post { showErrorDialog(error) }
        }


        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            if (mutePending && availableCommands.contains(Player.COMMAND_SET_VOLUME)) {
                // Cleared first, so the mute is applied only once per pending request.
                mutePending = false
                setMute(true)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Holds the screen on only while frames are playing.
            keepScreenOn = isPlaying
            dispatchVideoViewEvent()
        }

        override fun onVolumeChanged(volume: Float) {
            dispatchVideoViewEvent()
        }
    }

    private fun showErrorDialog(error: PlaybackException) {
        // The dialog needs the window token, so nothing is shown once the view has left its
        // window.
        if (detached || windowToken == null) {
            return
        }

        // Built on the first error only, so later errors reuse the first error's message.
        if (errorDialog == null) {
            errorDialog = AlertDialog.Builder(context).apply {
                val messageId = if (error.errorCode == PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED)
                    VideoViewStrings.frameProcessingErrorMessage else VideoViewStrings.defaultErrorMessage
                setMessage(messageId)
                setPositiveButton(android.R.string.ok) { dialog, which ->
                    dismissDialog(dialog, which)
                }
                // Not cancelable: only the OK button, through dismissDialog, closes it.
                setCancelable(false)
            }.create()
        }

        errorDialog?.let {
            if (!it.isShowing) {
                try {
                    // show can throw if the window is going away; the error is logged and nothing
                    // else happens.
                    it.show()
                } catch (e: Exception) {
                    Log.e("Media3VideoView", "errorDialog show error", e)
                }
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        // Handle the button click to dismiss the dialog
        dialog?.dismiss()
    }

    companion object
}
