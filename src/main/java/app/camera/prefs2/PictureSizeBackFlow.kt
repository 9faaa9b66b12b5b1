/*
 * Collecting starts a new pass over the upstream Camera flow, mapping each value to
 * pictureSizeBack through PictureSizeBackCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureSizeBackFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PictureSizeBackCollector(collector))
    }
}
