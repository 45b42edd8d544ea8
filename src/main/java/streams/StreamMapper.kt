package streams

import app.result.BasketResult
import app.wallet.viewstate.ViewState
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListModel2

/**
 * A mapping step of a view model's pipeline, picked by [kind]: 4 turns the smartcard product list's load state (its
 * product and variant pairs) into the list's ViewState, busy while loading and with the presenter's error view (and its
 * retry button) for a failed load.
 */
class StreamMapper(private val kind: Int, private val owner: Any) : Function<Any, Any> {
    override fun apply(t: Any): Any = when (kind) {
        4 -> {
            val result = t as BasketResult<*>
            ViewState(
                busy = result is BasketResult.LoadingState,
                items = result.data as List<Any>? ?: emptyList(),
                error = (result as? BasketResult.ErrorState)?.let {
                    (owner as SmartcardProductListModel2).presenter.reportError(it.error, true)
                },
            )
        }
        else -> throw IllegalArgumentException("No kind $kind")
    }
}
