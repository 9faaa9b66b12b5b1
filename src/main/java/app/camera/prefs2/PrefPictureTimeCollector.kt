/*
 * Passes each Camera value on to the downstream collector as its prefPictureTime string, one emit
 * per value.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

class PrefPictureTimeCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefPictureTime)
    }

}
