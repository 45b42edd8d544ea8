package app.callbacks

import android.util.ArrayMap
import app.media.CaptureCallback
import java.util.concurrent.Executor

/** The capture callbacks a camera control hands its results to, each with the executor it runs on. */
class CallbackRegistry {
    val callbacks = HashSet<CaptureCallback>()
    val executors = ArrayMap<CaptureCallback, Executor>()
}
