package camera

import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/**
 * A camera's request for a surface of [resolution]: cancelled when no surface will come, and
 * terminated (its [terminationCompleter] set) once the surface is no longer used.
 */
class PendingSurfaceRequest(@JvmField val resolution: Size) {
    lateinit var terminationCompleter: CallbackToFutureAdapter.Completer<Void?>

    val terminationFuture: ListenableFuture<Void?> = CallbackToFutureAdapter.getFuture {
        terminationCompleter = it
        "SurfaceRequest-termination"
    }

    private var completed = false

    fun isCompleted(): Boolean = completed

    /** No surface will be provided; the request is complete. */
    fun cancel() {
        completed = true
    }
}
