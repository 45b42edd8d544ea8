package connectivity

import idle.IdleModeReceiver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import network.NetworkStateCallback
import state.ConnectivityState

/**
 * Holds what one connectivity stream registers: [X] receives each state change, [Y] is the
 * device-idle receiver and [Z] the network callback (set once the callback is built).
 */
public class ConnectivityStateHolder(public val kind: Int) {
    @JvmField
    public var X: Any = BehaviorSubject.create<Any>().toSerialized()

    @JvmField
    public var Y: Any? = IdleModeReceiver(this)

    @JvmField
    public var Z: Any? = null

    /** The state last delivered downstream. */
    @JvmField
    public var last: ConnectivityState? = null

    @Suppress("UNCHECKED_CAST")
    public fun publish(state: ConnectivityState) {
        (X as Subject<Any>).onNext(state)
    }
}
