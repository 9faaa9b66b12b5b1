/*
 * Forwards each Camera value downstream as its prefVideoSizeFrontAndBackSharedSupport string, one
 * emit per value, with no filtering or deduplication.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

/**
 * key=prefVideoSizeFrontAndBackSharedSupport 前后置都支持的分辨率
 */
class PrefVideoSizeSharedSupportCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefVideoSizeFrontAndBackSharedSupport)
    }

}
