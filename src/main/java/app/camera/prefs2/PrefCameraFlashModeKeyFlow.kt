/*
 * Collecting this Flow collects the upstream Camera flow again, emitting each value's
 * prefCameraFlashModeKey through PrefCameraFlashModeKeyCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefCameraFlashModeKeyFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefCameraFlashModeKeyCollector(collector))
    }
}
