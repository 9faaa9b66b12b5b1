/*
 * Turns a flow of Camera records into a flow of their prefHdPreview values. Collecting it collects
 * the upstream through a collector that passes on only that field.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefHdPreviewFlow(val upstream: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PrefHdPreviewCollector(collector))
    }
    internal class PrefHdPreviewCollector( val downstream: FlowCollector<Boolean>) : FlowCollector<Camera> {
        override suspend fun emit(value: Camera) {
            // Every upstream value is forwarded, even a repeat. While downstream.emit suspends,
            // the upstream emit waits too.
            return downstream.emit(value.prefHdPreview)
        }
    }

}
