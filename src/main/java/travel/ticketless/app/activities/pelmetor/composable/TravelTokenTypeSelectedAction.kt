/*
 * Forwards a chosen token type to selectTokenType, so that the selector can be passed wherever a
 * type callback is expected.
 */
package travel.ticketless.app.activities.pelmetor.composable

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import viewmodel.TravelTokenTypeSelector

private class TravelTokenTypeSelectedAction(private val vm: TravelTokenTypeSelector) : (TravelTokenTypeModel) -> Unit {
    override fun invoke(type: TravelTokenTypeModel) {
        vm.selectTokenType(type)
    }
}
