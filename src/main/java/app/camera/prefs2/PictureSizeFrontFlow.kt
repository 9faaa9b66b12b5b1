/*
 * A cold Flow of pictureSizeFront strings: each collect call subscribes to the upstream Camera
 * flow anew through PictureSizeFrontCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureSizeFrontFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PictureSizeFrontCollector(collector))
    }
}
