package travel.ticketless.app.activities.purchase.operatorList

/**
 * The view type of an operator list row; [viewType] is the adapter's (app.operatorlist.AnimatedListAdapter): 0 the
 * divider row, 1 the invite row, 2 the operator's place row.
 */
enum class OperatorListItemType(val viewType: Int) {
    Operator(2),
    Divider(0),
    OperatorInvite(1),
}
