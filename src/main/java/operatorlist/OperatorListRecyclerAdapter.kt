package operatorlist

import adapters.OperatorListItemAdapter
import androidx.recyclerview.widget.RecyclerView
import app.executors.CoroutineConfig
import app.operatorlist.AnimatedListAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The operator list fragments' adapter: operator, divider and invite rows (AnimatedListAdapter's
 * operator list mode, diffed on [config]'s background executor). The rows' holders publish their
 * taps into the adapter's subject: [events] are all of them, [selectionEvents] the operator
 * choices and the invite. Rows are replaced, never animated in place.
 */
class OperatorListRecyclerAdapter(config: CoroutineConfig) :
    AnimatedListAdapter<OperatorListItem, RecyclerView.ViewHolder>(config), OperatorListAdapter, OperatorListItemAdapter {

    override val events: Observable<Any> = recyclerViews as PublishSubject<Any>

    override val selectionEvents: Observable<OperatorListEntry> = events.ofType(OperatorListEntry::class.java)

    override fun canAnimateChange(holder: RecyclerView.ViewHolder, old: OperatorListItem, new: OperatorListItem) = false

    override fun animateChange(holder: RecyclerView.ViewHolder, old: OperatorListItem, new: OperatorListItem) = Unit

    override fun areListsEquivalent(oldList: List<OperatorListItem>, newList: List<OperatorListItem>?) = false
}
