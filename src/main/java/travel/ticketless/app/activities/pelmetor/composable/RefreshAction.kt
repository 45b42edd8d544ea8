/*
 * A no-argument callback that asks the view model to refresh.
 */
package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenListViewModel

internal class RefreshAction(private val viewModel: TravelTokenListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
