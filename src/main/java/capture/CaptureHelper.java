package capture;

/** Capture state the camera screen hands to its helpers; the screen holds one reference. */
public class CaptureHelper {
}
