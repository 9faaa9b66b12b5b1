package com.fenvaro.camera3.activity

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun launcherOpensTheCameraWithThePreviewRunningAndTheModeTabs() {
        val ui = startCamera().ui
        assertTrue(ui.isResumed)
        // The stand-in camera is open (it has capabilities) and has drawn a preview frame.
        assertNotNull(ui.cameraController.capabilities)
        assertNotNull(ui.cameraController.previewFrame)
        assertEquals(0, ui.cameraController.cameraFacing)
        assertEquals(View.VISIBLE, ui.cameraPreview.visibility)
        assertEquals(View.VISIBLE, ui.centeredTabLayout.visibility)
        // One tab per mode of the default mode list.
        assertTrue((ui.centeredTabLayout.getChildAt(0) as ViewGroup).childCount > 1)
        assertEquals(View.VISIBLE, ui.bottomView.visibility)
    }
}
