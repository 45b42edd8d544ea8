package connectivity

import io.reactivex.rxjava3.functions.Function
import state.ConnectivityState

/** Maps a connectivity state to whether the device is connected. */
public class ConnectivityStateMapper private constructor() : Function<Any, Any> {
    override fun apply(t: Any): Any = (t as ConnectivityState).connected

    public companion object {
        @JvmField
        public val INSTANCE: ConnectivityStateMapper = ConnectivityStateMapper()
    }
}
