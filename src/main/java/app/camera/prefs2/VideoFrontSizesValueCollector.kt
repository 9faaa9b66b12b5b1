/*
 * Passes each Camera's videoFrontSizesValue, which may be null, to the downstream collector in
 * order, one emission per upstream value.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

class VideoFrontSizesValueCollector(val downstream: FlowCollector<String?>) :
    FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.videoFrontSizesValue)
    }
}
