/*
 * Passes each reordered token list to the view model's onTokenOrderChanged, wrapped as a
 * list-taking callback.
 */
package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenListViewModel
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

internal class TokenOrderChangedAction(
    private val viewModel: TravelTokenListViewModel
) : (List<TravelToken>) -> Unit {
    override fun invoke(it: List<TravelToken>) = viewModel.onTokenOrderChanged(it)
}
