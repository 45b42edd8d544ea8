package app.tickets3

import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment

/**
 * A wallet screen callback; [kind] picks what it does. Kind 0 is the click on the tickets tab's
 * hint: it selects that tab (position 0).
 */
class WalletCallback(val fragment: WalletFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.binding.tabLayout.getTabAt(0)?.select()
            else -> throw IllegalArgumentException("WalletCallback kind $kind")
        }
    }
}
