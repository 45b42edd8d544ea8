/*
 * Turns taps on the sign-in button into a CheckoutToggleEvent.SignIn sent to the checkout
 * coordinator. Taps that come too quickly after the last accepted one are dropped. The
 * subscription is added to the fragment's disposables.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.os.Bundle
import android.view.View
import app.billing.CheckoutListenerInterface
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.viewClicks
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPurchaseBarSignInBinding

/**
 * Purchase bar with a sign in button
 */
class PurchaseBarSignInFragment(
    private val settings: AppSettingsProvider,
    private val coordinator: CheckoutListenerInterface,
) : BaseTicketlessFragment(R.layout.fragment_purchase_bar_sign_in) {
    private val binding by fragmentViewBinding(FragmentPurchaseBarSignInBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // throttleFirst passes a tap and then ignores taps until clickThrottleMillis has passed;
        // with 500, taps at 0 ms and 300 ms give one SignIn, and a tap at 600 ms gives a second.
        disposables += binding.purchaseBarSignInButton.viewClicks()
            .throttleFirst(settings.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeBy(
                onNext = {
                    coordinator.toggleCheckout(CheckoutToggleEvent.SignIn)
                }
            )
    }
}
