/*
 * A no-argument callback that asks the view model to clear its selection.
 */
package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenListViewModel

internal class ClearSelectionAction(private val viewModel: TravelTokenListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSelection()
    }
}
