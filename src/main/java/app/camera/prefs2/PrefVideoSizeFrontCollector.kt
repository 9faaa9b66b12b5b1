/*
 * Forwards each Camera value to the downstream collector as its prefVideoSizeFront string, keeping
 * upstream order and count.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

/**
 * key=prefVideoSizeFront 返回 前置摄像头分辨率
 */
class PrefVideoSizeFrontCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefVideoSizeFront)
    }

}
