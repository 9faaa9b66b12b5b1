/*
 * Exposes the ISO preference of each Camera record from the upstream flow as a flow of strings,
 * with one emission per record.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsoFlow(private val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(IsoCollector(collector))
    }

    private class IsoCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Camera> {

        override suspend fun emit(value: Camera) {
            // An exception thrown downstream here propagates out of upstream.collect and ends the
            // collection.
            collector.emit(value.prefCameraIsoKey)
        }

    }

}
