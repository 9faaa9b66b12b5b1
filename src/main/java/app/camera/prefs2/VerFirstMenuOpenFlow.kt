/*
 * Exposes verFirstMenuOpen as a Flow of Boolean; each collect call runs a fresh upstream
 * collection through a new VerFirstMenuOpenCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerFirstMenuOpenFlow(private val upstream: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VerFirstMenuOpenCollector(collector))
    }
}
