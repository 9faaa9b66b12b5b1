/*
 * Reads prefSpiritLevel from every Camera the upstream flow emits and re-emits it as a Boolean;
 * nothing is filtered, cached or shared between collections.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefSpiritLevelFlow(
    private val flow: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PrefSpiritLevelCollector(collector))
    }

    private class PrefSpiritLevelCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Camera> {
        /**
         * The expression body returns whatever emit returns, which is Unit, so it still matches
         * the FlowCollector signature.
         */
        override suspend fun emit(value: Camera) = collector.emit(value.prefSpiritLevel)

    }
}
