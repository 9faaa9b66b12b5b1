/*
 * Reduces each Camera preference record from the upstream flow to its location Boolean, emitting
 * every value, including repeats, in arrival order.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationFlow(private val upstream: Flow<Camera>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collection is cold: each collect call subscribes to upstream anew, and the flow
        // completes when upstream completes.
        upstream.collect(LocationCollector(collector))
    }

    private class LocationCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Camera> {

        override suspend fun emit(value: Camera) {
            collector.emit(value.prefCameraLocationKey)
        }

    }

}
