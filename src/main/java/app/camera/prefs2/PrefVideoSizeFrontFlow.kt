/*
 * Turns a Camera flow into prefVideoSizeFront strings; each collect subscribes to upstream anew
 * through PrefVideoSizeFrontCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefVideoSizeFrontFlow(val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefVideoSizeFrontCollector(collector))
    }

}
