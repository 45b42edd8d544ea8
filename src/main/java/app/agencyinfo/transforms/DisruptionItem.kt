/*
 * Holds the disruptions for an arrivals list, the one of them to display and the related routes,
 * as a single list item.
 */
package app.agencyinfo.transforms

import travel.ticketless.app.activities.alerts.AlertsContract

public data class DisruptionItem(
    public val disruptions: ArrayList<AlertsContract.Model.Alert>,
    public val displayDisruption: AlertsContract.Model.Alert,
    public val routes: List<*>
) : ArrivalItem() {
    override val itemId: String = "disruption"

    /**
     * Compares the three constructor fields. itemId is left out because it is the same fixed text
     * for every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisruptionItem) return false

        if (disruptions != other.disruptions) return false
        if (displayDisruption != other.displayDisruption) return false
        if (routes != other.routes) return false

        return true
    }

    /**
     * Also folds in the constant itemId, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + disruptions.hashCode()
        result = 31 * result + displayDisruption.hashCode()
        result = 31 * result + routes.hashCode()
        return result
    }

    override fun toString(): String =
        "Disruption(id=$itemId, disruptions=$disruptions, displayDisruption=$displayDisruption, routes=$routes)"
}
