/*
 * Narrows cameraFlow to prefPictureSave, so collectors receive one string per Camera and never see
 * the rest of the record.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureSaveFlow(
    private val cameraFlow: Flow<Camera>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call wraps its own collector, so separate collectors share no state here.
        cameraFlow.collect(
            PictureSaveCollector(
                collector = collector
            )
        )
    }

    private class PictureSaveCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Camera> {
        override suspend fun emit(value: Camera) {
            collector.emit(
                value = value.prefPictureSave
            )
        }
    }
}
