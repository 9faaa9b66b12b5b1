/*
 * Forwards each Camera value downstream as its Int prefVersionKey, suspending until the downstream
 * emit returns.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

/**
 * key=prefVersionKey 获取关于版本key值
 */
class PrefVersionKeyCollector(val downstream: FlowCollector<Int>) : FlowCollector<Camera> {

    override suspend fun emit(value: Camera) {
        downstream.emit(value.prefVersionKey)
    }

}
