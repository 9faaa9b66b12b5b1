/*
 * A process-wide singleton runs one MediaPlayer on a background HandlerThread and reports its
 * events back on the main thread. Public calls such as setVideoUri, prepare, play, pause,
 * seekToFraction and setSurface only queue messages on mPlayerHandler, most of them first dropping
 * an older pending copy of the same command. handlePlayerMessage then runs them in queue order and
 * tracks an integer state that gates each step. Results and failures go back as messages to
 * mainHandler, where handleMainMessage calls the registered listeners, and progress reports keep a
 * request-and-reply loop running between the two threads while playing. The lifecycle onCreate
 * must run before any call that touches mPlayerHandler or mMediaPlayer, since both are lateinit
 * and only created there; onDestroy releases the player and stops the thread.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import listener.OnProgressChangedListener
import log.LogUtils
import java.io.IOException

/**
 * The constructor is private, so obtain is the only way to get an instance. The controller is
 * itself the MediaPlayer completion listener and a lifecycle observer, and its onCreate and
 * onDestroy build and tear down the player.
 */
class PlayerController private constructor(private var context: Context) :
    MediaPlayer.OnCompletionListener, DefaultLifecycleObserver {
    companion object {
        /**
         * The lint warning about keeping a Context in a static field is suppressed here.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: PlayerController? =
            null

        /**
         * Synchronized on the companion, so concurrent first calls still create only one
         * controller.
         */
        @Synchronized
        fun obtain(applicationContext: Context): PlayerController {
            if (instance == null) {
                instance =
                    PlayerController(
                        applicationContext
                    )
            } else {
                // Later calls replace the stored context with the one passed in, and
                // SET_DATA_SOURCE uses that context to open the URI.
                instance!!.context = applicationContext
            }
            return instance!!
        }
    }

    // 1 idle, 2 data source set, 3 prepared, 4 playing, 5 paused, 7 completed
    private var state = 1
    /**
     * Listeners are kept in fields so that newPlayer can attach the error, info and size listeners
     * to each replacement player. The prepared, completion and progress listeners are only called
     * from handleMainMessage.
     */
    private var prepareListener: MediaPlayer.OnPreparedListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var progressListener: OnProgressChangedListener? = null
    private var infoListener: MediaPlayer.OnInfoListener? = null
    private var sizeChangedListener: MediaPlayer.OnVideoSizeChangedListener? = null
    /**
     * Starts true, so playback is silent until setMuted(false) is called.
     */
    private var muted = true
    private var uri: Uri? = null
    private var looping = false
    /**
     * Created in onCreate and replaced by a new instance on every RESET.
     */
    private lateinit var mMediaPlayer: MediaPlayer
    private lateinit var mPlayerHandler: Handler

    // Delivers player events to the listeners on the main thread
    private val mainCallback = Handler.Callback { msg ->
        handleMainMessage(msg)
    }
    /**
     * Bound to the main looper when the controller is constructed, so listener calls always run on
     * the main thread.
     */
    private val mainHandler = Handler(
        Looper.getMainLooper(),
        mainCallback
    )

    /**
     * Returns true for the four main-thread message codes it handles and false for anything else.
     */
    private fun handleMainMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_WHAT_PREPARED -> {
                // Passes whatever mMediaPlayer is current when the message runs, which may be a
                // newer instance if a RESET happened in between.
                prepareListener?.onPrepared(mMediaPlayer)
                return true
            }
            MESSAGE_WHAT_COMPLETION -> {
                completionListener?.onCompletion(mMediaPlayer)
                return true
            }
            // Player-thread failures reach the listener as MEDIA_ERROR_UNKNOWN. The extra is
            // PLAYER_IO_EXCEPTION or PLAYER_ILLEGAL_STATE_EXCEPTION.
            MESSAGE_WHAT_ERROR -> {
                errorListener?.onError(
                    mMediaPlayer,
                    MediaPlayer.MEDIA_ERROR_UNKNOWN,
                    msg.arg1
                )
                return true
            }
            // arg1 is the position and arg2 the duration, both in milliseconds, or -1 when the
            // player was not in a readable state.
            MESSAGE_WHAT_PROGRESS -> {
                progressListener?.onProgressChanged(
                    msg.arg1,
                    msg.arg2
                )
                // Each progress report asks the player thread for the next one, with no delay.
                // This loop runs until UPDATE_PROGRESS finds the player not playing. Only queued
                // progress requests are cleared; other player commands stay queued.
                mPlayerHandler.removeMessages(MESSAGE_WHAT_UPDATE_PROGRESS)
                mPlayerHandler.sendEmptyMessage(
                    MESSAGE_WHAT_UPDATE_PROGRESS
                )
                return true
            }
        }
        return false
    }

    // Runs the MediaPlayer operations on the player thread
    private val playerCallback = Handler.Callback { msg ->
        handlePlayerMessage(
            msg
        )
    }

    /**
     * Runs on the player thread. A false result lets the Handler's own handleMessage run as well,
     * which does nothing for a plain Handler.
     */
    private fun handlePlayerMessage(msg: Message): Boolean {
        // Looping is handled before the state-gated cases and applies in any state; an
        // IllegalStateException is only logged.
        if (msg.what == MESSAGE_WHAT_UPDATE_LOOPING) {
            try {
                mMediaPlayer.isLooping =
                    looping
            } catch (illegalStateException: IllegalStateException) {
                LogUtils.error(
                    TAG,
                    "Player IllegalStateException: $illegalStateException "
                )
            }
            return false
        }
        when (msg.what) {
            MESSAGE_WHAT_SET_DATA_SOURCE -> {
                // The field is copied to a local so the null check smart-casts and a concurrent
                // setVideoUri cannot change the value partway through.
                val uri = uri
                // With no URI nothing happens and the state stays as it was.
                if (uri != null) {
                    try {
                        if (isPlaying()) {
                            mMediaPlayer.pause()
                            state = 5
                        }
                        // reset puts the player back to idle, which setDataSource requires.
                        mMediaPlayer.reset()
                        state = 1
                        mMediaPlayer.setDataSource(
                            context,
                            uri
                        )
                        mMediaPlayer.isLooping =
                            looping
                        // State 2 is reached only after setDataSource and setLooping both succeed,
                        // and PREPARE checks for exactly this value.
                        state = 2
                    } catch (ioException: IOException) {
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_ERROR
                            arg1 = PLAYER_IO_EXCEPTION
                        })
                        // resetPlayer clears every queued player command, so a prepare or play
                        // queued behind this failure never runs.
                        resetPlayer()
                    } catch (illegalStateException: IllegalStateException) {
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_ERROR
                            arg1 = PLAYER_ILLEGAL_STATE_EXCEPTION
                        })
                        resetPlayer()
                    }
                }
                return true
            }
            MESSAGE_WHAT_PREPARE -> {
                // Any state other than 2 is ignored without notice, so a second prepare after a
                // successful one does nothing.
                if (state == 2) {
                    try {
                        // Synchronous prepare blocks only the player thread, and later queued
                        // commands wait until it finishes.
                        mMediaPlayer.prepare()
                        state = 3
                        mainHandler.sendEmptyMessage(
                            MESSAGE_WHAT_PREPARED
                        )
                    } catch (ioException: IOException) {
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_ERROR
                            arg1 = PLAYER_IO_EXCEPTION
                        })
                        resetPlayer()
                    } catch (illegalStateException: IllegalStateException) {
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_ERROR
                            arg1 = PLAYER_ILLEGAL_STATE_EXCEPTION
                        })
                        resetPlayer()
                    }
                }
                return true
            }
            MESSAGE_WHAT_PLAY -> {
                // Start is allowed from prepared, paused or completed (3, 5 or 7); for example, a
                // prepare that has not run yet leaves state 2, so this play is skipped.
                if (isPlayable()) {
                    try {
                        mMediaPlayer.start()
                        state = 4
                        // Starts the progress loop that handleMainMessage keeps going.
                        mPlayerHandler.sendEmptyMessage(
                            MESSAGE_WHAT_UPDATE_PROGRESS
                        )
                        // Volume is set again on every start, so a setMuted call made before the
                        // player was prepared takes effect here.
                        if (muted) {
                            mMediaPlayer.setVolume(
                                0f,
                                0f
                            )
                        } else {
                            mMediaPlayer.setVolume(
                                1f,
                                1f
                            )
                        }
                    } catch (illegalStateException: IllegalStateException) {
                        LogUtils.error(
                            "PlayerController",
                            "Player IllegalStateException  " + illegalStateException.message
                        )
                    }
                }
                return true
            }
            MESSAGE_WHAT_PAUSE -> {
                // Only a playing player is paused, so pausing in any other state leaves the state
                // unchanged.
                if (isPlaying()) {
                    mMediaPlayer.pause()
                    state = 5
                    // Removing the pending requests on both threads is what stops the progress
                    // loop.
                    mPlayerHandler.removeMessages(
                        MESSAGE_WHAT_UPDATE_PROGRESS
                    )
                    mainHandler.removeMessages(
                        MESSAGE_WHAT_PROGRESS
                    )
                }
                return true
            }
            MESSAGE_WHAT_UPDATE_PROGRESS -> {
                // When the player is not playing, no reply is sent and the loop ends here.
                if (isPlaying()) {
                    try {
                        val currentPosition = currentPosition()
                        val duration =
                            duration()
                        // For example, at 1500 ms into a 6000 ms clip this sends arg1 1500 and
                        // arg2 6000.
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_PROGRESS
                            arg1 = currentPosition
                            arg2 = duration
                        })
                    } catch (illegalStateException: IllegalStateException) {
                        mainHandler.sendMessage(Message().apply {
                            what = MESSAGE_WHAT_ERROR
                            arg1 = PLAYER_ILLEGAL_STATE_EXCEPTION
                        })
                        resetPlayer()
                    }
                }
                return true
            }
            // Reached through resetPlayer after a failure; afterwards the state is 1, so
            // setVideoUri and prepare are needed before playing again.
            MESSAGE_WHAT_RESET -> {
                if (isPlaying()) {
                    mMediaPlayer.pause()
                    state = 5
                }
                try {
                    mMediaPlayer.release()
                    // The released player is thrown away and a fresh one is made, with the
                    // listeners, screen-on and stream type the old instance had.
                    mMediaPlayer =
                        newPlayer()
                    state = 1
                    return false
                } catch (illegalStateException: IllegalStateException) {
                    LogUtils.error(
                        "PlayerController",
                        "Player IllegalStateException  " + illegalStateException.message
                    )
                    return false
                }
            }
            MESSAGE_WHAT_SEEK_TO_FRACTION -> {
                // Seeking is allowed only in states 3, 4, 5 or 7.
                if (!isPlayable() && !isPlaying()) {
                    return false
                }
                // The fraction arrives boxed in obj, and any non-Float value is ignored.
                val fraction = msg.obj
                if (fraction is Float) {
                    // For example, a duration of 8000 ms and a fraction of 0.25 give 2000.0, so
                    // the player seeks to 2000 ms.
                    val position =
                        duration() * fraction
                    try {
                        // From API 26, SEEK_CLOSEST seeks to the exact frame rather than
                        // a sync frame.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mMediaPlayer.seekTo(
                                position.toLong(),
                                MediaPlayer.SEEK_CLOSEST
                            )
                        } else {
                            mMediaPlayer.seekTo(position.toInt())
                        }
                    } catch (illegalStateException: IllegalStateException) {
                        LogUtils.error(
                            "PlayerController",
                            "Player IllegalStateException  " + illegalStateException.message
                        )
                    }
                    return false
                }
                return false
            }
            // Applied in any state; an obj that is not a Surface is ignored.
            MESSAGE_WHAT_SET_SURFACE -> {
                try {
                    val surface = msg.obj
                    if (surface is Surface) {
                        mMediaPlayer.setSurface(surface)
                    }
                } catch (illegalStateException: IllegalStateException) {
                    LogUtils.error(
                        "PlayerController",
                        "Player IllegalStateException  " + illegalStateException.message
                    )
                }
                return false
            }
            // Queued only by onDestroy, just before the looper is told to quit.
            MESSAGE_WHAT_RELEASE -> {
                try {
                    if (isPlaying()) {
                        mMediaPlayer.pause()
                    }
                    // Released in every state, idle included, and the state goes back to 1 afterwards.
                    mMediaPlayer.release()
                    state = 1
                } catch (illegalStateException: IllegalStateException) {
                    LogUtils.error(
                        "PlayerController",
                        "Player IllegalStateException  " + illegalStateException.message
                    )
                }
                return false
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Clears every pending player-thread message and posted runnable, including queued setMuted
     * updates, then queues RESET. When called from inside handlePlayerMessage, RESET is the next
     * item to run.
     */
    private fun resetPlayer() {
        mPlayerHandler.removeCallbacksAndMessages(null)
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_RESET
        )
    }

    /**
     * Only the newest pending surface is kept, because an earlier queued one is removed first.
     */
    fun setSurface(surface: Surface) {
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_SET_SURFACE
        )
        val message = Message()
        message.what = MESSAGE_WHAT_SET_SURFACE
        message.obj = surface
        mPlayerHandler.sendMessage(
            message
        )
    }

    /**
     * The URI is stored on the caller's thread and read later on the player thread when
     * SET_DATA_SOURCE runs.
     */
    fun setVideoUri(uri: Uri) {
        uri.also {
            this.uri = it
        }.also {
            // A new URI drops the pending commands for the previous URI (data source, prepare,
            // play, progress, seek); a queued surface or looping change stays. Callers must call
            // prepare() and play() again after this.
            mPlayerHandler.removeMessages(MESSAGE_WHAT_SET_DATA_SOURCE)
            mPlayerHandler.removeMessages(MESSAGE_WHAT_PREPARE)
            mPlayerHandler.removeMessages(MESSAGE_WHAT_PLAY)
            mPlayerHandler.removeMessages(MESSAGE_WHAT_UPDATE_PROGRESS)
            mPlayerHandler.removeMessages(MESSAGE_WHAT_SEEK_TO_FRACTION)
            mPlayerHandler.sendEmptyMessage(
                MESSAGE_WHAT_SET_DATA_SOURCE
            )
            mainHandler.removeMessages(
                MESSAGE_WHAT_PROGRESS
            )
        }
    }

    /**
     * Queues PLAY and then a progress request. PLAY queues another request of its own, but the
     * duplicates collapse because each PROGRESS reply removes pending UPDATE_PROGRESS messages
     * before sending a new one.
     */
    fun play() {
        mainHandler.removeMessages(
            MESSAGE_WHAT_PROGRESS
        )
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_PLAY
        )
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_PLAY
        )
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_UPDATE_PROGRESS
        )
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_UPDATE_PROGRESS
        )
    }

    /**
     * Every onCreate starts a new player thread and a new MediaPlayer, and resets the state to
     * idle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val handlerThread =
            HandlerThread(HANDLER_THREAD)
        handlerThread.start()
        mPlayerHandler = Handler(
            handlerThread.looper,
            playerCallback
        )
        mMediaPlayer = newPlayer()
        state = 1
    }

    // A player with the controller's stream type, screen-on and the listeners set so far.
    private fun newPlayer() = MediaPlayer().apply {
        setAudioStreamType(AudioManager.STREAM_MUSIC)
        setScreenOnWhilePlaying(true)
        setOnCompletionListener(this@PlayerController)
        setOnErrorListener(errorListener)
        setOnInfoListener(infoListener)
        setOnVideoSizeChangedListener(sizeChangedListener)
    }

    /**
     * Stops the progress loop on both threads and queues a single completion report, dropping any
     * earlier one still pending. State 7 lets play restart the clip and lets seeks still work.
     */
    override fun onCompletion(player: MediaPlayer?) {
        state = 7
        mainHandler.removeMessages(
            MESSAGE_WHAT_PROGRESS
        )
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_UPDATE_PROGRESS
        )
        mainHandler.removeMessages(
            MESSAGE_WHAT_COMPLETION
        )
        mainHandler.sendEmptyMessage(
            MESSAGE_WHAT_COMPLETION
        )
    }

    /**
     * Returns -1 unless the state is 3, 4, 5 or 7, and also -1 when the player throws.
     */
    private fun duration(): Int {
        var duration = -1
        if (isPlayable() || isPlaying()) {
            try {
                duration = mMediaPlayer.duration
            } catch (illegalStateException: IllegalStateException) {
                LogUtils.info(
                    "PlayerController",
                    "Player IllegalStateException:" + illegalStateException.message
                )
            }
        }
        return duration
    }

    /**
     * Follows the same rules as duration: -1 outside states 3, 4, 5 and 7, or when the call
     * throws.
     */
    private fun currentPosition(): Int {
        var currentPosition = -1
        if (isPlayable() || isPlaying()) {
            try {
                currentPosition = mMediaPlayer.currentPosition
            } catch (illegalStateException: IllegalStateException) {
                LogUtils.info(
                    "PlayerController",
                    "Player IllegalStateException:" + illegalStateException.message
                )
            }
        }
        return currentPosition
    }

    /**
     * The queue is cleared first so RELEASE is the only pending command. quitSafely still lets
     * that already queued release run before the thread stops.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mPlayerHandler.removeCallbacksAndMessages(null)
        mainHandler.removeMessages(
            MESSAGE_WHAT_PROGRESS
        )
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_RELEASE
        )
        // The player thread ends once the release has run; the next onCreate starts a new one.
        mPlayerHandler.looper.quitSafely()
    }

    /**
     * The progress requests are removed here on the caller's thread and again in the PAUSE
     * handler, so no report arrives after the pause.
     */
    fun pause() {
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_PAUSE
        )
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_PAUSE
        )
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_UPDATE_PROGRESS
        )
        mainHandler.removeMessages(
            MESSAGE_WHAT_PROGRESS
        )
    }

    /**
     * Only one prepare is kept pending; it takes effect only if the state is 2 when it runs.
     */
    fun prepare() {
        mPlayerHandler.removeMessages(MESSAGE_WHAT_PREPARE)
        mPlayerHandler.sendEmptyMessage(
            MESSAGE_WHAT_PREPARE
        )
    }

    /**
     * Only the newest pending seek is kept. The fraction is not clamped here, so the caller should
     * keep it within 0 to 1.
     */
    fun seekToFraction(fraction: Float) {
        mPlayerHandler.removeMessages(
            MESSAGE_WHAT_SEEK_TO_FRACTION
        )
        val message = Message()
        message.what =
            MESSAGE_WHAT_SEEK_TO_FRACTION
        message.obj = fraction
        mPlayerHandler.sendMessage(message)
    }

    /**
     * Unlike setLooping, this also queues UPDATE_LOOPING so the current player picks up the value
     * right away.
     */
    fun applyLooping(isLooping: Boolean) {
        looping = isLooping
        mPlayerHandler.removeMessages(MESSAGE_WHAT_UPDATE_LOOPING)
        mPlayerHandler.sendEmptyMessage(MESSAGE_WHAT_UPDATE_LOOPING)
    }

    /**
     * The runnable captures the parameter rather than the field. It runs through the Handler's
     * callback path, not through handlePlayerMessage.
     */
    fun setMuted(muted: Boolean) {
        this.muted = muted
        // Applied on the player thread when a prepared player exists. Otherwise the value is
        // used at the next play.
        mPlayerHandler.post {
            if (isPlayable() || isPlaying()) {
                if (muted) {
                    mMediaPlayer.setVolume(
                        0f,
                        0f
                    )
                } else {
                    mMediaPlayer.setVolume(
                        1f,
                        1f
                    )
                }
            }
        }
    }

    /**
     * Only stored; it is called from handleMainMessage after PREPARE succeeds.
     */
    fun setOnPreparedListener(prepareListener: MediaPlayer.OnPreparedListener) {
        this.prepareListener = prepareListener
    }

    /**
     * Only stored; it is called from handleMainMessage after the controller's own onCompletion.
     */
    fun setOnCompletionListener(completionListener: MediaPlayer.OnCompletionListener) {
        this.completionListener = completionListener
    }

    /**
     * Set on the current player and remembered for newPlayer. Errors raised by MediaPlayer itself
     * reach this listener directly, not through MESSAGE_WHAT_ERROR.
     */
    fun setOnErrorListener(errorListener: MediaPlayer.OnErrorListener) {
        this.errorListener = errorListener
        mMediaPlayer.setOnErrorListener(errorListener)
    }

    /**
     * Only stores the value, which takes effect at the next SET_DATA_SOURCE.
     */
    fun setLooping(doLoop: Boolean) {
        looping = doLoop
    }

    /**
     * Set on the current player and remembered so newPlayer can attach it to replacement players.
     */
    fun setOnInfoListener(infoListener: MediaPlayer.OnInfoListener) {
        this.infoListener = infoListener
        mMediaPlayer.setOnInfoListener(infoListener)
    }

    /**
     * Playing (state 4) is left out, so callers that accept a playing player also check isPlaying.
     */
    fun isPlayable(): Boolean {
        return state == 3 || state == 5 || state == 7
    }

    fun isPlaying() = state == 4

    /**
     * Each owner this is added to triggers its own onCreate, which builds a new player thread and
     * MediaPlayer for this single controller.
     */
    fun observeLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Set on the current player and remembered so newPlayer can attach it after a RESET.
     */
    fun setOnVideoSizeChangedListener(sizeChangedListener: MediaPlayer.OnVideoSizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener
        mMediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener)
    }


    /**
     * Called on the main thread with each progress report while the loop runs.
     */
    fun setProgressListener(progressListener: OnProgressChangedListener) {
        this.progressListener =
            progressListener
    }
}

