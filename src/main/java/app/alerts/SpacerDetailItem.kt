/*
 * Marks the SPACER row of the detail list. Because the id is constant, every instance equals every
 * other and shares one hash code, so any two spacers compare as the same item.
 */
package app.alerts

import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract.JourneySegmentDetailItemType

class SpacerDetailItem :
    JourneySegmentDetailItem(JourneySegmentDetailItemType.SPACER) {
    val id = "journey_details_spacer_top"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpacerDetailItem) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Spacer(id=$id)"
}
