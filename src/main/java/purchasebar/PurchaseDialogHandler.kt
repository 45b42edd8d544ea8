package purchasebar

import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarFragment

/**
 * The OK button of the purchase bar's outcome dialogs: 0 "dialog:purchase_probable", 1
 * "dialog:purchase_smartcard_complete", 2 "dialog:purchase_smartcard_probable". The purchase went
 * through, or probably did, so each closes the purchase screen.
 */
class PurchaseDialogHandler(val fragment: PurchaseBarFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
