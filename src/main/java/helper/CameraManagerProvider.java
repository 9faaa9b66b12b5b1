/*
 * create fetches the system CameraManager and wraps it in a Manager, which registers an
 * AvailabilityCallback when it is built and removes it in release, so each Manager must be
 * released when the screen drops it. Without logAvailability no callback is built and nothing is
 * registered, so release does nothing. With it, each change is logged through Logger with the
 * camera id and its new state.
 */
package helper;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/** The system camera manager for the camera screen, watching camera availability while held. */
public final class CameraManagerProvider {
    private CameraManagerProvider() {
    }

    /** Told when a camera of the device becomes free or taken by another app. */
    public interface Callback {
        void onAvailabilityChanged(String cameraId, boolean available);
    }

    public static final class Manager {
        private final CameraManager cameraManager;
        private final CameraManager.AvailabilityCallback availability;

        Manager(CameraManager cameraManager, Callback callback) {
            this.cameraManager = cameraManager;
            // Turns the two system callbacks into one call with an available flag.
            this.availability = callback == null ? null : new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    callback.onAvailabilityChanged(cameraId, true);
                }

                @Override
                public void onCameraUnavailable(String cameraId) {
                    callback.onAvailabilityChanged(cameraId, false);
                }
            };
            if (availability != null && cameraManager != null) {
                // A null handler delivers the calls on the looper of the thread that builds the
                // Manager.
                cameraManager.registerAvailabilityCallback(availability, null);
            }
        }

        public void release() {
            if (availability != null && cameraManager != null) {
                cameraManager.unregisterAvailabilityCallback(availability);
            }
        }
    }

    /** With logAvailability, availability changes are logged. */
    public static Manager create(Context context, boolean logAvailability) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        return new Manager(cameraManager, logAvailability
                ? (id, available) -> log.Logger.d("CameraManager", "camera " + id + " available=" + available) : null);
    }
}
