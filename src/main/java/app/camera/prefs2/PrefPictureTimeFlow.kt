/*
 * Maps a Camera flow to its prefPictureTime strings; each collect call re-collects upstream
 * through a new PrefPictureTimeCollector.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读流程：Flow -> 转换Flow->获取指定的值
 */
class PrefPictureTimeFlow(val upstream: Flow<Camera>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PrefPictureTimeCollector(collector))
    }

}
