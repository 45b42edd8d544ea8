package adapters

import io.reactivex.rxjava3.core.Observable
import operatorlist.OperatorListEntry
import operatorlist.OperatorListItem

/**
 * The operator list's adapter as the list fragments use it: it takes the rows to show and emits the
 * tapped items. A RecyclerView ListAdapter of OperatorListItem rows fulfils submitList as it stands.
 */
interface OperatorListItemAdapter {
    val events: Observable<Any>

    /** The taps as the operator list screen (OperatorListFragment) handles them: an operator chosen, the invite row. */
    val selectionEvents: Observable<OperatorListEntry>

    fun submitList(list: List<OperatorListItem>?, commitCallback: Runnable?)
}
