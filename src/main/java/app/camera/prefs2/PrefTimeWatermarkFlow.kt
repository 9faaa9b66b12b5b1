/*
 * Wraps a Camera flow so that collectors receive only the prefTimeWatermark flag of each Camera,
 * emitted as soon as the upstream value arrives.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefTimeWatermarkFlow(
    private val flow: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PrefTimeWatermarkCollector(collector))
    }

    private class PrefTimeWatermarkCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Camera> {
        /**
         * If the downstream emit throws or is cancelled, the exception propagates up through the
         * upstream collect and ends it.
         */
        override suspend fun emit(value: Camera) = collector.emit(value.prefTimeWatermark)

    }
}
