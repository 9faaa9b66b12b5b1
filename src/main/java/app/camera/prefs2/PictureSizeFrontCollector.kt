/*
 * Sends the pictureSizeFront string of every Camera received to the downstream collector, one
 * emission per value, unfiltered.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PictureSizeFrontCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.pictureSizeFront)
    }
}
