/*
 * Shows the purchase bar's add-payment step, where taps on the payment button become checkout
 * requests sent to the checkout listener.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.os.Bundle
import android.view.View
import app.billing.CheckoutListenerInterface
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.clicks
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPurchaseBarAddBinding

class PurchaseBarAddFragment(
    val purchaseHost: AppSettingsProvider,
    val checkoutListener: CheckoutListenerInterface
) : BaseTicketlessFragment(
    R.layout.fragment_purchase_bar_add
) {
    /**
     * Binds to the layout passed to the superclass constructor, so the view ids used below come
     * from fragment_purchase_bar_add.
     */
    private val binding by fragmentViewBinding(FragmentPurchaseBarAddBinding::bind)

    /**
     * throttleFirst on the computation scheduler lets the first tap through and drops the rest
     * until the interval ends. With 500 ms, taps at 0, 200 and 600 ms give requests at 0 and 600.
     * The subscription goes into the base class's disposables.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clicks are rate-limited by the configured interval
        binding.purchaseBarAddPaymentButton.clicks()
            .throttleFirst(purchaseHost.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeBy(onNext = { checkoutListener.onCheckoutRequested() })
            .addTo(disposables)
    }
}
