package app.tickets2

import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log

/**
 * The answer to the validation report TaskDispatcher kind 0 sends while a ticket is shown: kind 2
 * takes its failure, kind 3 its success; both are only logged against the view model.
 */
class FavouritesSyncContext(val viewModel: TicketValidationViewModel, val kind: Int) : (Any) -> Unit {
    override fun invoke(result: Any) {
        when (kind) {
            2 -> viewModel.log(LogLevel.WARNING) { "Validation report failed: $result" }
            else -> viewModel.log(LogLevel.DEBUG) { "Validation reported: $result" }
        }
    }
}
