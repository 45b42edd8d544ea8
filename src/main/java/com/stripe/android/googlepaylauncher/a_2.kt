package com.stripe.android.googlepaylauncher

import app.alerts.ui.requireDialogHost
import app.billing.CompleteItem
import app.dialog.DialogManagerImpl
import app.result.BasketResult
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import kotlin.jvm.internal.Ref
import selection.TicketFound
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarPaymentFragment

/**
 * The app's own observer callback (merged under this library package in the build it comes from);
 * [kind] picks the behaviour, [first] and [second] are the values it was made with. Written here:
 * the wallet screen's kinds 28 (WalletFragment.handleRecentPurchase) and 29
 * (WalletFragment.bindTicketState), and the purchase bar's kind 19 (PurchaseBarEventHandler, a
 * completed purchase), and the checkout payment view's kind 20 (PaymentFragmentHandler: the view's
 * payment method is ready or not, and the buy button follows).
 */
class a_2(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) : (Any?) -> Unit,
    GooglePayLauncher.ReadyCallback {

    override fun onReady(isReady: Boolean) = invoke(isReady)

    override fun invoke(value: Any?) {
        when (kind) {
            19 -> {
                val fragment = first as PurchaseBarFragment
                val event = second as CompleteItem
                // The account's e-mail verification status came (value): the purchase is done, so
                // its progress dialog goes. A smartcard order says so in a dialog whose OK closes
                // the purchase screen (PurchaseDialogHandler 1); a ticket's checkout shows the
                // post-purchase screen (PurchaseNavigation.navigateToPay), whose buttons close it.
                val dialogHost = fragment.requireDialogHost() as DialogManagerImpl
                dialogHost.onTagsChanged(listOf("dialog:purchase_progress"))
                if (event.productType == CreateBasketProductType.Smartcard) {
                    dialogHost.showDialog(
                        DialogKind.Generic(
                            "dialog:purchase_smartcard_complete",
                            fragment.getString(R.string.purchase_smartcard_complete_title),
                            fragment.getString(R.string.purchase_smartcard_complete_body),
                            DialogAction(DialogResponse.Button1, fragment.getString(R.string.dialog_ok)),
                        )
                    )
                }
            }
            20 -> {
                val fragment = second as PurchaseBarPaymentFragment
                fragment.binding.buyButton.isEnabled = value as Boolean
            }
            28 -> {
                val handled = first as Ref.BooleanRef
                val fragment = second as WalletFragment
                // The card state after a recent purchase: only its first error forces a ticket
                // refresh; the flag stays set for the rest of this observation.
                val result = (value as? Triple<*, *, *>)?.third ?: value
                if (!handled.element && result is BasketResult.ErrorState<*>) {
                    handled.element = true
                    (fragment.walletViewModel as WalletViewModel).refreshIfIdle()
                }
            }
            29 -> {
                val fragment = first as WalletFragment
                val ticket = second as TicketModel
                val dialogHost = fragment.requireDialogHost() as DialogManagerImpl
                if (value is TicketFound) {
                    // The wallet already holds an active ticket of this kind: that one becomes the
                    // pending ticket, which the dialog's button opens on the active page
                    // (WalletFragmentAction 10); cancelling clears it (WalletFragmentAction 1).
                    fragment.ticket = value.ticket
                    dialogHost.showDialog(
                        DialogKind.Generic(
                            "dialog:ticket_activation_disallowed",
                            fragment.getString(R.string.wallet_ticket_activation_disallowed_title),
                            fragment.getString(R.string.wallet_ticket_activation_disallowed_body),
                            DialogAction(DialogResponse.Button1, fragment.getString(R.string.wallet_ticket_open_active)),
                        )
                    )
                } else {
                    // The check passed (ActivationCheckPassed or NoTicketFound): the ticket waits
                    // as pending while the user confirms; Activate runs WalletFragmentAction 7.
                    fragment.ticket = ticket
                    dialogHost.showDialog(
                        DialogKind.Generic(
                            "dialog:ticket_not_active",
                            fragment.getString(R.string.wallet_ticket_activate_title),
                            null,
                            DialogAction(DialogResponse.Button1, fragment.getString(R.string.wallet_ticket_activate)),
                            DialogAction(DialogResponse.Button2, fragment.getString(R.string.action_cancel)),
                        )
                    )
                }
            }
            else -> throw IllegalArgumentException("a_2 kind $kind")
        }
        return Unit
    }
}
