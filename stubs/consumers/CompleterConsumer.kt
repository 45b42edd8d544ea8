// Stand-in for camera-view's private lambda (completer::set) that app/callbacks/MultiTypeCallback.kt
// hands SurfaceRequest.provideSurface: the surface's result completes the completer.
package consumers

import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer

class CompleterConsumer(val kind: Int, val completer: CallbackToFutureAdapter.Completer<Any?>) :
    Consumer<SurfaceRequest.Result> {
    override fun accept(value: SurfaceRequest.Result) {
        completer.set(value)
    }
}
