/*
 * Exposes timeLapseVideoRate as a Flow of nullable String; each collect call restarts upstream
 * collection through a new TimeLapseRateCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeLapseRateFlow(private val upstream: Flow<Camera>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TimeLapseRateCollector(collector))
    }
}
