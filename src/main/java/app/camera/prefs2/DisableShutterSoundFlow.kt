/*
 * Maps a flow of Camera messages to a flow of Booleans by reading keyIsSupportDisableShutterSound
 * from each one; every collection starts a fresh collection of the upstream flow.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableShutterSoundFlow(
    private val flow: Flow<Camera>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(DisableShutterSoundCollector(collector))
    }

    private class DisableShutterSoundCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Camera> {
        override suspend fun emit(value: Camera) {
            // Emits once per upstream Camera with no deduplication, so repeated equal values are
            // passed on again.
            collector.emit(value.keyIsSupportDisableShutterSound)
        }

    }
}
