package actions

import app.ticketing.nav.SelectTravelTokenRepository

/**
 * The select travel token screen's two actions when there is no token to pick, as a click handler:
 * kind 0 buys a smartcard, any other kind registers a card (the default token type).
 */
class PurchaseNavigationActionAdapter(
    private val coordinator: SelectTravelTokenRepository,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> coordinator.openSmartcardPurchase()
            else -> coordinator.selectDefaultTokenType()
        }
    }
}
