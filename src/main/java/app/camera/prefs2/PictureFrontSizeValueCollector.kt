/*
 * Forwards each incoming Camera downstream as its pictureFrontSizeValue, suspending until the
 * downstream collector has taken the string.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class PictureFrontSizeValueCollector(private val downstream: FlowCollector<String>) : FlowCollector<Camera> {
    override suspend fun emit(value: Camera) {
        downstream.emit(value.pictureFrontSizeValue)
    }
}
