/*
 * Hosts the purchase bar and moves it between steps as the activity-scoped GiftingViewModel
 * changes. onViewCreated registers Button1 handlers for three purchase-result dialogs. It observes
 * purchaseBarStep and navigationEvents through PurchaseBarEventHandler with indices 0 and 1, and
 * sends dialogEvents to a PurchaseEventHandler built on the view model. Every observer and dialog
 * action is tied to viewLifecycleOwner, so each one stops when the view is destroyed.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import account.AccountProvider
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import app.billing.GiftingViewModel
import app.billing.CheckoutDialogListener
import app.billing.CheckoutListenerInterface
import app.billing.PurchaseEventHandler
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.requireDialogManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.purchase.emailverify.DispatchFunctions as PurchaseBarInsetsListener
import app.purchase.emailverify.PurchaseBarEventHandler as PurchaseBarStateHandler
import purchasebar.PurchaseDialogHandler
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPurchaseBarBinding

class PurchaseBarFragment(
    val purchaseHost: CheckoutListenerInterface,
    val paymentSource: CheckoutDialogListener,
    val purchaseTracker: AccountProvider
) : BaseTicketlessFragment(
    R.layout.fragment_purchase_bar
) {
    private val viewModel: GiftingViewModel by activityViewModel()
    private val binding by fragmentViewBinding(FragmentPurchaseBarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each tag maps only Button1, to a PurchaseDialogHandler holding this fragment and a
        // separate index.
        requireDialogManager().registerActions(
            viewLifecycleOwner,
            mapOf(
                "dialog:purchase_probable" to mapOf(
                    DialogResponse.Button1 to PurchaseDialogHandler(this, 0)
                ),
                "dialog:purchase_smartcard_complete" to mapOf(
                    DialogResponse.Button1 to PurchaseDialogHandler(this, 1)
                ),
                "dialog:purchase_smartcard_probable" to mapOf(
                    DialogResponse.Button1 to PurchaseDialogHandler(this, 2)
                )
            )
        )

        // distinctUntilChanged drops a purchaseBarStep value equal to the previous one, so the
        // handler runs only on real changes.
        viewModel.purchaseBarStep.distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer(PurchaseBarStateHandler(this, 0)))
        viewModel.navigationEvents
            .observe(viewLifecycleOwner, Observer(PurchaseBarStateHandler(this, 1)))
        // Unlike the other observers, this handler is given the view model instead of the
        // fragment, with index 8.
        viewModel.dialogEvents.observe(viewLifecycleOwner, Observer(PurchaseEventHandler(viewModel, 8)))

        // A view holds only one such listener, so this replaces any insets listener set earlier on
        // iconView.
        ViewCompat.setOnApplyWindowInsetsListener(binding.iconView, PurchaseBarInsetsListener(0))
    }

    companion object
}
