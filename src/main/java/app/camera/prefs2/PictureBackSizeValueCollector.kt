/*
 * Each Camera received is passed on downstream as its pictureBackSizeValue string, one emission
 * per value, with no filtering.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PictureBackSizeValueCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.pictureBackSizeValue)
    }
}
