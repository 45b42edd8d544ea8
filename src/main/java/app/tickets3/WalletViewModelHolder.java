/*
 * Holds one WalletViewModel reference, set once at construction and never reassigned.
 */
package app.tickets3;

import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel;

public final class WalletViewModelHolder {

    public final WalletViewModel viewModel;

    public WalletViewModelHolder(WalletViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
