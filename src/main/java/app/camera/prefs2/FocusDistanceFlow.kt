/*
 * Maps each Camera preference record from the upstream flow to its focus distance string, emitting
 * one value per record in arrival order.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FocusDistanceFlow(private val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection restarts upstream, and nothing is cached or shared between collectors.
        upstream.collect(FocusDistanceCollector(collector))
    }

    private class FocusDistanceCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Camera> {

        override suspend fun emit(value: Camera) {
            collector.emit(value.prefCameraFocusDistanceKey)
        }

    }

}
