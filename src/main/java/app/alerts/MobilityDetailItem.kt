/*
 * Describes a mobility segment row, wrapping one JourneySegment with a first-in-list flag and the
 * preceding segment's nullable colour.
 */
package app.alerts

import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract.JourneySegmentDetailItemType

data class MobilityDetailItem(
    val id: String,
    val segmentModel: JourneySegment,
    val isFirst: Boolean,
    val previousSegmentColour: Int?
) : JourneySegmentDetailItem(JourneySegmentDetailItemType.MOBILITY) {
    /**
     * Prints with a Mobility prefix in place of the class name.
     */
    override fun toString(): String =
        "Mobility(id=$id, segmentModel=$segmentModel, isFirst=$isFirst, previousSegmentColour=$previousSegmentColour)"
}
