package app.stops

import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/** Wraps each user location of the nearby stops view model in an [Optional]. */
class AlertState : Function<Any, Any> {
    override fun apply(t: Any): Any = Optional.of(t)

    companion object {
        @JvmField val INSTANCE = AlertState()
    }
}
