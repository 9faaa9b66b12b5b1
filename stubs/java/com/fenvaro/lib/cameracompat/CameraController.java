// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the camera controller
// the app drives (open, preview, capture, recording, parameters, camera switch). It runs the
// stand-in CameraDevice: preview frames are its test pattern, drawn upright into the app's preview
// texture; a capture encodes the current frame as a JPEG (EXIF orientation and GPS); a recording
// writes a short file (an MP4 "ftyp" box and an "mdat" box holding the last frame as JPEG) to the
// descriptor or path the app gives. Callbacks arrive on the main thread. It also stands in for the
// GL read-back of a texture (getTextureFrame) and the encoder of the live photo's clip (encodeClip).
package com.fenvaro.lib.cameracompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.Rect;
import android.location.Location;
import android.media.CamcorderProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CameraController {

    public enum Mode { PHOTO, VIDEO }

    public enum VideoType { NORMAL, TIME_LAPSE, SHORT_VIDEO }

    public static class JpegParams {
        public int orientation;
        public Location location;
        public byte quality = 95;
    }

    public static class PhotoParams {
        public int previewWidth;
        public int previewHeight;
        public int pictureWidth;
        public int pictureHeight;
        public int format = ImageFormat.JPEG;
        public Object proController;
    }

    public static class VideoSizeParams {
        public int videoWidth;
        public int videoHeight;
        public int previewWidth;
        public int previewHeight;
    }

    public static class VideoParams {
        public int orientationHint;
        public VideoType videoType = VideoType.NORMAL;
        public int timeLapseInterval;
        public int maxDuration;
        public Location location;
        public FileDescriptor fileDescriptor;
        public String outputPath;
        public boolean mute;
        public String deviceModel;
        public CamcorderProfile profile;
    }

    /** What the controller asks of, and reports to, the screen that registered it. */
    public interface Callback {
        void onCameraModuleCreated(CameraController module);

        void onCameraModuleReady(CameraController module);

        int getCameraId();

        Context getContext();

        int getDisplayRotation();

        SurfaceTexture getSurfaceTexture();

        Rect getPreviewRect();

        FocusController.Listener getFocusListener();

        boolean isEnabled();

        void onCameraOpened(int id);

        void onCameraError(int id, int errorCode);

        void applyPhotoParams(PhotoParams params);

        void applyVideoInitialParams(VideoSizeParams params);

        void applyVideoParams(VideoParams params);

        void applyCaptureJpegParams(JpegParams params);

        void onPreviewStarted(int id);

        void onCaptureReady(boolean ready);

        void onCaptureStateChanged(boolean ready);

        void onShutter(boolean silent);

        void onPictureTaken(byte[] bytes, int format);

        void onSingleTap();
    }

    /** Receives values the device measured for a capture (ISO, exposure time, zoom ratio). */
    public interface CaptureInfoListener {
        void onCaptureInfo(CaptureInfo.Key key, CaptureInfo.Values values);
    }

    /** The controller of the screen in front, which PreviewGestures hands its taps to. */
    static CameraController active;

    private static final long FOCUS_TIME_MS = 300;

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraCallbacks.Listener recordingListener;
    private CaptureInfoListener captureInfoListener;
    private CameraDevice device;
    private CameraParameters parameters = new CameraParameters();
    private boolean previewing;
    private SurfaceTexture postProcessTexture;
    private int previewWidth = 1440;
    private int previewHeight = 1080;
    private int pictureWidth = 1440;
    private int pictureHeight = 1080;
    private boolean capturing;
    private boolean autoExposure = true;
    private Bitmap lastFrame;
    private VideoParams recording;
    private long recordStart;
    private long pausedAt;
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recording == null) {
                return;
            }
            long time = getRecordingTime();
            if (recordingListener != null) {
                recordingListener.onRecordingTimeUpdated(time);
            }
            if (recording.maxDuration > 0 && time >= recording.maxDuration) {
                stopRecording(CameraCallbacks.StopState.VIDEO_STOP_MAX_DURATION_STATE);
            } else if (pausedAt == 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    protected CameraController(Callback callback) {
        this.callback = callback;
    }

    /** Creates the controller for this fragment; it lives until the fragment is destroyed. */
    public static void registerCallback(Fragment fragment, Callback callback) {
        CameraController controller = new CameraController(callback);
        active = controller;
        callback.onCameraModuleCreated(controller);
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                active = controller;
                // Back from a pause (which closed the camera): the camera opens again.
                controller.openCamera(false);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                controller.close(CameraCallbacks.StopState.VIDEO_STOP_BY_ON_PAUSE_STATE);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                if (active == controller) {
                    active = null;
                }
            }
        });
        callback.onCameraModuleReady(controller);
    }

    public void setRecordingListener(CameraCallbacks.Listener listener) {
        this.recordingListener = listener;
    }

    public void setCaptureInfoListener(CaptureInfoListener listener) {
        this.captureInfoListener = listener;
    }

    public int getCameraCount() {
        return CameraDevice.COUNT;
    }

    public int getFacing(int id) {
        return CameraDevice.isFront(id) ? 1 : 0;
    }

    /** Facing of the open camera (0 back, 1 front), or -1 when none is open. */
    public int getCameraFacing() {
        return device == null ? -1 : getFacing(device.id);
    }

    public int getSensorOrientation(int id) {
        return CameraDevice.sensorOrientation(id);
    }

    public boolean isOrientationCompensated() {
        return false;
    }

    public CameraCapabilities getCapabilities() {
        return device == null ? null : device.capabilities;
    }

    public CameraParameters getParameters() {
        return device == null ? null : parameters.copy();
    }

    public void applyParameters(CameraParameters parameters) {
        if (device == null || parameters == null) {
            return;
        }
        this.parameters = parameters.copy();
        if (previewing) {
            drawPreviewFrame();
        }
    }

    public void openCamera(boolean force) {
        if (device != null && !force) {
            return;
        }
        int id = callback.getCameraId();
        if (id < 0 || id >= CameraDevice.COUNT) {
            handler.post(() -> callback.onCameraError(id, -1));
            return;
        }
        device = new CameraDevice(id);
        parameters = new CameraParameters();
        handler.post(() -> {
            if (device != null && device.id == id) {
                callback.onCameraOpened(id);
            }
        });
    }

    public void switchToCamera(int id) {
        close(CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE);
        if (id < 0 || id >= CameraDevice.COUNT) {
            handler.post(() -> callback.onCameraError(id, -1));
            return;
        }
        device = new CameraDevice(id);
        parameters = new CameraParameters();
        handler.post(() -> callback.onCameraOpened(id));
    }

    public void reopenCamera(Mode mode) {
        close(CameraCallbacks.StopState.VIDEO_STOP_BY_SHUTTER_STATE);
        openCamera(true);
    }

    public void startPreview(boolean force, Mode mode) {
        if (device == null) {
            return;
        }
        if (mode == Mode.VIDEO) {
            VideoSizeParams params = new VideoSizeParams();
            params.videoWidth = params.previewWidth = previewWidth;
            params.videoHeight = params.previewHeight = previewHeight;
            callback.applyVideoInitialParams(params);
            setSizes(params.previewWidth, params.previewHeight, params.videoWidth, params.videoHeight);
        } else {
            PhotoParams params = new PhotoParams();
            params.previewWidth = previewWidth;
            params.previewHeight = previewHeight;
            params.pictureWidth = pictureWidth;
            params.pictureHeight = pictureHeight;
            callback.applyPhotoParams(params);
            setSizes(params.previewWidth, params.previewHeight, params.pictureWidth, params.pictureHeight);
        }
        previewing = true;
        drawPreviewFrame();
        int id = device.id;
        handler.post(() -> {
            if (previewing && device != null) {
                callback.onPreviewStarted(id);
                callback.onCaptureReady(true);
            }
        });
    }

    public void restartPreview(boolean force, Mode mode) {
        previewing = false;
        startPreview(force, mode);
    }

    private void setSizes(int previewW, int previewH, int pictureW, int pictureH) {
        if (previewW > 0 && previewH > 0) {
            previewWidth = previewW;
            previewHeight = previewH;
        }
        if (pictureW > 0 && pictureH > 0) {
            pictureWidth = pictureW;
            pictureHeight = pictureH;
        }
    }

    public void setSurfaceAvailable(boolean available) {
        if (available && previewing) {
            drawPreviewFrame();
        }
    }

    public void setPostProcessTexture(SurfaceTexture texture) {
        postProcessTexture = texture;
    }

    public boolean setAutoExposure(boolean auto) {
        autoExposure = auto;
        return device != null;
    }

    /** False while the exposure is locked. */
    public boolean isAutoExposure() {
        return autoExposure;
    }

    /** The test-pattern device has no flash unit: there is nothing to switch. */
    public void setFlashEnabled(boolean enabled) {
    }

    /** The last preview frame drawn, or null before the preview starts. */
    public Bitmap getPreviewFrame() {
        return lastFrame;
    }

    /** Last frame drawn into each texture: what a GL read-back of that texture would give. */
    private static final java.util.Map<SurfaceTexture, Bitmap> TEXTURE_FRAMES = new java.util.WeakHashMap<>();

    /** The last frame the camera drew into texture (stand-in for reading it back on GL), or null. */
    public static Bitmap getTextureFrame(SurfaceTexture texture) {
        return TEXTURE_FRAMES.get(texture);
    }

    /**
     * A short clip of the frame as the device's encoder gives it: an MP4 "ftyp" box and an "mdat"
     * box holding the frame as JPEG (empty without a frame). A recording writes the same file.
     */
    public static byte[] encodeClip(Bitmap frame) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (frame != null) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBox(out, "ftyp", "isom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
        writeBox(out, "mdat", jpeg.toByteArray());
        return out.toByteArray();
    }

    // Draws a frame (scaled down to at most 640 wide) into the preview and post-process textures,
    // turned by the sensor orientation as the GPU renderer draws it: upright on the portrait screen.
    // It reports what it ran with to the capture-info listener.
    private void drawPreviewFrame() {
        float scale = Math.min(1f, 640f / Math.max(previewWidth, 1));
        lastFrame = device.drawFrame(Math.max(1, (int) (previewWidth * scale)),
                Math.max(1, (int) (previewHeight * scale)), parameters);
        Matrix upright = new Matrix();
        upright.postRotate(CameraDevice.sensorOrientation(device.id));
        Bitmap frame = Bitmap.createBitmap(lastFrame, 0, 0, lastFrame.getWidth(), lastFrame.getHeight(), upright, true);
        drawInto(callback.getSurfaceTexture(), frame);
        drawInto(postProcessTexture, frame);
        if (captureInfoListener != null) {
            CaptureInfo.Values values = device.captureInfo(parameters);
            for (CaptureInfo.Key key : new CaptureInfo.Key[] {CaptureInfo.ISO, CaptureInfo.EXPOSURE_TIME, CaptureInfo.ZOOM_RATIO}) {
                captureInfoListener.onCaptureInfo(key, values);
            }
        }
    }

    private void drawInto(SurfaceTexture texture, Bitmap frame) {
        if (texture == null) {
            return;
        }
        TEXTURE_FRAMES.put(texture, frame);
        Surface surface = new Surface(texture);
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // The texture is gone or not drawable from the CPU: this frame is skipped.
        } finally {
            surface.release();
        }
    }

    // Tap on the preview (from PreviewGestures): focus at the point, then report the tap.
    void onPreviewTap(int x, int y) {
        if (device == null || !callback.isEnabled()) {
            return;
        }
        FocusController.Listener focus = callback.getFocusListener();
        if (focus != null && device.capabilities.getMaxFocusAreas() > 0) {
            focus.onFocusStarted(x, y);
            handler.postDelayed(() -> focus.onFocusFinished(true), FOCUS_TIME_MS);
        }
        callback.onSingleTap();
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void cancelCapture() {
        capturing = false;
    }

    public void takePicture(boolean silent) {
        if (device == null || !previewing || capturing) {
            return;
        }
        capturing = true;
        callback.onCaptureStateChanged(false);
        JpegParams params = new JpegParams();
        callback.applyCaptureJpegParams(params);
        callback.onShutter(silent);
        byte[] jpeg = encodeFrame(params);
        handler.post(() -> {
            if (!capturing) {
                return;
            }
            capturing = false;
            callback.onPictureTaken(jpeg, ImageFormat.JPEG);
            callback.onCaptureStateChanged(true);
            // Ready for the next capture, as after the preview started.
            callback.onCaptureReady(true);
        });
    }

    public void takeVideoSnapshot(boolean silent) {
        takePicture(true);
    }

    // The current frame at picture size (at most 1600 on its long side), as a JPEG whose EXIF
    // orientation turns the sensor image upright for the device orientation.
    private byte[] encodeFrame(JpegParams params) {
        float scale = Math.min(1f, 1600f / Math.max(pictureWidth, pictureHeight));
        Bitmap frame = device.drawFrame(Math.max(1, (int) (pictureWidth * scale)),
                Math.max(1, (int) (pictureHeight * scale)), parameters);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(100, params.quality)), out);
        frame.recycle();
        byte[] jpeg = out.toByteArray();
        int sensor = CameraDevice.sensorOrientation(device.id);
        int rotation = CameraDevice.isFront(device.id) ? (sensor - params.orientation + 360) % 360
                : (sensor + params.orientation) % 360;
        try {
            java.io.File tmp = java.io.File.createTempFile("capture", ".jpg");
            try {
                try (FileOutputStream file = new FileOutputStream(tmp)) {
                    file.write(jpeg);
                }
                ExifInterface exif = new ExifInterface(tmp.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation(rotation)));
                if (params.location != null) {
                    exif.setGpsInfo(params.location);
                }
                exif.saveAttributes();
                return java.nio.file.Files.readAllBytes(tmp.toPath());
            } finally {
                tmp.delete();
            }
        } catch (IOException e) {
            return jpeg;
        }
    }

    private static int exifOrientation(int rotation) {
        switch (rotation) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    public boolean isRecording() {
        return recording != null;
    }

    public boolean hasShortVideoRecordState() {
        return recording != null && recording.videoType == VideoType.SHORT_VIDEO;
    }

    /** The screen has started its recording UI: recording starts. */
    public void onVideoRecordingStarted() {
        startRecording();
    }

    public void startRecording() {
        if (device == null || recording != null) {
            return;
        }
        VideoParams params = new VideoParams();
        callback.applyVideoParams(params);
        if (params.fileDescriptor == null && params.outputPath == null) {
            if (recordingListener != null) {
                recordingListener.onVideoRecordingStopped(CameraCallbacks.StopState.VIDEO_STOP_ERROR_STATE);
            }
            return;
        }
        if (recordingListener != null && !params.mute) {
            recordingListener.onRequestAudioFocus();
        }
        recording = params;
        recordStart = SystemClock.elapsedRealtime();
        pausedAt = 0;
        handler.post(recordTick);
    }

    public void pauseRecording() {
        if (recording != null && pausedAt == 0) {
            pausedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(recordTick);
        }
    }

    public void resumeRecording() {
        if (recording != null && pausedAt != 0) {
            recordStart += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = 0;
            handler.post(recordTick);
        }
    }

    private long getRecordingTime() {
        long now = pausedAt != 0 ? pausedAt : SystemClock.elapsedRealtime();
        return now - recordStart;
    }

    public void stopVideoRecording(CameraCallbacks.StopState state) {
        stopRecording(state);
    }

    public void stopRecording(CameraCallbacks.StopState state) {
        VideoParams params = recording;
        if (params == null) {
            return;
        }
        recording = null;
        handler.removeCallbacks(recordTick);
        CameraCallbacks.StopState result = state;
        try {
            writeVideo(params);
        } catch (IOException e) {
            result = CameraCallbacks.StopState.VIDEO_STOP_ERROR_STATE;
        }
        if (recordingListener != null) {
            if (!params.mute) {
                recordingListener.onAbandonAudioFocus();
            }
            recordingListener.onVideoRecordingStopped(result);
        }
    }

    private void writeVideo(VideoParams params) throws IOException {
        byte[] clip = encodeClip(lastFrame);
        // A descriptor stays open: the app closes it.
        OutputStream out = params.fileDescriptor != null ? new FileOutputStream(params.fileDescriptor)
                : new FileOutputStream(params.outputPath);
        out.write(clip);
        out.flush();
        if (params.fileDescriptor == null) {
            out.close();
        }
    }

    private static void writeBox(OutputStream out, String type, byte[] body) throws IOException {
        int size = body.length + 8;
        out.write(new byte[] {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size});
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
    }

    // The screen went away: a recording stops with the given state and the camera closes.
    private void close(CameraCallbacks.StopState state) {
        stopRecording(state);
        capturing = false;
        previewing = false;
        device = null;
    }
}
