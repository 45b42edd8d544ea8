package checkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.purchase_api.impl.PurchaseApiClient

/** The checkout screen: buys the basket through [purchaseApi]; [error] is the last failure. */
class CheckoutViewModel(val purchaseApi: PurchaseApiClient) : ViewModel() {
    val error = MutableLiveData<Throwable?>()

    fun onError(throwable: Throwable) {
        error.postValue(throwable)
    }
}
