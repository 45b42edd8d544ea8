package streams

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.activities.purchase.smartcardProductList.SmartcardProductListModel2

/**
 * A stream step of a view model's pipeline, picked by [kind]: 5 answers each refresh signal of the smartcard product
 * list (SmartcardProductListModel2) with a new load of its products.
 */
class StreamFunction(private val kind: Int, private val owner: Any) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> = when (kind) {
        5 -> (owner as SmartcardProductListModel2).loader.load()
        else -> throw IllegalArgumentException("No kind $kind")
    }
}