private const val TAG = "PlayerController"
private const val HANDLER_THREAD = "gallery-media-player"

// Messages handled on the player thread
private const val MESSAGE_WHAT_SET_DATA_SOURCE = 1
private const val MESSAGE_WHAT_PREPARE = 2
private const val MESSAGE_WHAT_PLAY = 3
private const val MESSAGE_WHAT_PAUSE = 4
private const val MESSAGE_WHAT_UPDATE_PROGRESS = 5
private const val MESSAGE_WHAT_RESET = 6
private const val MESSAGE_WHAT_SEEK_TO_FRACTION = 7
private const val MESSAGE_WHAT_SET_SURFACE = 8
private const val MESSAGE_WHAT_RELEASE = 9
/**
 * Handled ahead of the state-gated cases in handlePlayerMessage.
 */
private const val MESSAGE_WHAT_UPDATE_LOOPING = 16

// Messages handled on the main thread
private const val MESSAGE_WHAT_PREPARED = 17
/**
 * Sent with MEDIA_ERROR_UNKNOWN as the error code and one of the extra codes below in arg1.
 */
private const val MESSAGE_WHAT_ERROR = 18
private const val MESSAGE_WHAT_COMPLETION = 19
private const val MESSAGE_WHAT_PROGRESS = 20

// Extra codes passed with MESSAGE_WHAT_ERROR
private const val PLAYER_IO_EXCEPTION = 0
/**
 * Used when a data source, prepare or progress step throws IllegalStateException;
 * PLAYER_IO_EXCEPTION is used when setDataSource or prepare throws IOException.
 */
private const val PLAYER_ILLEGAL_STATE_EXCEPTION = 1
