/*
 * Describes a transit segment row: one JourneySegment with the preceding segment's nullable
 * colour, tagged TRANSIT; equality covers all three fields.
 */
package app.alerts

import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract.JourneySegmentDetailItemType

data class TransitDetailItem(
    val id: String,
    val segmentModel: JourneySegment,
    val previousSegmentColour: Int?,
) : JourneySegmentDetailItem(JourneySegmentDetailItemType.TRANSIT) {
    override fun toString(): String =
        "Transit(id=$id, segmentModel=$segmentModel, previousSegmentColour=$previousSegmentColour)"
}
