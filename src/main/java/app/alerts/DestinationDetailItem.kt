/*
 * Describes the destination row of a journey's detail list: arrival time, destination node and the
 * nullable colour of the preceding segment, tagged with the DESTINATION item type.
 */
package app.alerts

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract.JourneySegmentDetailItemType
import java.time.ZonedDateTime

data class DestinationDetailItem(
    val id: String,
    val arrivalTime: ZonedDateTime,
    val destination: JourneyNodeModel,
    val previousSegmentColour: Int?
) : JourneySegmentDetailItem(JourneySegmentDetailItemType.DESTINATION) {
    /**
     * Prints with a Destination prefix in place of the class name.
     */
    override fun toString(): String =
        "Destination(id=$id, arrivalTime=$arrivalTime, destination=$destination, previousSegmentColour=$previousSegmentColour)"
}
