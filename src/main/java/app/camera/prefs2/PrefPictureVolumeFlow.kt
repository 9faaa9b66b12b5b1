/*
 * Projects each Camera emitted upstream onto its prefSettingPictureVolume field, producing one
 * Boolean per Camera in the same order.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefPictureVolumeFlow(
    private val flow: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PrefPictureVolumeCollector(collector))
    }

    /**
     * Adapter handed to the upstream flow; it holds no state, and a new instance is made per
     * collect call, so collections stay independent.
     */
    private class PrefPictureVolumeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Camera> {
        override suspend fun emit(value: Camera) {
            collector.emit(value.prefSettingPictureVolume)
        }

    }
}
