package operatorlist

import travel.ticketless.app.activities.purchase.operatorList.OperatorListItemType

/**
 * A row of the operator list: an operator, the divider or the operator invite. type gives the
 * row's view type; itemId identifies the row for diffing.
 */
abstract class OperatorListItem(val type: OperatorListItemType) {
    abstract val itemId: String
}
