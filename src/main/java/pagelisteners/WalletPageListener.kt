package pagelisteners

import androidx.viewpager2.widget.ViewPager2
import app.util2.TicketlessPrefs
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment

/**
 * The wallet pager's page listener; [kind] picks what it does. Kind 4 remembers the selected page
 * (WalletFragment reads SELECTED_WALLET_ITEM back when its view is created) and reports the
 * page shown.
 */
class WalletPageListener(val kind: Int, val fragment: WalletFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            4 -> {
                val context = fragment.context ?: return
                TicketlessPrefs.getPreferences(context).edit().putInt("SELECTED_WALLET_ITEM", position).apply()
                fragment.trackScreen(false)
            }
            else -> throw IllegalArgumentException("WalletPageListener kind $kind")
        }
    }
}
