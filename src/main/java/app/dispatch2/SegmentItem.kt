package app.dispatch2

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneySegmentItemType

/** A fixed-route segment of the strip, shown with its mode icon and route lozenge (view type 1). */
data class SegmentItem(val model: JourneySegmentModel) : JourneySegmentItem(JourneySegmentItemType.SEGMENT)
