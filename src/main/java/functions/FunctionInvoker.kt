package functions

import app.tickets3.TicketsResult
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

/**
 * A step run on the wallet's view model (BottomSheets.show). [kind] 21 (WalletFunction case 0): a ticket state that
 * holds no tickets (loading or failed), which the wallet's three lists then show as it is.
 */
class FunctionInvoker(val kind: Int, val payload: Any?) : (WalletViewModel) -> Any? {
    override fun invoke(viewModel: WalletViewModel): Any? {
        val result = payload as TicketsResult
        val outcome = WalletViewModel.guardEmptySmartcard(result.outcome, result)
        viewModel.selectedTicketState.postValue(outcome)
        viewModel.walletState.postValue(outcome)
        viewModel.ticketListState.postValue(outcome)
        return Unit
    }
}
