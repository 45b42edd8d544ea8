// Stand-in for the library lambdas that app/callbacks/MultiTypeCallback.kt queues or registers as
// Runnables (the served concurrent-futures, camera-core and camera-video keep them private): kind 0
// runs a block unless cancelled and completes the completer with its result, 11 initialises a
// surface processor's renderer, 17 removes a stream-update capture callback that never completed.
package remoteconfig

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import cameracore.RenderSettings
import cameraimpl.SessionBuilder
import java.util.concurrent.atomic.AtomicBoolean
import processing.SurfaceProcessor

class SharedRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    constructor(cancelled: AtomicBoolean, completer: Completer<Any?>, action: Function0<Any?>) :
        this(cancelled, completer, action, 0)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                if ((first as AtomicBoolean).get()) return
                val completer = second as Completer<Any?>
                try {
                    completer.set((third as Function0<Any?>).invoke())
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }

            11 -> {
                val completer = third as Completer<Any?>
                try {
                    (first as SurfaceProcessor).initRenderer(second as RenderSettings)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            else -> {
                if (!(first as AtomicBoolean).get()) {
                    (second as SessionBuilder).removeCaptureCallback(third!!)
                }
            }
        }
    }
}
