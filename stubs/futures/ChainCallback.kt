// Stand-in for camera-core's private Futures.CallbackListener that app/callbacks/MultiTypeCallback.kt
// (kind 21) adds to a future: once the future is done, its value or failure goes to the callback.
package futures

import androidx.camera.core.impl.utils.futures.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class ChainCallback(val future: ListenableFuture<*>, val kind: Int, val callback: FutureCallback<Any?>) : Runnable {
    override fun run() {
        val value = try {
            future.get()
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e)
            return
        } catch (e: RuntimeException) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess(value)
    }
}
