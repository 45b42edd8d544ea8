/*
 * On each Unit event, casts the fragment's listViewModel to OperatorListViewModel and calls
 * subscribeToLocation, which starts an agency refresh.
 */
package operatorlist

import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment

class RefreshAgenciesHandler(
    val fragment: OperatorListFragment
) : Consumer<Unit> {

    override fun accept(event: Unit) {
        (fragment.listViewModel as OperatorListViewModel).subscribeToLocation()
    }
}
