/*
 * Turns each Camera emitted upstream into its prefCameraExposureTimeKey string and emits that
 * downstream, keeping order and duplicates.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PrefCameraExposureTimeKeyCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefCameraExposureTimeKey)
    }
}
