package encoder

import androidx.camera.video.internal.BufferProvider
import androidx.camera.core.impl.Observable
import java.util.concurrent.Executor

/** An encoder's buffer input: its state and the observers told of it, each on its executor. */
class EncoderInput {
    @JvmField
    val stateObservers = LinkedHashMap<Observable.Observer<BufferProvider.State>, Executor>()

    @JvmField
    var state: BufferProvider.State = BufferProvider.State.INACTIVE
}
