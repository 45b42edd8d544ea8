// Stand-in for library internals that app/callbacks/MultiTypeCallback.kt names under `scheduling`:
// datatransport's Uploader stores (private in the served transport-runtime), camera-core's no-op
// failure step of DefaultSurfaceProcessor.executeSafely (LambdaConsumer kind 1) and
// ProcessCameraProvider's step to CameraX's initialisation future (LambdaFunction kind 11).
package scheduling

import androidx.camera.core.b_2
import androidx.camera.core.impl.utils.futures.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture

interface Uploader {
    val eventStore: Any
    val metricsStore: Any
}

class LambdaConsumer(val kind: Int) : Runnable {
    override fun run() {
    }
}

class LambdaFunction(val kind: Int, val target: Any?) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> = (target as b_2).initializeFuture
}
