package camerautil

import org.junit.Assert.assertEquals
import org.junit.Test

class CameraUtilsTest {
    @Test
    fun orientationRoundsWithHysteresis() {
        assertEquals(90, CameraUtils.roundOrientation(80, -1))
        assertEquals(0, CameraUtils.roundOrientation(48, 0))
        assertEquals(90, CameraUtils.roundOrientation(51, 0))
        assertEquals(0, CameraUtils.roundOrientation(350, 90))
    }
}
