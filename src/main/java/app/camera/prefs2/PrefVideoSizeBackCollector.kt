/*
 * Forwards each Camera value downstream as its prefVideoSizeBack string; an exception from the
 * downstream emit propagates back to upstream.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

/**
 * key=prefVideoSizeBack 返回 后置摄像头分辨率
 */
class PrefVideoSizeBackCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefVideoSizeBack)
    }

}
