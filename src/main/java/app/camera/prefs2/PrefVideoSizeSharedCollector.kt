/*
 * Forwards each Camera value downstream as prefVideoSizeFrontAndBackShared;
 * PrefVideoSizeFrontAndBackSharedFlow is the flow that installs this collector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

/**
 * key=prefVideoSizeFrontAndBackShared 前后置都可用到的分辨率
 */
class PrefVideoSizeSharedCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefVideoSizeFrontAndBackShared)
    }

}
