/*
 * On each event, hides the error view and shows the progress bar, so the two are not shown
 * together.
 */
package operatorlist

import android.view.View
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment

class ShowProgressHandler(
    val fragment: OperatorListFragment
) : Consumer<Unit> {

    override fun accept(event: Unit) {
        val binding = fragment.binding
        binding.operatorsErrorView.visibility = View.GONE
        binding.operatorsProgressBar.visibility = View.VISIBLE
    }
}
