/*
 * Every collect call collects the upstream Camera flow again, so each collector sees only the
 * pictureBackSizeValue strings.
 */
package app.camera.prefs2

import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureBackSizeValueFlow(private val upstream: Flow<Camera>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PictureBackSizeValueCollector(collector))
    }
}
