/*
 * List row for the operator invite, placed after the divider; its fixed default id is invite_id.
 */
package operatorlist

import travel.ticketless.app.activities.purchase.operatorList.OperatorListItemType

data class OperatorInviteItem(
    override val itemId: String = "invite_id"
) : OperatorListItem(OperatorListItemType.OperatorInvite) {
    override fun toString(): String = "OperatorInvite(itemId=$itemId)"
}
