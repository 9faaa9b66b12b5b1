/*
 * Exposes upstream Camera values as a flow of prefVersionKey Ints by collecting upstream through
 * PrefVersionKeyCollector on each collect.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefVersionKeyFlow(val upstream: Flow<Camera>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PrefVersionKeyCollector(collector))
    }

}
