/*
 * The bottom bar keeps the current mode and the recording and paused flags, and forwards each
 * button to one Callback. The shutter's meaning depends on the mode: in photo modes a click
 * captures and a long press starts a hold that ends with onShutterUp; in video modes a click
 * starts a recording, through the countdown, or stops one. showRecordingState and resetVideoState
 * switch the bar between recording and idle. One progress animator at a time fills the bar for
 * long exposures, time-lapse and short video, and the paused flag drives both the pause button
 * text and that animator.
 */
package com.fenvaro.camera3.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.R;
import app.res2.CameraMode;

/**
 * The bottom bar: shutter, camera switch, gallery thumbnail, and while recording the pause,
 * snapshot and progress of the recording.
 */
public class UiCameraBottomView extends ConstraintLayout {

    public interface Callback {
        void onShutterClicked();

        void onShutterLongClicked();

        void onShutterUp();

        void onVideoSnapShot();

        void pauseVideoRecording();

        void resumeVideoRecording();

        void startVideoRecordingByCountDown();

        void stopVideoRecording();

        void switchCameraId();

        void go2Gallery(Uri uri);

        /** A time-lapse with a set duration has run its time. */
        void onTimerTaskEndAuto();
    }

    private final TextView shutter;
    private final View switchButton;
    private final ImageView galleryButton;
    private final TextView pauseButton;
    private final View snapshotButton;
    private final ProgressBar progressBar;
    private final ProgressBar loadingView;
    private Callback callback;
    /**
     * Counts as a photo mode until setCameraMode is called.
     */
    private CameraMode mode = CameraMode.PHOTO;
    private boolean recording;
    private boolean paused;
    /**
     * Set only by a handled long press, so the touch listener reports onShutterUp once for each
     * hold.
     */
    private boolean longPressed;
    /**
     * Read, together with touchEnabled, by onInterceptTouchEvent.
     */
    private boolean intercept;
    private boolean touchEnabled = true;
    private Uri thumbnailUri;
    private ValueAnimator progressAnimator;

