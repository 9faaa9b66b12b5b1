/*
 * Exposes timeLapseVideoDuration as a Flow of nullable String; each collect call restarts upstream
 * collection through a new TimeLapseDurationCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeLapseDurationFlow(private val upstream: Flow<Camera>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TimeLapseDurationCollector(collector))
    }
}
