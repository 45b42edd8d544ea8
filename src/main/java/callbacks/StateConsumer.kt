package callbacks

import connectivity.ConnectivityStateHolder
import io.reactivex.rxjava3.functions.Consumer
import state.ConnectivityState

/** Records each delivered state as the holder's last one. */
public class StateConsumer(public val kind: Int, public val holder: ConnectivityStateHolder) : Consumer<Any> {
    override fun accept(t: Any) {
        holder.last = t as ConnectivityState
    }
}
