package com.stripe.android.paymentsheet.paymentdatacollection.ach

import androidx.lifecycle.MutableLiveData
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel

/**
 * The app's own merged completion callback (the build put the class in this package; Stripe has no such class),
 * written from its caller: kind 13 is the end of a saved travel-token edit (app/callbacks4/CallbackAdapter's save
 * item): the edit is over and the save result observer is told it succeeded.
 */
internal class e_2(
    private val target: Any,
    private val kind: Int,
    private val result: Any?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                val viewModel = target as PelmeTorViewModel
                viewModel.dirtySubject.onNext(false)
                viewModel.tokens = null
                (result as MutableLiveData<Any?>).postValue(Result.success(Unit))
            }
        }
    }
}
