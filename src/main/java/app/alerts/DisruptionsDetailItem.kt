/*
 * Groups a list of alerts under one id as the DISRUPTIONS detail item; equality compares both the
 * id and the whole alert list.
 */
package app.alerts

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract.JourneySegmentDetailItemType

data class DisruptionsDetailItem(val id: String, val items: ArrayList<Alert>) :
    JourneySegmentDetailItem(JourneySegmentDetailItemType.DISRUPTIONS) {
    override fun toString(): String = "Disruptions(id=$id, items=$items)"
}
