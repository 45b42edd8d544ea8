package travel.ticketless.app.activities.purchase.operatorList

/** The view type of an operator list row. */
enum class OperatorListItemType {
    Operator,
    Divider,
    OperatorInvite,
}
