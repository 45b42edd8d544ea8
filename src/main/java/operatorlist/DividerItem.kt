/*
 * Divider row between the operators and the invite row; every default instance is equal, since all
 * share one id.
 */
package operatorlist

import travel.ticketless.app.activities.purchase.operatorList.OperatorListItemType

data class DividerItem(
    override val itemId: String = "divider_id"
) : OperatorListItem(OperatorListItemType.Divider){
    override fun toString(): String = "Divider(itemId=$itemId)"
}
