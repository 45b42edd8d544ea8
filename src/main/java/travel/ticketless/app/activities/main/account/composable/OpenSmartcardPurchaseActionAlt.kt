/*
 * Starts the purchase flow fixed to the SMARTCARD type from the navigator's activity. Its body is
 * the same as OpenSmartcardPurchaseAction.
 */
package travel.ticketless.app.activities.main.account.composable

import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.purchase.PurchaseContract

internal fun MainNavigator.OpenSmartcardPurchaseActionAlt() {
    ActivityLauncher.openPurchase(activity, purchaseType = PurchaseContract.PurchaseType.SMARTCARD)
}
