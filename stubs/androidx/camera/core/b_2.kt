// Stand-in for camera-core's CameraX internals (minified b_2, a_2) that app/callbacks/MultiTypeCallback.kt
// (kinds 3 and 21) and scheduling.LambdaFunction name: the served camera-core keeps the camera
// executor, the initialisation future and the retrying initialisation private. Nothing in the app
// creates one.
package androidx.camera.core

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

interface b_2 {
    /** The camera executor. */
    val d: Executor
    val initializeFuture: ListenableFuture<Any?>

    fun initAndRetryRecursively(executor: Executor, startMs: Long, context: Context, completer: Completer<Any?>)
}

/** CameraX's first initialisation attempt, queued on its camera executor. */
class a_2(
    val cameraX: b_2,
    val context: Context,
    val executor: Executor,
    val completer: Completer<Any?>,
    val startMs: Long
) : Runnable {
    override fun run() {
        cameraX.initAndRetryRecursively(executor, startMs, context, completer)
    }
}
