/*
 * Passes each incoming Camera's prefCameraFlashModeKey to the downstream collector, suspending
 * until that collector has taken it.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PrefCameraFlashModeKeyCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefCameraFlashModeKey)
    }
}