    public UiCameraBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_camera_bottom, this, true);
        shutter = findViewById(R.id.bottom_shutter);
        switchButton = findViewById(R.id.bottom_switch_camera);
        galleryButton = findViewById(R.id.bottom_gallery);
        pauseButton = findViewById(R.id.bottom_pause);
        snapshotButton = findViewById(R.id.bottom_snapshot);
        progressBar = findViewById(R.id.bottom_progress);
        loadingView = findViewById(R.id.bottom_loading);
        shutter.setOnClickListener(v -> onShutter());
        shutter.setOnLongClickListener(v -> {
            // Returning false in video modes leaves the press unhandled, so Android still performs
            // the click on release and a long press starts or stops recording like a tap.
            if (isVideoMode() || callback == null) return false;
            longPressed = true;
            callback.onShutterLongClicked();
            return true;
        });
        shutter.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // Both release and cancel end the hold, so onShutterUp follows every handled long
            // press.
            if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                longPressed = false;
                if (callback != null) callback.onShutterUp();
            }
            // Returning false leaves the shutter's own handling in place, so the click and
            // long-click listeners above still fire.
            return false;
        });
        switchButton.setOnClickListener(v -> {
            if (callback != null) callback.switchCameraId();
        });
        galleryButton.setOnClickListener(v -> {
            // The uri is null until setThumbnail has been called.
            if (callback != null) callback.go2Gallery(thumbnailUri);
        });
        pauseButton.setOnClickListener(v -> {
            if (callback == null) return;
            // First the bar's own state: the time-lapse and short video calls below set it again.
            pause(!paused);
            if (paused) {
                callback.pauseVideoRecording();
            } else {
                callback.resumeVideoRecording();
            }
        });
        snapshotButton.setOnClickListener(v -> {
            if (callback != null) callback.onVideoSnapShot();
        });
        // The bar starts idle, with pause and snapshot hidden.
        resetVideoState();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The last capture, which the thumbnail shows and opens. */
    public void setThumbnail(Uri uri, Bitmap bitmap) {
        thumbnailUri = uri;
        galleryButton.setImageBitmap(bitmap);
    }

    private boolean isVideoMode() {
        return mode.isVideo();
    }

    private void onShutter() {
        if (callback == null) return;
        if (!isVideoMode()) {
            callback.onShutterClicked();
        } else if (recording) {
            callback.stopVideoRecording();
        } else {
            callback.startVideoRecordingByCountDown();
        }
    }

    public void initModeUi(CameraMode mode, boolean burstEnabled) {
        setCameraMode(mode, burstEnabled);
    }

    public void updateModeUi(CameraMode mode, boolean burstEnabled) {
        setCameraMode(mode, burstEnabled);
    }

    /** The shutter reads REC in the video modes and BURST when photo burst is on. */
    public void setCameraMode(CameraMode mode, boolean burstEnabled) {
        this.mode = mode;
        // Video modes read REC; PHOTO with burst on reads BURST; any other mode reads as a photo
        // shutter, even with burst on.
        shutter.setText(isVideoMode() ? R.string.shutter_record
                : burstEnabled && mode == CameraMode.PHOTO ? R.string.shutter_burst : R.string.shutter_photo);
        // The activated state follows the video modes, so a state-list drawable can give the
        // shutter a video look.
        shutter.setActivated(isVideoMode());
    }

    public void setShutterEnabled(boolean enabled) {
        shutter.setEnabled(enabled);
    }

    public void setCaptureEnabled(boolean enabled) {
        shutter.setEnabled(enabled);
    }

    /** The buttons beside the shutter. */
    public void setControlsEnabled(boolean enabled) {
        switchButton.setEnabled(enabled);
        galleryButton.setEnabled(enabled);
    }

    public void setButtonsEnabled(boolean enabled) {
        setControlsEnabled(enabled);
        shutter.setEnabled(enabled);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /** Shows the shutter busy until ready. */
    public void setLoadingState(boolean ready) {
        loadingView.setVisibility(ready ? GONE : VISIBLE);
    }

    /** True once the self-timer's shot is taken: the buttons beside the shutter work again. */
    public void setCaptureState(boolean taken) {
        // false disables the camera switch and the thumbnail until the shot is taken.
        setControlsEnabled(taken);
    }

    public void resetShutterState() {
        shutter.setSelected(false);
        shutter.setEnabled(true);
    }

    public void stopBurstCapture() {
        resetShutterState();
    }

    /** Whether the camera switch and the thumbnail show. */
    public void setControlsVisible(boolean visible) {
        switchButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        galleryButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showRecordingState() {
        recording = true;
        paused = false;
        // The selected shutter marks recording; resetVideoState clears it.
        shutter.setSelected(true);
        shutter.setEnabled(true);
        // The camera switch and the thumbnail are hidden, not just disabled, while recording.
        setControlsVisible(false);
        pauseButton.setText(R.string.bottom_pause);
        // Each recording shows pause unless its own start turns it off.
        setVideoPauseEnable(true);
        // The snapshot button shows only in CameraMode.VIDEO; other video modes record without it.
        snapshotButton.setVisibility(mode == CameraMode.VIDEO ? VISIBLE : GONE);
    }

    public void resetVideoState() {
        recording = false;
        paused = false;
        shutter.setSelected(false);
        pauseButton.setVisibility(GONE);
        snapshotButton.setVisibility(GONE);
    }

    public void resetRecordingState() {
        paused = false;
        pauseButton.setText(R.string.bottom_pause);
        // Only the paused flag, the button text and the animator are reset here; the recording
        // flag and the pause button's visibility stay as they were.
        if (progressAnimator != null) progressAnimator.resume();
    }

    public void setVideoPauseEnable(boolean enabled) {
        // The pause button shows only while recording, so calling this before showRecordingState
        // leaves it hidden.
        pauseButton.setVisibility(enabled && recording ? VISIBLE : GONE);
    }

    public void setShortVideoRecordState(boolean hasRecordState) {
        shutter.setSelected(hasRecordState);
    }

    public void setShortVideoRecording(boolean isRecording) {
        // false does nothing here; the idle state comes from resetVideoState.
        if (isRecording) showRecordingState();
    }

    /** A long exposure: the bar fills over the exposure time in milliseconds. */
    public void showCaptureProgress(long durationMs) {
        runProgress(durationMs, false);
    }

    /** With a duration in seconds above 0, the bar fills over it and the recording ends. */
    public void startTimeLapseProgress(int rate, int durationSeconds) {
        // A duration of 0 or less starts no bar, so the recording runs until stopped and
        // onTimerTaskEndAuto is never called.
        if (durationSeconds > 0) runProgress(durationSeconds * 1000L, true);
    }

    public void stopTimeLapseProgress() {
        stopProgress();
    }

    public void startShortVideoProgress(int durationMs) {
        runProgress(durationMs, false);
    }

    public void stopShortVideoProgress() {
        stopProgress();
    }

    public void pauseTimeLapse() {
        pause(true);
    }

    public void resumeTimeLapse() {
        pause(false);
    }

    public void pauseShortVideo() {
        pause(true);
    }

    public void resumeShortVideo() {
        pause(false);
    }

    /**
     * Shared by the pause button and the time-lapse and short video calls; the flag and the text
     * change even when no animator is running.
     */
    private void pause(boolean pause) {
        paused = pause;
        pauseButton.setText(pause ? R.string.bottom_resume : R.string.bottom_pause);
        if (progressAnimator == null) return;
        if (pause) {
            progressAnimator.pause();
        } else {
            progressAnimator.resume();
        }
    }

    private void runProgress(long durationMs, boolean endsRecording) {
        // Cancels and clears any earlier run first, so only one animator drives the bar.
        stopProgress();
        progressBar.setVisibility(VISIBLE);
        // Fills linearly from 0 to the bar's max, so a max of 100 over 3000 ms is one step every
        // 30 ms.
        progressAnimator = ValueAnimator.ofInt(0, progressBar.getMax()).setDuration(durationMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(a -> {
            progressBar.setProgress((Integer) a.getAnimatedValue());
            // Runs on the final frame; comparing with the field ignores late updates from an
            // animator that stopProgress has already replaced or cleared.
            if (a.getAnimatedFraction() >= 1f && a == progressAnimator) {
                stopProgress();
                if (endsRecording && callback != null) callback.onTimerTaskEndAuto();
            }
        });
        progressAnimator.start();
    }

    private void stopProgress() {
        ValueAnimator animator = progressAnimator;
        // The field is cleared before cancel, so the cancelled animator's own updates fail the
        // check in runProgress and cannot end a recording.
        progressAnimator = null;
        if (animator != null) animator.cancel();
        progressBar.setVisibility(GONE);
        progressBar.setProgress(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When intercept is set or touch is off, this bar takes every touch before its buttons do,
        // so none of them react.
        return intercept || !touchEnabled || super.onInterceptTouchEvent(ev);
    }
}
