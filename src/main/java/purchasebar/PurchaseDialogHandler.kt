package purchasebar

import androidx.fragment.app.Fragment

/**
 * The OK button of the purchase bar's outcome dialogs (PurchaseBarFragment): 0
 * "dialog:purchase_probable", 1 "dialog:purchase_smartcard_complete", 2
 * "dialog:purchase_smartcard_probable". The purchase went through, or probably did, so each closes
 * the purchase screen.
 */
class PurchaseDialogHandler(val fragment: Fragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
