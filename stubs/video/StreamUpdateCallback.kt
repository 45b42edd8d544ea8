// Stand-in for camera-video's private stream-update capture callback that
// app/callbacks/MultiTypeCallback.kt (kind 22) registers: it holds the completion flag, the completer
// and the session builder it was made for. Nothing in the app reaches kind 22.
package video

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import cameraimpl.SessionBuilder
import java.util.concurrent.atomic.AtomicBoolean

class StreamUpdateCallback(
    val updateComplete: AtomicBoolean,
    val completer: Completer<Any?>,
    val builder: SessionBuilder
)
