// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the camera controller,
// here only the type that the top menu is attached to.
package com.fenvaro.lib.cameracompat;

public class CameraController {
}
