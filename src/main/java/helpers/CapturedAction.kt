package helpers

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * A step of an Rx chain that carries [captured] past the value it waits for; [kind] selects the
 * step and [target] is its screen. Kind 15 (the arrivals screen's ready state, see
 * app.handlers.ActionHandler kind 17): once the stop has emitted, the ready state passes on.
 */
class CapturedAction(val captured: Any?, val kind: Int, val target: Any?) : Function<Any, SingleSource<Any>> {
    override fun apply(value: Any): SingleSource<Any> = Single.just(captured!!)
}
