/*
 * Maps each Camera preference record from the upstream flow to its picture ratio string, with one
 * emission per record in the same order.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureRatioFlow(private val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect wraps the downstream collector in a fresh adapter, so no state carries over
        // between separate collections.
        upstream.collect(PictureRatioCollector(collector))
    }

    private class PictureRatioCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Camera> {

        override suspend fun emit(value: Camera) {
            collector.emit(value.prefCameraPictureRatioKey)
        }

    }

}
