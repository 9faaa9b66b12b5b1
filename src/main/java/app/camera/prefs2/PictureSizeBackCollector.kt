/*
 * Each Camera from upstream becomes one pictureSizeBack string sent downstream, in the same order,
 * with repeats kept.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PictureSizeBackCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.pictureSizeBack)
    }
}
