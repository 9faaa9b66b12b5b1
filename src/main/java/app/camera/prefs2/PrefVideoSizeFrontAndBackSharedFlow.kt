/*
 * Emits prefVideoSizeFrontAndBackShared for each upstream Camera value; every collect call starts
 * its own upstream collection through PrefVideoSizeSharedCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义基本读流程，按照需求进行获取指定的某个值
 */
class PrefVideoSizeFrontAndBackSharedFlow(val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefVideoSizeSharedCollector(collector))
    }

}
