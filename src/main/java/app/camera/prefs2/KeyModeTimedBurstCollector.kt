/*
 * Passes each Camera's keyModeTimedBurst to the downstream Boolean collector, once per upstream
 * value, with no filtering of repeats.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

class KeyModeTimedBurstCollector(val downstream: FlowCollector<Boolean>) :
    FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.keyModeTimedBurst)
    }
}
