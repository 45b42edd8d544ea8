package com.stripe.android.paymentsheet.paymentdatacollection.ach

import androidx.lifecycle.MutableLiveData
import app.result.BasketResult

/**
 * The app's own shared lambda class (the build put it in this package; Stripe has no such class):
 * small callbacks picked by [kind], capturing [target] and [arg].
 *
 * Kind written here: 15 (a ticket activation completed: [arg], the activation state, gets the
 * success outcome). Callers also name kinds 13 and 14, whose bodies are not written yet.
 */
class e_2(val target: Any?, val kind: Int, val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            15 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as MutableLiveData<Any?>).postValue(BasketResult.AlertsLoading(Unit))
            }
            else -> throw IllegalArgumentException("e_2: no callback of kind $kind")
        }
    }
}
