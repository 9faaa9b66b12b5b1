/*
 * Each collect call re-runs the upstream Camera flow, passing it through
 * PictureFrontSizeValueCollector to yield pictureFrontSizeValue strings.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureFrontSizeValueFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PictureFrontSizeValueCollector(collector))
    }
}
