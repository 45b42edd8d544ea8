package checkoutfunctions

import checkout.CheckoutState
import io.reactivex.rxjava3.functions.Function

/** Maps a checkout step's answer into [state]; kind 27 takes in the completed purchase. */
class CheckoutMapper(val kind: Int, val state: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        27 -> (state as CheckoutState).copy(purchase = value)
        else -> throw IllegalArgumentException("CheckoutMapper kind $kind")
    }
}
