/*
 * A result-list row of type ATTRIBUTION carrying display text; describe returns the fixed id, so
 * every attribution row reports the same key.
 */
package app.dispatch2

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyResultItemType

data class AttributionItem(val text: String): JourneyResultItem2(JourneyResultItemType.ATTRIBUTION) {
    val id = "attribution"

    override fun describe() = id

    override fun hashCode() = id.hashCode() * 31 + text.hashCode()

    override fun toString() = "Attribution(id=$id, text=$text)"
}
