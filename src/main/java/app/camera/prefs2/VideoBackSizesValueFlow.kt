/*
 * Exposes videoBackSizesValue as a Flow of nullable String; each collect call restarts upstream
 * collection through a new VideoBackSizesValueCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoBackSizesValueFlow(private val upstream: Flow<Camera>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(VideoBackSizesValueCollector(collector))
    }
}
