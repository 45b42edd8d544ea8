package app.payment2

import android.content.Intent
import androidx.lifecycle.N_2
import app.contracts.ArrivalSettings
import basket.BasketRepository
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.result.BasketResult

class PaymentMethodsViewModel(
    val paymentSource: BasketRepository,
    val purchaseConfig: ArrivalSettings
) : PaymentViewModelBase() {
    val disposable = CompositeDisposable()

    val paymentMethods = N_2<BasketResult<*>>()
    val ralteNo = N_2<BasketResult<*>>()

    override val purchaseResult = SingleLiveEvent<BasketResult<*>>()
    val lookupResult = SingleLiveEvent<BasketResult<*>>()

    /**
     * Both loads start as soon as the view model is created, and each posts a loading state before
     * subscribing.
     */
    init {
        loadPaymentMethods()

        ralteNo.postValue(BasketResult.LoadingState(null))
        disposable.add(paymentSource.searchRalteNo()
            .i(Schedulers.c).f(Schedulers.c)
            .subscribeBy(onError = { ralteNo.postValue(BasketResult.ErrorState(error = it)) }) {
                ralteNo.postValue(BasketResult.Success(it.items))
            })
    }
    
    /**
     * Three outcomes: an error, a success carrying the result, or completion with no value, which
     * is reported as Success(null).
     */
    fun purchase(definition: PaymentDefinitionModel, data: Intent?) {
        purchaseResult.postValue(BasketResult.LoadingState(null))
        disposable += paymentSource.beginPurchase(definition, data)
            .d(Schedulers.c)
            .b(Schedulers.c)
            .subscribeBy(onError = { purchaseResult.postValue(BasketResult.ErrorState(error = it)) },
                onSuccess = { purchaseResult.postValue(BasketResult.Success(it)) },
                onComplete = { (purchaseResult.postValue(BasketResult.Success(null))) })
    }

    /**
     * Can be called again to reload, but each call adds a new subscription and does not cancel an
     * earlier one still running.
     */
    fun loadPaymentMethods() {
        paymentMethods.postValue(BasketResult.LoadingState(null))
        disposable += paymentSource.getPaymentMethods()
            .i(Schedulers.c).f(Schedulers.c)
            .subscribeBy(onError = { paymentMethods.postValue(BasketResult.ErrorState(error = it)) }) {
                paymentMethods.postValue(BasketResult.Success(it.items))
            }
    }

    /**
     * Disposing every subscription here stops callbacks from posting after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposable.d()
        super.onCleared()
    }
}
