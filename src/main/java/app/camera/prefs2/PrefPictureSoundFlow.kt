/*
 * Exposes a Boolean flow that, on collection, collects the upstream Camera flow through a
 * PrefPictureSoundCollector wrapping the downstream collector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefPictureSoundFlow(
    private val flow: Flow<Camera>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PrefPictureSoundCollector(collector))
    }
}
