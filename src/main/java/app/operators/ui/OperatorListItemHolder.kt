package app.operators.ui

import operatorlist.OperatorListItem

/** A row of the operator list (app.operatorlist.AnimatedListAdapter binds each row's item through it). */
interface OperatorListItemHolder {
    fun bind(item: OperatorListItem)
}
