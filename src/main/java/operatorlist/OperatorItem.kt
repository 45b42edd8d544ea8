/*
 * List row for one agency. Its itemId is the agency's agencyId, so two rows for the same agency
 * share an id.
 */
package operatorlist

import co.zenbevo.android.lib.agencies_api.AgencyModel
import travel.ticketless.app.activities.purchase.operatorList.OperatorListItemType

data class OperatorItem(
    val model: AgencyModel
) : OperatorListItem(OperatorListItemType.Operator) {
    override val itemId: String = model.agencyId

    override fun toString(): String = "Operator(model=$model)"
}
