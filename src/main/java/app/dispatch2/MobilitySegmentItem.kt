package app.dispatch2

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneySegmentItemType

/**
 * A MOBILITY segment row wrapping a JourneySegmentModel; the generated equals and hashCode depend
 * only on that model.
 */
data class MobilitySegmentItem(val model: JourneySegmentModel) : JourneySegmentItem(JourneySegmentItemType.MOBILITY) {
    override fun toString() = "Mobility(model=$model)"
}
