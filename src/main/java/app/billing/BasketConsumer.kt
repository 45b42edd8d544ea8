/*
 * Handles values from the gifting view model's Rx chains; the constructor's kind picks one of four
 * handlers, each of which casts the incoming value to what it expects. Results go back into the
 * view model's loadingState, couponError, couponSubject or productSubject. A value of the wrong
 * type for the chosen kind throws ClassCastException.
 */
package app.billing

import app.result.BasketResult
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import io.reactivex.rxjava3.functions.Consumer

class BasketConsumer(private val viewModel: GiftingViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(it: Any) {
        when (kind) {
            0 -> viewModel.loadingState.postValue(BasketResult.ErrorState(t = it as Throwable))
            1 -> {
                viewModel.couponError.postValue(it as Throwable)
                val subject = viewModel.couponSubject
                // Only when the subject already holds a value, it is re-emitted with its first
                // property cleared to null.
                subject.value?.let { current -> subject.onNext(current.copy(null)) }
            }
            // Kind 2 acts only on a container without a basket and posts a loading state; a
            // container that has one is ignored.
            2 -> if ((it as BasketContainer).basket == null) {
                viewModel.loadingState.postValue(BasketResult.LoadingState(null))
            }
            else -> {
                // Any other kind expects an Outcome whose data is a basket; a null basket, or a
                // productSubject with no value yet, leaves everything unchanged.
                val basket = (it as BasketResult.Outcome).data as BasketModel?
                if (basket != null) {
                    viewModel.productSubject.value?.let { viewModel.productSubject.onNext(it.copy(basket = basket)) }
                }
            }
        }
    }
}
