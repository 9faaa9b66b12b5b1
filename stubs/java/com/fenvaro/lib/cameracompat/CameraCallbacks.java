// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the recording callbacks.
package com.fenvaro.lib.cameracompat;

import android.view.Surface;

public final class CameraCallbacks {

    private CameraCallbacks() {
    }

    /** Why a recording stopped. */
    public enum StopState {
        VIDEO_STOP_ERROR_STATE, VIDEO_STOP_MAX_DURATION_STATE, VIDEO_STOP_MAX_FILE_SIZE_STATE,
        VIDEO_STOP_BY_SHUTTER_STATE, VIDEO_STOP_BY_FOCUS_CHANGE_STATE, VIDEO_STOP_BY_ON_PAUSE_STATE
    }

    /** Recording events, set with CameraController.setRecordingListener. */
    public interface Listener {
        void onRequestAudioFocus();

        void onAbandonAudioFocus();

        void onRecordSurfaceCreated(Surface surface);

        void onRecordSurfaceDestroyed(Surface surface);

        void onRecordingTimeUpdated(long time);

        void onVideoRecordingStopped(StopState state);
    }
}
