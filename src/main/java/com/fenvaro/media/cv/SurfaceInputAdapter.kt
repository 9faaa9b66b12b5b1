/*
 * Turns frames drawn into a SurfaceTexture into RGBA byte arrays for the InputAdapter's frame
 * consumer. The constructor starts a GL thread and blocks until that thread is ready or has
 * thrown, rethrowing any failure. It then registers on the main thread for lifecycle events, so
 * onDestroy can quit the GL thread. Each new frame is signalled on a helper HandlerThread and
 * reposted to the GL thread, which renders it into a texture-backed framebuffer, reads the pixels
 * out, and passes them on. setTextureSize must set a size before frames can be read, since the
 * pixel buffer is only allocated then.
 */
package com.fenvaro.media.cv

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.media.cv.utils.Rotation
import gl.GlThread
import gl.GlUtil
import gl.TextureRenderer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SurfaceInputAdapter(lifecycleOwner: LifecycleOwner) : InputAdapter(), DefaultLifecycleObserver {

    private val textureThread: TextureInputThread = TextureInputThread()
    /**
     * The SurfaceTexture is built in the thread object's constructor, so it can be handed out
     * before the GL thread starts.
     */
    val surfaceTexture: SurfaceTexture = textureThread.apply { name = "SurfaceInputAdapter" }
        .getSurfaceTexture()

    private var initError: Throwable? = null

    init {
        // This single lock guards initError for both the exception handler and the wait loop
        // below.
        val lock = Object()
        // Records a failure on the GL thread so the constructor can rethrow it instead of waiting
        // forever.
        textureThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e ->
            synchronized(lock) {
                initError = e
                lock.notify()
            }
        }

        textureThread.start()

        try {
            if (!textureThread.waitUntilReady()) {
                synchronized(lock) {
                    // The loop re-checks after each wakeup; initError is set under the lock before
                    // notify, so the signal cannot be missed.
                    while (initError == null) {
                        lock.wait()
                    }
                }
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt()
            Log.e(TAG, "thread was unexpectedly interrupted: ${e.message}")
            throw RuntimeException(e)
        }

        // Cleared so that exceptions after startup are no longer captured as init errors.
        textureThread.uncaughtExceptionHandler = null
        if (initError != null) {
            textureThread.quitSafely()
            throw RuntimeException(initError)
        }
        // The Lifecycle observer must be added on the main thread, so it is posted there;
        // registration happens after the constructor returns.
        MainScope().launch {
            lifecycleOwner.lifecycle.addObserver(this@SurfaceInputAdapter)
        }
    }

    fun setTextureSize(newWidth: Int, newHeight: Int) = textureThread.setSize(newWidth, newHeight)

    fun setMirrored(mirrored: Boolean) = textureThread.setMirrored(mirrored)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Quitting the GL thread leads to releaseGl, which frees the renderer, texture, surface
        // texture and callback thread.
        textureThread.quitSafely()
        owner.lifecycle.removeObserver(this)
    }

    inner class TextureInputThread : GlThread(), SurfaceTexture.OnFrameAvailableListener {

        private val thread = HandlerThread("tex_in_th_") // The thread on which frame-available callbacks are delivered.
        private val handler: Handler // The handler of the callback thread.
        private val renderer = TextureRenderer() // The program used to render the frame buffer.
        private val surfaceTexture = SurfaceTexture(0) // The texture where the input images will be rendered.
        /**
         * Zero means no framebuffer texture has been created yet.
         */
        private var textureId: Int = 0
        private lateinit var pixelBuffer: ByteBuffer // The pixel buffer used to read pixels from the frame buffer on the GL thread.
        private var width: Int = 0
        private var height: Int = 0
        /**
         * Set when a size arrives before the GL handler exists; prepareGl reads it.
         */
        private var sizeDirty = AtomicBoolean(false)

        init {
            thread.start()
            handler = Handler(thread.looper)
            // Frame-available callbacks land on the helper thread; onFrameAvailable then reposts
            // them to the GL thread.
            surfaceTexture.setOnFrameAvailableListener(this, handler)
        }

        private fun processFrame(texture: SurfaceTexture) {
            // Ignores foreign textures and, on API 26 and up, a texture already released during
            // shutdown.
            if (texture != surfaceTexture || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && texture.isReleased)) return
            val consumer = getFrameConsumer()
            if (consumer == null || consumer.isBufferFull()) {
                // Latching the frame without reading it drops it, so the SurfaceTexture can signal
                // the next one.
                texture.updateTexImage()
                return
            }
            renderer.renderToBuffer(texture, width, height, pixelBuffer) {
                bindFramebuffer(textureId, width, height)
            }
            // The consumer is fetched again because it may have been cleared while rendering ran.
            getFrameConsumer()?.onFrame(pixelBuffer.array(), width, height, Rotation.ROTATION_0)
        }

        private fun reallocateBuffers() {
            // Cleared first so a later prepareGl does not allocate again for the same size.
            sizeDirty.set(false)
            surfaceTexture.setDefaultBufferSize(width, height)
            // The old texture is freed before one is made at the new size.
            if (textureId != 0)
                GLES20.glDeleteTextures(1, IntArray(1) { textureId }, 0)
            textureId = GlUtil.createRgbaTexture(width, height)
            // Four bytes per RGBA pixel; 1280 × 720 gives 3,686,400 bytes.
            pixelBuffer = ByteBuffer.allocateDirect(width * height * 4)
                .order(ByteOrder.nativeOrder())
        }

        override fun prepareGl() {
            super.prepareGl()
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            renderer.setup()
            // Applies a size that setSize stored before the GL thread was ready.
            if (sizeDirty.get()) {
                reallocateBuffers()
            }
        }

        override fun releaseGl() {
            super.releaseGl()
            renderer.release()
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, IntArray(1) { textureId }, 0)
            }
            surfaceTexture.release()
            // The callback thread is quit last, after its SurfaceTexture is released.
            thread.quitSafely()
        }

        fun setSize(newWidth: Int, newHeight: Int) {
            // An unchanged size is a no-op, so nothing is reallocated.
            if (width != newWidth || height != newHeight) {
                val h = getHandler()
                if (h != null) {
                    // Runs on the GL thread so texture allocation happens where the GL context is
                    // current.
                    h.post {
                        width = newWidth
                        height = newHeight
                        reallocateBuffers()
                    }
                } else {
                    width = newWidth
                    height = newHeight
                    sizeDirty.set(true)
                }
            }
        }

        fun getSurfaceTexture(): SurfaceTexture = surfaceTexture

        fun setMirrored(mirrored: Boolean) = renderer.setMirrored(mirrored)

        override fun onFrameAvailable(texture: SurfaceTexture?) {
            if (texture != null) {
                // If the GL handler is not ready yet, the frame is not processed.
                getHandler()?.post { processFrame(texture) }
            }
        }

    }

    companion object {
        private const val TAG = "SurfaceInputAdapter"
    }
}
