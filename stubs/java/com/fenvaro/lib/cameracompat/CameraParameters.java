// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the settings applied to
// the open camera. CameraController.getParameters hands out a copy; applyParameters takes it back.
package com.fenvaro.lib.cameracompat;

public class CameraParameters {
    long exposureTime;
    CameraCapabilities.WhiteBalance whiteBalance = CameraCapabilities.WhiteBalance.AUTO;
    CameraCapabilities.IsoMode iso = CameraCapabilities.IsoMode.AUTO;
    CameraCapabilities.FocusMode focusMode = CameraCapabilities.FocusMode.AUTO;
    float focusDistance;
    CameraCapabilities.SceneMode sceneMode = CameraCapabilities.SceneMode.AUTO;
    float zoomRatio = 1f;
    CameraSettings.FlashMode flashMode = CameraSettings.FlashMode.OFF;
    int exposureCompensation;

    CameraParameters copy() {
        CameraParameters p = new CameraParameters();
        p.exposureTime = exposureTime;
        p.whiteBalance = whiteBalance;
        p.iso = iso;
        p.focusMode = focusMode;
        p.focusDistance = focusDistance;
        p.sceneMode = sceneMode;
        p.zoomRatio = zoomRatio;
        p.flashMode = flashMode;
        p.exposureCompensation = exposureCompensation;
        return p;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public CameraCapabilities.WhiteBalance getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(CameraCapabilities.WhiteBalance whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public CameraCapabilities.IsoMode getIso() {
        return iso;
    }

    public void setIso(CameraCapabilities.IsoMode iso) {
        this.iso = iso;
    }

    public CameraCapabilities.FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(CameraCapabilities.FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    public float getFocusDistance() {
        return focusDistance;
    }

    public void setFocusDistance(float focusDistance) {
        this.focusDistance = focusDistance;
    }

    public CameraCapabilities.SceneMode getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(CameraCapabilities.SceneMode sceneMode) {
        this.sceneMode = sceneMode;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public CameraSettings.FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(CameraSettings.FlashMode flashMode) {
        this.flashMode = flashMode;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }
}
