/*
 * A no-argument callback that asks the view model to undo.
 */
package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenListViewModel

internal class UndoRemovalAction(private val viewModel: TravelTokenListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.undo()
    }
}
