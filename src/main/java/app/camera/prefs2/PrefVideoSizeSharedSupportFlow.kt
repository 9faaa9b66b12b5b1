/*
 * Turns a Flow of Camera into a Flow of nullable String by collecting upstream through a
 * PrefVideoSizeSharedSupportCollector wrapped around the caller's collector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefVideoSizeSharedSupportFlow(private val upstream: Flow<Camera>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PrefVideoSizeSharedSupportCollector(collector))
    }
}
