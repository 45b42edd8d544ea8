package callbacks

import android.view.View
import android.widget.TextView
import app.ui.binding.MultiViewBinding
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import travel.ticketless.app.ui.views.JourneySegmentDetailsDestinationView

/**
 * A tap on a destination row's stop name: [owner]'s stop clicks get the name shown (the binding's
 * third view) with the node's location; a node without a location emits nothing. [kind] 0 is the
 * only form the callers build.
 */
class StopClickListener(
    private val owner: JourneySegmentDetailsDestinationView,
    private val binding: MultiViewBinding,
    private val node: JourneyNodeModel,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val location = node.location ?: return
        owner.stopClickSubject.onNext((binding.third as TextView).text.toString() to location)
    }
}
