/*
 * Cold flow of prefVideoSizeBack strings: nothing is read until collect, which then collects
 * upstream through PrefVideoSizeBackCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefVideoSizeBackFlow(val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefVideoSizeBackCollector(collector))
    }

}
