package travel.ticketless.app.activities.main.account.composable

import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.purchase.PurchaseContract

/**
 * Starts the purchase flow, fixed to the SMARTCARD type.
 */
internal fun MainNavigator.OpenSmartcardPurchaseAction() {
    ActivityLauncher.openPurchase(activity, purchaseType = PurchaseContract.PurchaseType.SMARTCARD)
}
