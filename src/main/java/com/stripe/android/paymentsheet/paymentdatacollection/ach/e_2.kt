package com.stripe.android.paymentsheet.paymentdatacollection.ach

import androidx.lifecycle.MutableLiveData
import app.result.BasketResult
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel

/**
 * The app's own shared completion callbacks (the build put the class in this package; Stripe has no such class):
 * small callbacks picked by [kind], capturing [target] and [arg], written from their callers.
 *
 * Kind 13 is the end of a saved travel-token edit (app/callbacks4/CallbackAdapter's save item): the edit is over
 * and the save result observer is told it succeeded. Kind 14 (app.main.ItemsObserver, when no recent purchase picks the
 * wallet's page): the inbox tickets [arg] have loaded; the wallet shows its inbox page (0) when it holds any and
 * its tab is usable (the ticket list's state, WalletFragmentAction2 case 8, leaves only Active's). Kind 15 is a ticket activation completed (WalletFragment):
 * [arg], the activation state, gets the success outcome.
 */
class e_2(val target: Any?, val kind: Int, val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13 -> {
                val viewModel = target as PelmeTorViewModel
                viewModel.dirtySubject.onNext(false)
                viewModel.tokens = null
                @Suppress("UNCHECKED_CAST")
                (arg as MutableLiveData<Any?>).postValue(Result.success(Unit))
            }
            14 -> if ((arg as List<*>).isNotEmpty() && (target as WalletFragment).binding.tabLayout.getTabAt(0)?.view?.isEnabled != false)
                target.binding.viewPager.setCurrentItem(0, false)
            15 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as MutableLiveData<Any?>).postValue(BasketResult.AlertsLoading(Unit))
            }
            else -> throw IllegalArgumentException("e_2: no callback of kind $kind")
        }
    }
}
