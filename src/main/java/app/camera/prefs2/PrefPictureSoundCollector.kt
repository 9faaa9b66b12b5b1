/*
 * Passes each Camera's prefPictureSound value to a downstream Boolean collector, one emit per
 * upstream value, and keeps repeats.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

 class PrefPictureSoundCollector( val downstream: FlowCollector<Boolean>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        return downstream.emit(value.prefPictureSound)
    }
}
