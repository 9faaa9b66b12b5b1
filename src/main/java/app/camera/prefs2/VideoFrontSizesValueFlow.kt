/*
 * Exposes videoFrontSizesValue as a Flow of nullable String; each collect call restarts upstream
 * collection through a new VideoFrontSizesValueCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoFrontSizesValueFlow(private val upstream: Flow<Camera>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(VideoFrontSizesValueCollector(collector))
    }
}
