/*
 * Turns a Camera flow into a Boolean flow carrying spMoreTouch, collecting the upstream flow anew
 * for every collector of this one.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MoreTouchFlow(
    private val flow: Flow<Camera>
) :Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MoreTouchCollector(collector))
    }

    private class MoreTouchCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Camera> {
        override suspend fun emit(value: Camera) {
            // Suspends until the downstream collector has handled the value, so the upstream
            // emission waits on it.
            collector.emit(value.spMoreTouch)
        }

    }
}
