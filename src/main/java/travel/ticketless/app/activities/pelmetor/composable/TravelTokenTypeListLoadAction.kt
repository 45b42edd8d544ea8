/*
 * Wraps the view model's loadTokenList call as a plain no-argument callback.
 */
package travel.ticketless.app.activities.pelmetor.composable

import viewmodel.TravelTokenTypesViewModel

private class TravelTokenTypeListLoadAction(private val vm: TravelTokenTypesViewModel) : () -> Unit {
    override fun invoke() {
        vm.loadTokenList()
    }
}
