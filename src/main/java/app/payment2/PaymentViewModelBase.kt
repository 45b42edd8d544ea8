package app.payment2

import androidx.lifecycle.ViewModel
import app.result.BasketResult
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent

/**
 * A payment screen's view model as the payment vault scope also binds it; callers post purchase
 * states through [purchaseResult].
 */
abstract class PaymentViewModelBase : ViewModel() {
    abstract val purchaseResult: SingleLiveEvent<BasketResult<*>>
}
