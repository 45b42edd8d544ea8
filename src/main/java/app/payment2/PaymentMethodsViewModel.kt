/*
 * Loads payment methods and definitions from BasketRepository, starts purchases, and adds or
 * removes methods. Each operation reports a LoadingState, an ErrorState or an AlertsLoading
 * BasketResult on its own LiveData or SingleLiveEvent. Every Rx subscription goes into one
 * CompositeDisposable, which onCleared disposes. Completing an add, or a successful remove, calls
 * loadPaymentMethods again. All results are posted with postValue, so the callbacks can run on io
 * or main threads.
 */
package app.payment2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.contracts.ArrivalSettings
import billing.BasketRepository
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.result.BasketResult

class PaymentMethodsViewModel(
    val paymentSource: BasketRepository,
    val purchaseConfig: ArrivalSettings
) : PaymentViewModelBase() {
    /**
     * Owns all subscriptions, so that onCleared cancels pending work and stops it from posting to
     * observers afterwards.
     */
    val disposable = CompositeDisposable()

    val paymentMethods = MutableLiveData<BasketResult<List<PaymentMethodModel>>>()
    /**
     * Payment definitions from searchRalteNo, fetched once when the ViewModel is created.
     */
    val ralteNo = MutableLiveData<BasketResult<List<PaymentDefinitionModel>>>()

    override val purchaseResult = SingleLiveEvent<BasketResult<*>>()
    val lookupResult = SingleLiveEvent<BasketResult<*>>()
    val removeResult = SingleLiveEvent<BasketResult<*>>()

    /**
     * Both loads start on construction, each posting LoadingState before subscribing.
     */
    init {
        loadPaymentMethods()

        ralteNo.postValue(BasketResult.LoadingState(null))
        disposable.add(paymentSource.searchRalteNo()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribeBy(onError = { ralteNo.postValue(BasketResult.ErrorState(error = it)) }) {
                ralteNo.postValue(BasketResult.AlertsLoading(it.items))
            })
    }
    
    fun purchase(definition: PaymentDefinitionModel, data: Intent?) {
        purchaseResult.postValue(BasketResult.LoadingState(null))
        // beginPurchase may succeed with a value, which is posted as it is, or complete empty,
        // which is posted as AlertsLoading(null); both go to purchaseResult.
        disposable += paymentSource.beginPurchase(definition, data)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(onError = { purchaseResult.postValue(BasketResult.ErrorState<Nothing>(error = it)) },
                onSuccess = { purchaseResult.postValue(BasketResult.AlertsLoading(it)) },
                onComplete = { (purchaseResult.postValue(BasketResult.AlertsLoading(null))) })
    }

    fun loadPaymentMethods() {
        paymentMethods.postValue(BasketResult.LoadingState(null))
        disposable += paymentSource.getPaymentMethods()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribeBy(onError = { paymentMethods.postValue(BasketResult.ErrorState(error = it)) }) {
                // Only the items list of the response is kept.
                paymentMethods.postValue(BasketResult.AlertsLoading(it.items))
            }
    }

    /**
     * Adds a method of [definition], with the [data] its own screen returned, if any: each outcome goes to
     * [lookupResult], an intent being a screen the fragment launches. Completion with no intent means the method was
     * added, so the list reloads.
     */
    fun sendLaunchDefinitionIntent(context: Context, definition: PaymentDefinitionModel, data: Intent? = null) {
        lookupResult.postValue(BasketResult.LoadingState(null))
        disposable += paymentSource.beginPurchase(definition, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { lookupResult.postValue(BasketResult.ErrorState<Nothing>(error = it)) },
                onSuccess = { lookupResult.postValue(BasketResult.AlertsLoading(it)) },
                onComplete = {
                    lookupResult.postValue(BasketResult.AlertsLoading(null))
                    loadPaymentMethods()
                })
    }

    /** Deletes [method]; on success the removed method is posted and the list reloads. */
    fun removePaymentMethod(method: PaymentMethodModel) {
        removeResult.postValue(BasketResult.LoadingState(null))
        // There is no observeOn, so the callbacks run on the emitting thread, which postValue
        // tolerates.
        disposable += paymentSource.removePaymentMethod(method)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { removeResult.postValue(BasketResult.ErrorState<Nothing>(error = it)) }) {
                // Posts the method that was passed in, not a server response, and then refreshes
                // the list.
                removeResult.postValue(BasketResult.AlertsLoading(method))
                loadPaymentMethods()
            }
    }

    override fun onCleared() {
        // Disposing first stops the callbacks before the base class is cleared.
        disposable.dispose()
        super.onCleared()
    }
}
