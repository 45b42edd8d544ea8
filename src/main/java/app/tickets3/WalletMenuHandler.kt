/*
 * Handles the wallet toolbar and the tab titles for a WalletFragment. Tab positions 0 to 2 get the
 * tickets, stops and products titles. The smartcard menu item switches the ticketing type through
 * the view model's TicketingTypeStore and saves its key under SELECTED_TICKETING_TYPE.
 */
package app.tickets3

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.util2.TicketlessPrefs
import tabs.TabConfigurer
import com.google.android.material.tabs.TabLayout
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

class WalletMenuHandler(val fragment: WalletFragment) : Toolbar.OnMenuItemClickListener, TabConfigurer {
    override fun showTitle(item: TabLayout.Tab, position: Int) {
        fragment.findParentHost()
        // Positions beyond 2 keep whatever text the tab already has.
        if (position == 0) {
            item.setText(R.string.tickets)
        } else {
            fragment.findParentHost()
            if (position == 1) {
                fragment.findParentHost()
                item.setText(R.string.stops)
            } else {
                fragment.findParentHost()
                if (position == 2) {
                    fragment.findParentHost()
                    item.setText(R.string.products)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.smartcard -> {
                // Both casts throw ClassCastException if the fragment's view model or its use case
                // is of another type.
                val viewModel = fragment.walletViewModel as WalletViewModel
                val type = TicketingTypeUseCase.TicketingType.Smartcard
                val store = viewModel.ticketingTypeUseCase as TicketingTypeStore
                // Emits the new type to selectedType subscribers before it is persisted.
                store.selectedType.onNext(type)
                // Remember the chosen ticketing type for later launches.
                val editor = TicketlessPrefs.getPreferences(store.context).edit()
                editor.putString("SELECTED_TICKETING_TYPE", type.key)
                editor.apply()
                return true
            }
        }
        // Any other item id returns false, leaving the click unhandled.
        return false
    }
}
