// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: the controller of the camera device.
package com.fenvaro.lib.cameracompat;

public class CameraController {

    /** Receives values the device measured for a capture (ISO, exposure time, zoom ratio). */
    public interface CaptureInfoListener {
        void onCaptureInfo(CaptureInfo.Key key, CaptureInfo.Values values);
    }
}
