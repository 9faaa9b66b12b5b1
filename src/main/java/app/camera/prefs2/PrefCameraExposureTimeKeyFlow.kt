/*
 * Each collect call collects the upstream Camera flow afresh, wrapped in
 * PrefCameraExposureTimeKeyCollector, so collectors receive only prefCameraExposureTimeKey
 * strings.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefCameraExposureTimeKeyFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefCameraExposureTimeKeyCollector(collector))
    }
}
